// Replacement for the app's backend (stubs/): courses, watch history, learning statistics and answered questions.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static backend.Model.fail;
import static backend.Model.obj;
import static backend.Model.oneDecimal;
import static backend.Model.round;

final class Learning {
    private final Model m;

    Learning(Model m) {
        this.m = m;
    }

    void checkSubject(int sid) {
        if (sid != m.subject.id) throw fail(40050, "科目不存在");
    }

    // ---- home tab ----
    Object subjectData(String token, int sid, int version, int grade) {
        checkSubject(sid);
        boolean known = version == -1;
        for (Model.Version v : m.versions) known |= v.id == version;
        if (!known) throw fail(40057, "教材版本不存在");
        if (grade != -1 && (grade == 1000 || !m.grades.containsKey(str(grade)))) throw fail(40024, "年级不正确");
        Model.Pupil u = m.pupilOf(token);
        Predicate<Model.Course> fits = c -> (version == -1 || c.version == version) && (grade == -1 || c.grade == grade);
        JsonArray ads = new JsonArray();
        for (JsonObject a : m.ads) {
            JsonObject c = a.deepCopy();
            c.addProperty("img", m.url(a.get("img").getAsString()));
            ads.add(c);
        }
        JsonArray versions = new JsonArray();
        versions.add(obj("id", -1, "name", "全部", "grades", new JsonArray()));
        for (Model.Version v : m.versions) {
            JsonArray gs = new JsonArray();
            for (int g : v.grades) gs.add(obj("id", g, "name", m.grades.get(String.valueOf(g))));
            versions.add(obj("id", v.id, "name", v.name, "grades", gs));
        }
        JsonArray modules = new JsonArray(), hots = new JsonArray(), free = new JsonArray(), freeChapters = new JsonArray();
        for (Model.Module mod : m.modules) {
            JsonArray rows = new JsonArray();
            for (Model.Course c : m.courses) if (c.module == mod.id && fits.test(c)) rows.add(row(c, u));
            modules.add(obj("id", mod.id, "name", mod.name, "chapters", rows));
        }
        for (Model.Course c : m.courses) {
            if (!fits.test(c)) continue;
            if (c.hot) hots.add(row(c, u));
            if (c.price == 0) {
                freeChapters.add(obj("id", str(c.id), "sid", str(m.subject.id), "pic_url", img(c), "desc", c.desc, "img2", img(c),
                        "title", c.title, "price", "0", "yprice", str(c.yprice), "videos", videoCount(c), "total_videos", videoCount(c),
                        "posts", str(c.posts), "buyers", str(c.buyers), "q_num", questionCount(c),
                        "version", str(c.version), "mid", str(c.module)));
                continue;
            }
            for (Model.Video v : m.videos) {
                if (v.course != c.id || !v.free) continue;
                free.add(obj("id", str(v.id), "pl_id", "", "img", m.url("img/video_" + v.id + ".jpg"), "title", v.title,
                        "cid", str(c.id), "islearning", watched(u, v.id) ? 1 : 0, "favourable", "", "have_buy", owns(u, c) ? 1 : 0));
            }
        }
        return obj("ad", ads, "versions", versions, "modules", modules, "hots", hots, "free", free, "free_chapters", freeChapters);
    }

    /** A course row in the form of SubjectData.HotsBean. */
    JsonObject row(Model.Course c, Model.Pupil u) {
        boolean learning = false;
        if (u != null) for (Model.Watch w : u.watch) learning |= m.video(w.videoId) != null && m.video(w.videoId).course == c.id;
        return obj("id", str(c.id), "pl_id", "", "img", img(c), "title", c.title, "cid", str(c.id), "islearning", learning ? 1 : 0,
                "favourable", c.favourable == null ? "" : c.favourable, "have_buy", owns(u, c) ? 1 : 0, "free", c.price == 0,
                "sid", str(m.subject.id), "pic_url", img(c), "desc", c.desc, "img2", img(c), "price", str(c.price),
                "yprice", str(c.yprice), "videos", videoCount(c), "total_videos", videoCount(c), "posts", c.posts,
                "buyers", c.buyers, "q_num", questionCount(c), "version", str(c.version), "mid", str(c.module));
    }

