// Replacement for the app's backend (stubs/): coins, order refunds and the per-video prize lottery.
package backend;

import com.google.gson.JsonArray;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.List;

import static backend.Model.fail;
import static backend.Model.obj;

final class Commerce {
    private static final SecureRandom RANDOM = new SecureRandom();
    private final Model m;

    Commerce(Model m) {
        this.m = m;
    }

    Object charge(String token) {
        return obj("coins", m.me(token).coins);
    }

    // ---- refunds ----
    private Model.Order order(Model.Pupil u, String id) {
        for (Model.Order o : u.orders) if (o.id.equals(id)) return o;
        throw fail(40060, "订单不存在");
    }

    /** The order with this id of any pupil, and its pupil. */
    private Object[] anyOrder(String id) {
        for (Model.Pupil p : m.pupils) for (Model.Order o : p.orders) if (o.id.equals(id)) return new Object[]{p, o};
        throw fail(40060, "订单不存在");
    }

    private static String now() {
        return LocalDateTime.now().format(Model.MINUTE);
    }

    Object refund(String token, String orderId, String reason) {
        Model.Order o = order(m.me(token), orderId);
        String r = reason == null ? "" : reason.trim();
        if (r.isEmpty()) throw fail(40061, "请填写退款原因");
        if (r.length() > 200) throw fail(40062, "退款原因不能超过200字");
        if (o.refund != null && "1".equals(o.refund.status)) throw fail(40063, "退款申请正在审核中");
        if ("refunded".equals(o.status)) throw fail(40064, "该订单已退款");
        if (!"paid".equals(o.status)) throw fail(40065, "订单未支付，不能申请退款");
        o.refund = new Model.Refund();
        o.refund.reasons.add(new Model.Reason(r, now()));
        o.status = "refunding";
        return null;
    }

    Object refundDetail(String token, String orderId) {
        Model.Order o = order(m.me(token), orderId);
        if (o.refund == null) throw fail(40066, "该订单没有退款申请");
        JsonArray reasons = new JsonArray();
        for (Model.Reason r : o.refund.reasons) reasons.add(obj("reason", r.reason, "ctime", r.ctime));
        return obj("status", o.refund.status, "reason", reasons, "refund_time", o.refund.refundTime);
    }

    Object cancelRefund(String token, String orderId) {
        Model.Order o = order(m.me(token), orderId);
        if (o.refund == null || !"1".equals(o.refund.status)) throw fail(40067, "没有可取消的退款申请");
        o.refund = null;
        o.status = "paid";
        return null;
    }

    /** Moves a refund under review to refunded (coins back, courses no longer owned) or rejected. */
    void review(String orderId, boolean approve, String rejectReason) {
        Object[] found = anyOrder(orderId);
        Model.Pupil u = (Model.Pupil) found[0];
        Model.Order o = (Model.Order) found[1];
        if (o.refund == null || !"1".equals(o.refund.status)) throw fail(40068, "该订单没有待审核的退款");
        if (approve) {
            o.refund.status = "2";
            o.refund.refundTime = now();
            o.status = "refunded";
            u.coins += o.price;
            u.owned.removeAll(o.courses);
        } else {
            String r = rejectReason == null || rejectReason.trim().isEmpty() ? "不符合退款条件" : rejectReason.trim();
            o.refund.status = "3";
            o.refund.reasons.add(new Model.Reason(r, now()));
            o.status = "paid";
        }
    }

    // ---- lottery ----
    private int group(String videoId) {
        Integer g = m.lottery.groups.get(videoId == null ? "" : videoId.trim());
        if (g == null) throw fail(40070, "该视频没有抽奖活动");
        return g;
    }

    Object lotteryList(String videoId) {
        int g = group(videoId);
        JsonArray list = new JsonArray();
        for (Model.Winner w : m.lottery.winners.getOrDefault(videoId.trim(), List.of())) list.add(obj("nick", w.nick, "name", w.name));
        return obj("lotlist", list, "groups", g);
    }

    Object draw(String token, String videoId) {
        Model.Pupil u = m.me(token);
        int g = group(videoId);
        String vid = videoId.trim();
        int left = u.chances.getOrDefault(vid, 0);
        if (left <= 0) throw fail(40071, "您的抽奖资格已用完");
        List<Model.Prize> prizes = m.lottery.prizes.get(String.valueOf(g));
        int total = 0;
        for (Model.Prize p : prizes) total += p.weight;
        int pick = RANDOM.nextInt(total);
        Model.Prize won = prizes.get(prizes.size() - 1);
        for (Model.Prize p : prizes) {
            if (pick < p.weight) { won = p; break; }
            pick -= p.weight;
        }
        u.chances.put(vid, left - 1);
        String nick = u.nick != null ? u.nick : u.phone.substring(0, 3) + "****" + u.phone.substring(7);
        if (!won.name.equals("谢谢参与")) m.lottery.winners.computeIfAbsent(vid, k -> new java.util.ArrayList<>()).add(0, new Model.Winner(nick, won.name));
        return obj("lots", obj("id", won.id, "name", won.name));
    }
}
