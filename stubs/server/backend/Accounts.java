// Replacement for the app's backend (stubs/): accounts — SMS codes, registration, login, profile, regions, bindings, avatar.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.Model.fail;
import static backend.Model.obj;

final class Accounts {
    static final int LOGIN_CREDITS = 5;
    private static final List<String> DRIVERS = List.of("qq_app", "weixin_app", "weibo_app");
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Model m;

    Accounts(Model m) {
        this.m = m;
    }

    // ---- SMS ----
    Object sendSms(String phone, String purpose) {
        checkPhone(phone);
        Model.Pupil owner = m.pupilByPhone(phone);
        if (("reg".equals(purpose) || "change_new".equals(purpose)) && owner != null) throw fail(40002, "该手机号已注册");
        if ("forgot".equals(purpose) && owner == null) throw fail(40003, "该手机号未注册");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        m.smsCodes.put(purpose + "|" + phone, code);
        System.out.println("[sms] " + purpose + " " + phone + " " + code);
        return null;
    }

    Object verifySms(String phone, String code, String purpose) {
        checkCode(phone, code, purpose == null || purpose.isEmpty() ? "reg" : purpose);
        return null;
    }

    private void checkCode(String phone, String code, String purpose) {
        String issued = m.smsCodes.get(purpose + "|" + phone);
        if (issued == null) throw fail(40005, "请先获取验证码");
        if (!issued.equals(code)) throw fail(40006, "验证码错误");
    }

