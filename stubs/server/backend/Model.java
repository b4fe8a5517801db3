// Replacement for the app's backend (stubs/): the in-memory state loaded from seed.json, and JSON helpers.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** All server state. Field names of the nested classes are the keys of seed.json. */
final class Model {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** An answer with a non-zero code; the server turns it into the JSON envelope. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static ApiError fail(int code, String msg) {
        return new ApiError(code, msg);
    }

    static class Subject { int id; String name; }
    static class Version { int id; String name; List<Integer> grades; }
    static class Module { int id; String name; }
    static class Course { int id, module, version, grade, price, yprice, buyers, posts; String title, desc, favourable; boolean hot; }
    static class Video { int id, course; String title; double minutes; boolean free; }
    static class Place { String id, name; List<Place> sub = new ArrayList<>(); }
    static class School { int id; String name, area, level; }
    static class Question { int id, video; String question, answer, explain; Map<String, String> options; }
    static class Prize { int id, weight; String name; }
    static class Winner { String nick, name; Winner(String nick, String name) { this.nick = nick; this.name = name; } }
    static class Lottery { Map<String, Integer> groups; Map<String, List<Prize>> prizes; Map<String, List<Winner>> winners; }
    static class Task { String name; int credits, daysAgo; transient LocalDate date; }
    static class Watch { int videoId, daysAgo, position; String at; double minutes; boolean finished; transient LocalDateTime ts; }
    static class Answer { int questionId, daysAgo; String at; boolean right; double minutes; transient LocalDateTime ts; }
    static class Reason { String reason, ctime; Reason(String reason, String ctime) { this.reason = reason; this.ctime = ctime; } }
    static class Refund { String status = "1"; List<Reason> reasons = new ArrayList<>(); String refundTime = ""; }
    static class Order { String id, status; List<Integer> courses; int price, daysAgo; transient Refund refund; }

    static class Pupil {
        String uid, phone, password, nick, username, email, sex = "1", birthday = "", grade = "1000", classes = "0", area, avatar;
        int school, coins, credits, unread, loginDays, avatarVersion;
        Integer lastLoginDaysAgo;
        Map<String, String> bindings = new LinkedHashMap<>();
        List<String> subjects = new ArrayList<>();
        List<Integer> owned = new ArrayList<>();
        List<Task> tasks = new ArrayList<>();
        List<Watch> watch = new ArrayList<>();
        List<Answer> answers = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
        Map<String, Integer> chances = new HashMap<>();
        transient LocalDate lastLogin;
        transient boolean seeded;
    }

    // ---- seed.json top level ----
    Subject subject;
    JsonObject appVersion;
    LinkedHashMap<String, String> grades;
    List<String> subjects;
    List<Version> versions;
    List<Module> modules;
    List<Course> courses;
    List<Video> videos;
    List<JsonObject> ads;
    JsonObject lastSeeAd;
    String defaultAvatar;
    List<Place> regions;
    List<School> schools;
    List<Question> questions;
    Lottery lottery;
    List<Pupil> pupils;

    // ---- runtime state ----
    transient String baseUrl = "http://127.0.0.1/";
    transient Map<String, String> tokens = new HashMap<>();          // login token -> uid
    transient Map<String, String> smsCodes = new HashMap<>();        // purpose|phone -> code
    transient Map<String, byte[]> avatars = new HashMap<>();         // uid -> jpeg
    transient List<Map<String, String>> deviceReports = new ArrayList<>();
    transient List<Map<String, String>> shareLogs = new ArrayList<>();
    transient int nextUid = 10001;