    private String img(Model.Course c) {
        return m.url("img/course_" + c.id + ".jpg");
    }

    private static String str(int i) {
        return String.valueOf(i);
    }

    private static boolean owns(Model.Pupil u, Model.Course c) {
        return u != null && (c.price == 0 || u.owned.contains(c.id));
    }

    private static boolean watched(Model.Pupil u, int videoId) {
        if (u != null) for (Model.Watch w : u.watch) if (w.videoId == videoId) return true;
        return false;
    }

    private int videoCount(Model.Course c) {
        int n = 0;
        for (Model.Video v : m.videos) if (v.course == c.id) n++;
        return n;
    }

    private int questionCount(Model.Course c) {
        int n = 0;
        for (Model.Question q : m.questions) if (m.video(q.video).course == c.id) n++;
        return n;
    }

    // ---- history ----
    private static List<Model.Watch> newestFirst(Model.Pupil u) {
        List<Model.Watch> list = new ArrayList<>(u.watch);
        list.sort(Comparator.comparing((Model.Watch w) -> w.ts).reversed());
        return list;
    }

    Object lastSee(String token) {
        Model.Pupil u = m.me(token);
        if (u.watch.isEmpty()) {
            return obj("have", 0, "position", 0, "video_title", null, "chapter_id", 0, "video_id", 0,
                    "ad", obj("img", m.url(m.lastSeeAd.get("img").getAsString()), "linkurl", m.lastSeeAd.get("linkurl").getAsString()));
        }
        Model.Watch w = newestFirst(u).get(0);
        Model.Video v = m.video(w.videoId);
        return obj("have", 1, "position", w.finished ? 0 : w.position, "video_title", v.title, "chapter_id", v.course,
                "video_id", v.id, "ad", null);
    }

    /** One entry per watched video (its latest watch), newest first, 10 a page. */
    Object videoHistory(String token, int sid, int page) {
        checkSubject(sid);
        Model.Pupil u = m.me(token);
        if (page < 1) throw fail(40051, "页码不正确");
        List<Object> out = new ArrayList<>();
        Set<Integer> seen = new HashSet<>();
        for (Model.Watch w : newestFirst(u)) {
            if (!seen.add(w.videoId)) continue;
            if (seen.size() <= (page - 1) * 10 || seen.size() > page * 10) continue;
            Model.Video v = m.video(w.videoId);
            out.add(obj("id", str(v.id), "cid", str(v.course), "title", v.title, "img", m.url("img/video_" + v.id + ".jpg"),
                    "time", w.ts.format(Model.MINUTE)));
        }
        return out;
    }

    Object myChapters(String token, int sid, int module) {
        checkSubject(sid);
        Model.Pupil u = m.me(token);
        if (module != -1 && m.module(module) == null) throw fail(40052, "模块不存在");
        JsonArray modules = new JsonArray(), chapters = new JsonArray();
        modules.add(obj("id", -1, "name", "全部"));
        for (Model.Module mod : m.modules) {
            boolean has = false;
            for (Model.Course c : m.courses) has |= c.module == mod.id && u.owned.contains(c.id);
            if (has) modules.add(obj("id", mod.id, "name", mod.name));
        }
        if (modules.size() == 1) modules.remove(0);
        for (Model.Course c : m.courses)
            if (u.owned.contains(c.id) && (module == -1 || c.module == module)) chapters.add(row(c, u));
        return obj("modules", modules, "chapters", chapters);
    }

    // ---- statistics ----
    /** Days a pattern covers, including today; -1 for "all". */
    static int patternDays(String pattern) {
        return switch (pattern == null ? "" : pattern) {
            case "week" -> 7;
            case "month" -> 30;
            case "quarter" -> 90;
            case "all" -> -1;
            default -> throw fail(40053, "统计周期不正确");
        };
    }

