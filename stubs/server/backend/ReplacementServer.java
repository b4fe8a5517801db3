// Replacement for the app's backend (stubs/): the HTTP server, request parsing, routing and the hooks tests use.
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static backend.Model.fail;
import static backend.Model.obj;

/**
 * An in-process stand-in for the study app's backend. Every API answer is HTTP 200 with
 * {"code","msg","data","csrf_token"}; state lives in memory, seeded from /seed.json.
 */
public final class ReplacementServer {
    private final Model model;
    private final Accounts accounts;
    private final Learning learning;
    private final Commerce commerce;
    private final HttpServer http;
    private final ExecutorService pool;
    private byte[] placeholderJpeg;

    private ReplacementServer(int port) throws IOException {
        model = Model.load();
        accounts = new Accounts(model);
        learning = new Learning(model);
        commerce = new Commerce(model);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        model.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static ReplacementServer start(int port) {
        try {
            return new ReplacementServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the replacement server on port " + port, e);
        }
    }

    /** "http://127.0.0.1:<port>/" */
    public String baseUrl() {
        return model.baseUrl;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code issued to a phone for a purpose ("reg", "forgot", "change_new"), or null. */
    public String smsCode(String phone, String purpose) {
        synchronized (model) {
            return model.smsCodes.get(purpose + "|" + phone);
        }
    }

    /** Approves (refund, coins back) or rejects a refund under review; IllegalStateException if there is none. */
    public void reviewRefund(String orderId, boolean approve, String rejectReason) {
        synchronized (model) {
            try {
                commerce.review(orderId, approve, rejectReason);
            } catch (Model.ApiError e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
        }
    }

    /** Device reports received so far (fields as posted, plus "uid" of the token's pupil or ""). */
    public List<Map<String, String>> deviceReports() {
        synchronized (model) {
            return new ArrayList<>(model.deviceReports);
        }
    }

    /** Share logs received so far ("action", "share_type", "uid"). */
    public List<Map<String, String>> shareLogs() {
        synchronized (model) {
            return new ArrayList<>(model.shareLogs);
        }
    }

    /** The coin balance of the pupil with this phone, or -1. */
    public int coins(String phone) {
        synchronized (model) {
            Model.Pupil p = model.pupilByPhone(phone);
            return p == null ? -1 : p.coins;
        }
    }

    /** Remaining lottery draws of the pupil with this phone for a video, or -1 for an unknown phone. */
    public int lotteryChances(String phone, String videoId) {
        synchronized (model) {
            Model.Pupil p = model.pupilByPhone(phone);
            return p == null ? -1 : p.chances.getOrDefault(videoId, 0);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Replacement backend at " + server.baseUrl());
        System.out.println("Sample pupil login: 13800000000 / 123456");
        new CountDownLatch(1).await();
    }

    // ---- HTTP plumbing ----
    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            String token = ex.getRequestHeaders().getFirst("token");
            if (path.startsWith("avatar/") || path.startsWith("img/")) {
                serveImage(ex, path);
                return;
            }
            int status = 200;
            JsonObject body;
            try {
                Object data;
                String csrf = null;
                synchronized (model) {
                    if (path.equals("token/csrf")) {
                        csrf = UUID.randomUUID().toString().replace("-", "");
                        data = new JsonObject();
                    } else {
                        data = route(path, params, token == null ? "" : token);
                    }
                }
                body = obj("code", 0, "msg", "成功", "data", data, "csrf_token", csrf);
            } catch (Model.ApiError e) {
                if (e.code == 40400) status = 404;
                body = obj("code", e.code, "msg", e.getMessage(), "data", null, "csrf_token", null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                body = obj("code", 50000, "msg", "服务器内部错误", "data", null, "csrf_token", null);
            }
            send(ex, status, "application/json; charset=utf-8", Model.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Uploaded avatars, and a plain placeholder JPEG for the seed's "img/..." pictures. */
    private void serveImage(HttpExchange ex, String path) throws IOException {
        byte[] bytes;
        synchronized (model) {
            bytes = path.startsWith("avatar/") && path.endsWith(".jpg")
                    ? accounts.avatarBytes(path.substring(7, path.length() - 4)) : placeholder();
        }
        if (bytes == null) {
            send(ex, 404, "application/json; charset=utf-8",
                    Model.GSON.toJson(obj("code", 40400, "msg", "图片不存在", "data", null, "csrf_token", null)).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "image/jpeg", bytes);
        }
    }

    private byte[] placeholder() {
        if (placeholderJpeg == null) {
            try {
                java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(160, 90, java.awt.image.BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = img.createGraphics();
                g.setColor(new java.awt.Color(0xA8C8E8));
                g.fillRect(0, 0, 160, 90);
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                javax.imageio.ImageIO.write(img, "jpg", out);
                placeholderJpeg = out.toByteArray();
            } catch (IOException | RuntimeException | LinkageError e) {
                return null;
            }
        }
        return placeholderJpeg;
    }

    private static int num(Map<String, String> p, String key, int def) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw fail(40099, "参数错误：" + key);
        }
    }

    // ---- routing ----
    private Object route(String path, Map<String, String> p, String token) {
        if (path.startsWith("district/area/")) return accounts.children(path.substring(14), 0);
        if (path.startsWith("district/city/")) return accounts.children(path.substring(14), 1);
        return switch (path) {
            case "auth/sms_code/reg" -> accounts.sendSms(p.get("phone"), "reg");
            case "auth/sms_code/forgot" -> accounts.sendSms(p.get("phone"), "forgot");
            case "auth/sms_code/change_new" -> accounts.sendSms(p.get("phone"), "change_new");
            case "sms/verify" -> accounts.verifySms(p.get("phone"), p.get("code"), p.get("type"));
            case "auth/reg" -> accounts.register(p);
            case "auth/login" -> accounts.login(p, token);
            case "auth/change_pass" -> accounts.changePassword(p);
            case "profile" -> accounts.profile(token);
            case "profile/detail" -> accounts.profileDetail(token);
            case "profile/update" -> accounts.updateProfile(token, p.get("type"), p.get("value"));
            case "profile/avatar" -> accounts.uploadAvatar(token, p.get("type"), p.get("data"));
            case "profile/email" -> accounts.changeEmail(token, p.get("password"), p.get("new_email"));
            case "profile/bind_email" -> accounts.bindEmail(token, p.get("email"));
            case "auth/user_bind" -> accounts.bind(token, p.get("driver"), p.get("openid"));
            case "profile/unbind" -> accounts.unbind(token, p.get("type"));
            case "district/province" -> accounts.provinces();
            case "school" -> accounts.schools(p.get("region"), num(p, "grade", 1000));
            case "charge" -> commerce.charge(token);
            case "mobile/index/subject_app_version" -> {
                learning.checkSubject(num(p, "sid", model.subject.id));
                yield obj("android", model.appVersion);
            }
            case "index/device_report" -> accounts.record(model.deviceReports, token, p, "client_type", "device_id",
                    "device_name", "app_market", "version", "packname", "idfa", "installed_time");
            case "mobile/index/share_log" -> accounts.record(model.shareLogs, token, p, "action", "share_type");
            case "mobile/index/subject_data" -> learning.subjectData(token, num(p, "sid", model.subject.id),
                    num(p, "version", -1), num(p, "grade", -1));
            case "mobile/index/last_see" -> learning.lastSee(token);
            case "myChapter/subject_video_history" -> learning.videoHistory(token, num(p, "sid", model.subject.id), num(p, "page", 1));
            case "myChapter/my" -> learning.myChapters(token, num(p, "subject_id", model.subject.id), num(p, "module", -1));
            case "analyze/subject_video/distribution" -> learning.videoDistribution(token, num(p, "sid", model.subject.id), p.get("pattern"));
            case "analyze/subject_question/distribution" -> learning.questionDistribution(token, num(p, "sid", model.subject.id), p.get("pattern"));
            case "analyze/subject_video/times" -> learning.times(token, num(p, "sid", model.subject.id), p.getOrDefault("pattern", "week"), true);
            case "analyze/subject_question/times" -> learning.times(token, num(p, "sid", model.subject.id), p.getOrDefault("pattern", "week"), false);
            case "question/history_count" -> learning.historyCount(token, num(p, "subject_id", model.subject.id));
            case "question/look" -> learning.look(token, num(p, "subject_id", model.subject.id), p.get("time_pattern"),
                    num(p, "istrue", -1), num(p, "cid", -1), num(p, "page", 1), num(p, "page_size", 10));
            case "question/lottery" -> commerce.lotteryList(p.get("video_id"));
            case "question/getlottery" -> commerce.draw(token, p.get("video_id"));
            case "mobile/order/refund" -> commerce.refund(token, p.get("id"), p.get("reason"));
            case "mobile/order/refund_detail" -> commerce.refundDetail(token, p.get("id"));
            case "mobile/order/cancel_refund" -> commerce.cancelRefund(token, p.get("id"));
            case "admin/refund_review" -> {
                commerce.review(p.get("id"), "1".equals(p.get("approve")), p.get("reason"));
                yield null;
            }
            default -> throw fail(40400, "接口不存在：" + path);
        };
    }
}