    static Model load() {
        InputStream in = ReplacementServer.class.getResourceAsStream("/seed.json");
        if (in == null) throw new IllegalStateException("seed.json not found on the classpath root");
        Model m;
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            m = GSON.fromJson(r, Model.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        m.tokens = new HashMap<>();
        m.smsCodes = new HashMap<>();
        m.avatars = new HashMap<>();
        m.deviceReports = new ArrayList<>();
        m.shareLogs = new ArrayList<>();
        m.baseUrl = "http://127.0.0.1/";
        LocalDateTime now = LocalDateTime.now();
        for (Pupil p : m.pupils) {
            p.seeded = true;
            if (p.avatar == null) p.avatar = m.defaultAvatar;
            m.nextUid = Math.max(m.nextUid, Integer.parseInt(p.uid) + 1);
            if (p.lastLoginDaysAgo != null) p.lastLogin = now.toLocalDate().minusDays(p.lastLoginDaysAgo);
            for (Task t : p.tasks) t.date = now.toLocalDate().minusDays(t.daysAgo);
            for (Watch w : p.watch) w.ts = stamp(now, w.daysAgo, w.at);
            for (Answer a : p.answers) a.ts = stamp(now, a.daysAgo, a.at);
        }
        return m;
    }

    /**
     * The moment of a seeded history entry: daysAgo days before today at time "at"; entries of
     * today are squeezed into the part of today that has passed, so none lies in the future.
     */
    static LocalDateTime stamp(LocalDateTime now, int daysAgo, String at) {
        LocalTime t = at == null ? LocalTime.of(19, 0) : LocalTime.parse(at);
        if (daysAgo > 0) return now.toLocalDate().minusDays(daysAgo).atTime(t);
        long sec = (long) (t.toSecondOfDay() * (now.toLocalTime().toSecondOfDay() / 86400.0));
        return now.toLocalDate().atStartOfDay().plusSeconds(sec);
    }

    // ---- lookups ----
    Pupil pupilByUid(String uid) {
        for (Pupil p : pupils) if (p.uid.equals(uid)) return p;
        return null;
    }

    Pupil pupilByPhone(String phone) {
        for (Pupil p : pupils) if (p.phone.equals(phone)) return p;
        return null;
    }

    /** The pupil of a login token, or null. */
    Pupil pupilOf(String token) {
        return token == null || token.isEmpty() ? null : pupilByUid(tokens.get(token));
    }

    /** The pupil of a login token, or error 40100. */
    Pupil me(String token) {
        Pupil p = pupilOf(token);
        if (p == null) throw fail(40100, "请先登录");
        return p;
    }

    Course course(int id) {
        for (Course c : courses) if (c.id == id) return c;
        return null;
    }

    Video video(int id) {
        for (Video v : videos) if (v.id == id) return v;
        return null;
    }

    Question question(int id) {
        for (Question q : questions) if (q.id == id) return q;
        return null;
    }

    Module module(int id) {
        for (Module m : modules) if (m.id == id) return m;
        return null;
    }

    int moduleOfVideo(int videoId) {
        Video v = video(videoId);
        Course c = v == null ? null : course(v.course);
        return c == null ? 0 : c.module;
    }

    /** [province, city, district] for a district id, or null. */
    Place[] placePath(String districtId) {
        if (districtId == null) return null;
        for (Place p : regions) for (Place c : p.sub) for (Place d : c.sub)
            if (d.id.equals(districtId)) return new Place[]{p, c, d};
        return null;
    }

    School school(int id) {
        for (School s : schools) if (s.id == id) return s;
        return null;
    }

    /** An absolute URL: seed paths like "img/x.jpg" are resolved against the server's base URL. */
    String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path;
        return baseUrl + path;
    }

    // ---- JSON helpers ----
    static JsonElement json(Object value) {
        if (value == null) return JsonNull.INSTANCE;
        if (value instanceof JsonElement) return (JsonElement) value;
        return GSON.toJsonTree(value);
    }

    /** A JSON object from key/value pairs, keeping their order. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static double round(double v, int decimals) {
        double f = Math.pow(10, decimals);
        return Math.round(v * f) / f;
    }

    static String oneDecimal(double v) {
        return String.format(java.util.Locale.ROOT, "%.1f", v);
    }
}