    private static boolean inRange(LocalDateTime ts, int days) {
        return days < 0 || ChronoUnit.DAYS.between(ts.toLocalDate(), LocalDate.now()) < days;
    }

    private static double minutesWatched(Model.Pupil p, int days) {
        double s = 0;
        for (Model.Watch w : p.watch) if (inRange(w.ts, days)) s += w.minutes;
        return s;
    }

    private static int rightAnswers(Model.Pupil p, int days) {
        int n = 0;
        for (Model.Answer a : p.answers) if (a.right && inRange(a.ts, days)) n++;
        return n;
    }

    /** Percent (one decimal) of the other seeded pupils whose score is lower than this pupil's. */
    private double beat(Model.Pupil me, java.util.function.ToDoubleFunction<Model.Pupil> score) {
        int others = 0, lower = 0;
        double mine = score.applyAsDouble(me);
        for (Model.Pupil p : m.pupils) {
            if (p == me || !p.seeded) continue;
            others++;
            if (score.applyAsDouble(p) < mine) lower++;
        }
        return others == 0 ? 0 : round(100.0 * lower / others, 1);
    }

    Object videoDistribution(String token, int sid, String pattern) {
        checkSubject(sid);
        Model.Pupil u = m.me(token);
        int days = patternDays(pattern);
        Map<Integer, Set<Integer>> looked = new LinkedHashMap<>();
        Map<Integer, Double> minutes = new LinkedHashMap<>();
        Set<Integer> all = new HashSet<>(), complete = new HashSet<>();
        for (Model.Watch w : u.watch) {
            if (!inRange(w.ts, days)) continue;
            int mod = m.moduleOfVideo(w.videoId);
            looked.computeIfAbsent(mod, k -> new HashSet<>()).add(w.videoId);
            minutes.merge(mod, w.minutes, Double::sum);
            all.add(w.videoId);
            if (w.finished) complete.add(w.videoId);
        }
        JsonObject modules = new JsonObject();
        for (Model.Module mod : m.modules) {
            int n = looked.getOrDefault(mod.id, Set.of()).size(), videos = 0;
            for (Model.Video v : m.videos) if (m.course(v.course).module == mod.id) videos++;
            modules.add(str(mod.id), obj("name", mod.name, "percent", oneDecimal(all.isEmpty() ? 0 : 100.0 * n / all.size()),
                    "looked", n, "videos", videos, "times", round(minutes.getOrDefault(mod.id, 0.0), 2)));
        }
        return obj("amount", obj("complete", complete.size(), "total", oneDecimal(minutesWatched(u, days)),
                "beat", beat(u, p -> minutesWatched(p, days))), "modules", modules);
    }

    Object questionDistribution(String token, int sid, String pattern) {
        checkSubject(sid);
        Model.Pupil u = m.me(token);
        int days = patternDays(pattern);
        int total = 0, right = 0;
        Map<Integer, int[]> counts = new LinkedHashMap<>();   // module -> [answers, right]
        Map<Integer, Double> minutes = new LinkedHashMap<>();
        for (Model.Answer a : u.answers) {
            if (!inRange(a.ts, days)) continue;
            int mod = m.moduleOfVideo(m.question(a.questionId).video);
            int[] c = counts.computeIfAbsent(mod, k -> new int[2]);
            c[0]++;
            total++;
            if (a.right) { c[1]++; right++; }
            minutes.merge(mod, a.minutes, Double::sum);
        }
        JsonObject modules = new JsonObject();
        for (Model.Module mod : m.modules) {
            int[] c = counts.getOrDefault(mod.id, new int[2]);
            modules.add(str(mod.id), obj("name", mod.name, "percent", oneDecimal(total == 0 ? 0 : 100.0 * c[0] / total),
                    "count", c[0], "right_percent", c[0] == 0 ? 0 : (int) Math.round(100.0 * c[1] / c[0]),
                    "timelen", round(minutes.getOrDefault(mod.id, 0.0), 1)));
        }
        return obj("amount", obj("count", total, "right", right, "beat", beat(u, p -> rightAnswers(p, days))), "modules", modules);
    }