    private static void checkPhone(String phone) {
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) throw fail(40004, "手机号格式不正确");
    }

    private static void checkPassword(String password) {
        if (password == null || password.length() < 6 || password.length() > 16) throw fail(40007, "密码长度为6-16位");
    }

    // ---- registration and login ----
    Object register(Map<String, String> p) {
        String phone = p.get("phone"), openid = p.get("openid"), driver = p.get("driver");
        checkPhone(phone);
        if (m.pupilByPhone(phone) != null) throw fail(40002, "该手机号已注册");
        checkPassword(p.get("password"));
        boolean bind = openid != null && !openid.isEmpty();
        if (bind) {
            if (!DRIVERS.contains(driver)) throw fail(40008, "不支持的第三方登录方式");
            if (boundTo(driver, openid) != null) throw fail(40009, "该第三方账号已绑定其他用户");
        }
        checkCode(phone, p.get("code"), "reg");
        m.smsCodes.remove("reg|" + phone);
        Model.Pupil u = new Model.Pupil();
        u.uid = String.valueOf(m.nextUid++);
        u.phone = phone;
        u.password = p.get("password");
        u.avatar = m.defaultAvatar;
        u.subjects.add(m.subjects.get(0));
        m.pupils.add(u);
        if (!bind) return null;
        u.bindings.put(driver, openid);
        return obj("token", newToken(u));
    }

    Object login(Map<String, String> p, String headerToken) {
        String type = p.getOrDefault("type", "username");
        Model.Pupil u;
        String token;
        switch (type) {
            case "username" -> {
                String name = p.getOrDefault("username", "");
                u = m.pupilByPhone(name);
                if (u == null) for (Model.Pupil x : m.pupils) if (name.equalsIgnoreCase(x.email)) u = x;
                if (u == null || !u.password.equals(p.get("password"))) throw fail(40010, "账号或密码错误");
                token = newToken(u);
            }
            case "openid" -> {
                String driver = p.get("driver"), openid = p.get("openid");
                if (!DRIVERS.contains(driver) || openid == null || openid.isEmpty()) throw fail(40008, "第三方登录参数错误");
                u = boundTo(driver, openid);
                if (u == null) throw fail(40001, "该账号未绑定");
                token = newToken(u);
            }
            case "token" -> {
                token = p.get("token") == null || p.get("token").isEmpty() ? headerToken : p.get("token");
                u = m.pupilOf(token);
                if (u == null) throw fail(40100, "登录已过期，请重新登录");
            }
            default -> throw fail(40011, "不支持的登录方式");
        }
        int credits = countLogin(u);
        return obj("token", token, "user_id", u.uid, "cridits", credits, "days", u.loginDays);
    }

    /** Updates the consecutive login days; the first login of a day earns credits. */
    private int countLogin(Model.Pupil u) {
        LocalDate today = LocalDate.now();
        if (today.equals(u.lastLogin)) return 0;
        u.loginDays = u.lastLogin != null && u.lastLogin.plusDays(1).equals(today) ? u.loginDays + 1 : 1;
        u.lastLogin = today;
        u.credits += LOGIN_CREDITS;
        Model.Task t = new Model.Task();
        t.name = "每日登录";
        t.credits = LOGIN_CREDITS;
        t.date = today;
        u.tasks.add(t);
        return LOGIN_CREDITS;
    }

    private String newToken(Model.Pupil u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        m.tokens.put(token, u.uid);
        return token;
    }

    Object changePassword(Map<String, String> p) {
        String phone = p.get("phone");
        checkPhone(phone);
        Model.Pupil u = m.pupilByPhone(phone);
        if (u == null) throw fail(40003, "该手机号未注册");
        checkPassword(p.get("newpass"));
        if (!p.get("newpass").equals(p.get("newpass2"))) throw fail(40012, "两次输入的密码不一致");
        checkCode(phone, p.get("code"), "forgot");
        m.smsCodes.remove("forgot|" + phone);
        u.password = p.get("newpass");
        return null;
    }

    // ---- profile ----
    Object profile(String token) {
        Model.Pupil u = m.me(token);
        LocalDate today = LocalDate.now();
        int count = 0, credits = 0;
        for (Model.Task t : u.tasks) if (today.equals(t.date)) { count++; credits += t.credits; }
        return obj("uid", u.uid, "nick", u.nick, "avatar", m.url(u.avatar), "phone", u.phone, "unread", u.unread,
                "task", obj("count", String.valueOf(count), "credits", String.valueOf(credits)));
    }

    Object profileDetail(String token) {
        Model.Pupil u = m.me(token);
        JsonObject grades = new JsonObject();
        m.grades.forEach((id, name) -> grades.add(id, obj("name", name)));
        String[] b = u.birthday == null || u.birthday.isEmpty() ? new String[]{"", "", ""} : u.birthday.split(",");
        Model.Place[] place = m.placePath(u.area);
        Model.School school = m.school(u.school);
        JsonObject user = obj("avatar", m.url(u.avatar), "email", u.email, "username", u.username, "nick", u.nick,
                "sex", u.sex, "birthday_year", b[0], "birthday_month", b[1], "birthday_day", b[2],
                "grade", u.grade, "classes", u.classes,
                "province", place(place, 0), "city", place(place, 1), "area", place(place, 2),
                "school", school == null ? null : obj("name", school.name),
                "openid_qq", u.bindings.containsKey("qq_app") ? 1 : 0,
                "openid_weixin", u.bindings.containsKey("weixin_app") ? 1 : 0,
                "openid_weibo", u.bindings.containsKey("weibo_app") ? 1 : 0);
        JsonArray subjects = new JsonArray();
        for (String s : m.subjects) subjects.add(obj("name", s, "chose", u.subjects.contains(s) ? 1 : 0));
        return obj("grades", grades, "user", user, "subjects", subjects);
    }

    private static JsonObject place(Model.Place[] path, int level) {
        return path == null ? obj("id", "0", "name", "") : obj("id", path[level].id, "name", path[level].name);
    }

    Object updateProfile(String token, String type, String value) {
        Model.Pupil u = m.me(token);
        String v = value == null ? "" : value.trim();
        switch (type == null ? "" : type) {
            case "nick" -> {
                if (v.isEmpty() || v.length() > 16) throw fail(40020, "昵称长度为1-16个字符");
                u.nick = v;
            }
            case "username" -> {
                if (v.length() < 2 || v.length() > 10) throw fail(40021, "真实姓名长度为2-10个字");
                u.username = v;
            }
            case "sex" -> {
                if (!v.equals("0") && !v.equals("1")) throw fail(40022, "性别参数错误");
                u.sex = v;
            }
            case "birthday" -> {
                LocalDate d;
                try {
                    String[] s = v.split(",");
                    if (s.length != 3) throw new NumberFormatException();
                    d = LocalDate.of(Integer.parseInt(s[0].trim()), Integer.parseInt(s[1].trim()), Integer.parseInt(s[2].trim()));
                } catch (NumberFormatException | DateTimeException e) {
                    throw fail(40023, "生日日期不正确");
                }
                if (d.isAfter(LocalDate.now()) || d.getYear() < 1900) throw fail(40023, "生日日期不正确");
                u.birthday = d.getYear() + "," + d.getMonthValue() + "," + d.getDayOfMonth();
            }
            case "grade" -> {
                if (!m.grades.containsKey(v) || v.equals("1000")) throw fail(40024, "年级不正确");
                u.grade = v;
            }
            case "classes" -> {
                int c;
                try { c = Integer.parseInt(v); } catch (NumberFormatException e) { c = 0; }
                if (c < 1 || c > 30) throw fail(40025, "班级应为1-30班");
                u.classes = String.valueOf(c);
            }
            case "school" -> {
                if (u.area == null) throw fail(40026, "请先设置所在地区");
                Model.School s;
                try { s = m.school(Integer.parseInt(v)); } catch (NumberFormatException e) { s = null; }
                if (s == null || !s.area.equals(u.area)) throw fail(40027, "学校不在所选地区");
                u.school = s.id;
            }
            case "area" -> {
                if (m.placePath(v) == null) throw fail(40028, "地区不存在");
                u.area = v;
                u.school = 0;
            }
            default -> throw fail(40029, "不支持的修改类型");
        }
        return null;
    }

    Object uploadAvatar(String token, String type, String data) {
        Model.Pupil u = m.me(token);
        if (!"1".equals(type)) throw fail(40030, "不支持的上传类型");
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(data == null ? "" : data.replace(' ', '+').replaceAll("[\\r\\n]", ""));
        } catch (IllegalArgumentException e) {
            throw fail(40031, "图片数据无效");
        }
        if (bytes.length == 0) throw fail(40031, "图片数据无效");
        m.avatars.put(u.uid, bytes);
        u.avatarVersion++;
        u.avatar = "avatar/" + u.uid + ".jpg?v=" + u.avatarVersion;
        return obj("avatar", m.url(u.avatar));
    }

    byte[] avatarBytes(String uid) {
        return m.avatars.get(uid);
    }

    Object changeEmail(String token, String password, String email) {
        Model.Pupil u = m.me(token);
        if (password == null || !password.equals(u.password)) throw fail(40032, "密码错误");
        setEmail(u, email);
        return null;
    }

    Object bindEmail(String token, String email) {
        Model.Pupil u = m.me(token);
        if (u.email != null) throw fail(40033, "已绑定邮箱，请在修改邮箱中更换");
        setEmail(u, email);
        return null;
    }

    private void setEmail(Model.Pupil u, String email) {
        String e = email == null ? "" : email.trim();
        if (!e.matches("[^@\\s]+@[^@\\s.]+(\\.[^@\\s.]+)+")) throw fail(40034, "邮箱格式不正确");
        for (Model.Pupil x : m.pupils) if (x != u && e.equalsIgnoreCase(x.email)) throw fail(40035, "该邮箱已被其他账号使用");
        u.email = e;
    }

    // ---- third-party bindings ----
    private Model.Pupil boundTo(String driver, String openid) {
        for (Model.Pupil x : m.pupils) if (openid != null && openid.equals(x.bindings.get(driver))) return x;
        return null;
    }

    Object bind(String token, String driver, String openid) {
        Model.Pupil u = m.me(token);
        if (!DRIVERS.contains(driver) || openid == null || openid.isEmpty()) throw fail(40008, "第三方账号参数错误");
        Model.Pupil owner = boundTo(driver, openid);
        if (owner == u) throw fail(40036, "已绑定该账号");
        if (owner != null) throw fail(40009, "该第三方账号已绑定其他用户");
        if (u.bindings.containsKey(driver)) throw fail(40037, "已绑定同类账号，请先解绑");
        u.bindings.put(driver, openid);
        return null;
    }

    Object unbind(String token, String type) {
        Model.Pupil u = m.me(token);
        String driver = type + "_app";
        if (!DRIVERS.contains(driver)) throw fail(40038, "解绑类型不正确");
        if (u.bindings.remove(driver) == null) throw fail(40039, "尚未绑定该账号");
        return null;
    }

    // ---- regions and schools ----
    Object provinces() {
        return names(m.regions);
    }

    Object children(String id, int level) {
        for (Model.Place p : m.regions) {
            if (level == 0 && p.id.equals(id)) return names(p.sub);
            if (level == 1) for (Model.Place c : p.sub) if (c.id.equals(id)) return names(c.sub);
        }
        throw fail(40040, level == 0 ? "省份不存在" : "城市不存在");
    }

    private static JsonObject names(List<Model.Place> places) {
        JsonObject o = new JsonObject();
        for (Model.Place p : places) o.add(p.id, obj("name", p.name));
        return o;
    }

    Object schools(String region, int grade) {
        if (m.placePath(region) == null) throw fail(40028, "地区不存在");
        if (!m.grades.containsKey(String.valueOf(grade))) throw fail(40024, "年级不正确");
        String level = grade >= 1001 && grade <= 1006 ? "小学" : grade <= 1009 && grade > 1000 ? "初中"
                : grade >= 1010 && grade <= 1012 ? "高中" : grade == 1000 ? null : "none";
        List<Object> out = new ArrayList<>();
        for (Model.School s : m.schools)
            if (s.area.equals(region) && (level == null || level.equals(s.level))) out.add(obj("id", s.id, "name", s.name));
        return out;
    }

    // ---- reports ----
    Object record(List<Map<String, String>> list, String token, Map<String, String> p, String... keys) {
        Map<String, String> row = new LinkedHashMap<>();
        for (String k : keys) row.put(k, p.getOrDefault(k, ""));
        Model.Pupil u = m.pupilOf(token);
        row.put("uid", u == null ? "" : u.uid);
        list.add(row);
        return null;
    }
}