    /** Per day from `days` days ago up to today, oldest first. */
    Object times(String token, int sid, String pattern, boolean video) {
        checkSubject(sid);
        Model.Pupil u = m.me(token);
        int days = patternDays(pattern);
        if (days < 0) throw fail(40053, "统计周期不正确");
        LocalDate today = LocalDate.now();
        JsonArray chart = new JsonArray();
        for (int back = days; back >= 0; back--) {
            LocalDate day = today.minusDays(back);
            double sum = 0;
            if (video) { for (Model.Watch w : u.watch) if (w.ts.toLocalDate().equals(day)) sum += w.minutes; }
            else for (Model.Answer a : u.answers) if (a.ts.toLocalDate().equals(day)) sum++;
            chart.add(video ? obj("total", oneDecimal(sum)) : obj("total", (int) sum));
        }
        return obj("chart", chart);
    }

    // ---- answered questions ----
    /** Per answered question: its answers, newest first. */
    private Map<Integer, List<Model.Answer>> answered(Model.Pupil u) {
        List<Model.Answer> list = new ArrayList<>(u.answers);
        list.sort(Comparator.comparing((Model.Answer a) -> a.ts).reversed());
        Map<Integer, List<Model.Answer>> byQuestion = new LinkedHashMap<>();
        for (Model.Answer a : list) byQuestion.computeIfAbsent(a.questionId, k -> new ArrayList<>()).add(a);
        return byQuestion;
    }

    Object historyCount(String token, int sid) {
        checkSubject(sid);
        Model.Pupil u = m.me(token);
        Map<Integer, List<Model.Answer>> answered = answered(u);
        List<Object> out = new ArrayList<>();
        out.add(obj("id", -1, "name", "全部", "count", answered.size()));
        for (Model.Course c : m.courses) {
            int n = 0;
            for (int qid : answered.keySet()) if (m.video(m.question(qid).video).course == c.id) n++;
            if (n > 0) out.add(obj("id", c.id, "name", c.title, "count", n));
        }
        return out;
    }

    Object look(String token, int sid, String timePattern, int isTrue, int cid, int page, int pageSize) {
        checkSubject(sid);
        Model.Pupil u = m.me(token);
        int days = switch (timePattern == null ? "" : timePattern.trim()) {
            case "" -> -1;
            case "1 day" -> 1;
            case "3 day" -> 3;
            case "7 day" -> 7;
            case "1 month" -> 30;
            case "3 month" -> 90;
            default -> throw fail(40054, "时间筛选不正确");
        };
        if (isTrue < -1 || isTrue > 1) throw fail(40055, "对错筛选不正确");
        if (cid != -1 && m.course(cid) == null) throw fail(40056, "课程不存在");
        if (page < 1 || pageSize < 1 || pageSize > 100) throw fail(40051, "页码不正确");
        List<JsonObject> matching = new ArrayList<>();
        for (Map.Entry<Integer, List<Model.Answer>> e : answered(u).entrySet()) {
            Model.Answer last = e.getValue().get(0);
            Model.Question q = m.question(e.getKey());
            Model.Video v = m.video(q.video);
            if (!inRange(last.ts, days) || (cid != -1 && v.course != cid) || (isTrue != -1 && last.right != (isTrue == 1))) continue;
            int rights = 0;
            for (Model.Answer a : e.getValue()) if (a.right) rights++;
            matching.add(obj("cid", str(v.course), "vid", str(v.id), "title", v.title, "question", q.question,
                    "options", obj("A", q.options.get("A"), "B", q.options.get("B"), "C", q.options.get("C"), "D", q.options.get("D")),
                    "description", q.explain, "true_answer", q.answer, "rights", rights, "wrongs", e.getValue().size() - rights,
                    "time", last.ts.format(Model.MINUTE)));
        }
        int from = Math.min((page - 1) * pageSize, matching.size()), to = Math.min(from + pageSize, matching.size());
        return obj("count", matching.size(), "questions", matching.subList(from, to));
    }
}
