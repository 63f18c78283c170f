/*
 * Backend stand-in (see Backend): the user's orders and reviews. The query (chaUser) orders of the orders tab and
 * the older auth orders (orderApp): lists by state, cancel, refund of a failed query, delete, the counts of the "me"
 * tab, and the reviews written on finished orders (shown by getCommentList).
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class Orders {

    static void register(Backend b) {
        b.on("chaUserOrderApp", "getOrderList", r -> {
            String userId = r.user().get("id").getAsString();
            String state = r.str("state");
            return page(r, r.store.where("chaUserOrder", o -> userId.equals(o.get("userId").getAsString())
                    && !o.has("deleted") && (state.isEmpty() || state.equals(Store.str(o, "state")))), Orders::chaUserRow);
        });
        b.on("chaUserOrderApp", "cancelAuth", r -> {
            JsonObject order = Pay.order(r, "11", r.str("orderId"));
            if (!"1".equals(Store.str(order, "checkType")) || !"1".equals(Store.str(order, "state"))) {
                throw new Fail("该订单不能取消");
            }
            refund(r.store, order, r.store.data.getAsJsonObject("config").get("downMoney").getAsDouble(), "4");
            r.msg("订单已取消，定金不予退还");
            return order.get("id");
        });
        b.on("chaUserOrderApp", "refundMoney", r -> {
            JsonObject order = Pay.order(r, "11", r.str("orderId"));
            if (!"5".equals(Store.str(order, "state"))) {
                throw new Fail("只有查询失败的订单可以退款");
            }
            refund(r.store, order, 0, "6");
            r.msg("3".equals(Store.str(order, "payType")) ? "退款已退回积分" : "退款已退回余额");
            return order.get("id");
        });
        b.on("chaUserOrderApp", "delChaUserOrder", r -> {
            JsonObject order = Pay.order(r, "11", r.str("orderId"));
            if (!Store.str(order, "userId").equals(r.user().get("id").getAsString())) {
                throw new Fail("订单不存在");
            }
            order.addProperty("deleted", true);
            r.msg("删除成功");
            return order.get("id");
        });
        b.on("chaUserOrderApp", "getOrderNumByType", r -> {
            String userId = r.user().get("id").getAsString();
            JsonObject counts = new JsonObject();
            String[][] keys = {{"notPay", "0"}, {"notAuth", "1"}, {"notComment", "2"}, {"alreadyAuth", "3"}};
            for (String[] k : keys) {
                counts.addProperty(k[0], r.store.where("chaUserOrder", o -> userId.equals(Store.str(o, "userId"))
                        && !o.has("deleted") && k[1].equals(Store.str(o, "state"))).size());
            }
            return counts;
        });
        b.on("chaUserOrderApp", "seniorOrderNum", r -> r.store.where("chaUserOrder", o -> "1".equals(Store.str(o, "checkType"))).size());
        b.on("chaUserOrderApp", "getCommentList", r -> {
            String flag = r.str("flag");
            JsonObject result = new JsonObject();
            result.add("pageResults", Store.page(r.store.where("review", v -> flag.equals(Store.str(v, "flag"))), r.page(), 10));
            return result;
        });
        b.on("orderApp", "getOrderList", r -> {
            String userId = r.user().get("id").getAsString();
            String state = r.str("state");
            return page(r, r.store.where("authOrder", o -> userId.equals(Store.str(o, "userId"))
                    && (state.isEmpty() || state.equals(Store.str(o, "state")))), Orders::authRow);
        });
        b.on("orderApp", "cancelAuth", r -> {
            JsonObject order = Pay.order(r, "0", r.str("id"));
            if (!"0".equals(Store.str(order, "state")) && !"1".equals(Store.str(order, "state"))) {
                throw new Fail("该订单不能取消");
            }
            refund(r.store, order, 0, "4");
            r.msg("订单已取消");
            return order.get("id");
        });
        b.on("orderApp", "appraiseOrder", Orders::appraise);
    }

    private static JsonObject page(Req r, List<JsonObject> orders, Function<JsonObject, JsonObject> row) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : orders) {
            rows.add(row.apply(o));
        }
        return Store.page(rows, r.page(), 10);
    }

    /** A query order as the orders tab reads it. */
    private static JsonObject chaUserRow(JsonObject o) {
        JsonObject row = new JsonObject();
        String[][] names = {{"id", "id"}, {"state", "state"}, {"ordernum", "ordernum"}, {"useddate", "useddate"},
                {"useddatemonth", "useddateMonth"}, {"mileage", "mileage"}, {"paymoney", "payMoney"},
                {"payPoint", "payPoint"}, {"checktype", "checkType"}, {"paytype", "payType"},
                {"brandname", "juHeCarName"}, {"carname", "juHeCarName"}, {"juhecarname", "juHeCarName"},
                {"vin", "vin"}, {"carcolor", "carColor"}};
        for (String[] n : names) {
            if (o.has(n[1])) {
                row.add(n[0], o.get(n[1]));
            }
        }
        return row;
    }

    /** An auth order as FragmentOrderDetilHa reads it (and ApplyHighReportActivity, from its "dingdan" extra). */
    private static JsonObject authRow(JsonObject o) {
        JsonObject row = new JsonObject();
        String[][] names = {{"id", "id"}, {"state", "state"}, {"reason", "reason"}, {"cartype", "carType"},
                {"code", "code"}, {"mileage", "mileage"}, {"licensetime", "licenseTime"}, {"checktype", "checktype"},
                {"paytype", "payType"}, {"paymoney", "payMoney"}, {"vin", "vin"}, {"carcolor", "tittle"},
                {"juhecarname", "carType"}};
        for (String[] n : names) {
            if (o.has(n[1])) {
                row.add(n[0], o.get(n[1]));
            }
        }
        return row;
    }

    /** Gives back what the order cost, less keep (money), and sets its new state. */
    private static void refund(Store store, JsonObject order, double keep, String state) {
        synchronized (store) {
            JsonObject user = store.find("user", Store.str(order, "userId"));
            String payType = Store.str(order, "payType");
            if (!"0".equals(Store.str(order, "state")) && "3".equals(payType)) {
                int points = order.get("payPoint").getAsInt();
                user.addProperty("score", user.get("score").getAsInt() + points);
                Pay.pointRecord(store, user, "订单退款", "2", points);
            } else if (!"0".equals(Store.str(order, "state")) && !"0".equals(payType)) {
                double money = Math.max(0, order.get("payMoney").getAsDouble() - keep);
                user.addProperty("balance", Math.round((user.get("balance").getAsDouble() + money) * 100) / 100.0);
                Pay.walletRecord(store, user, "订单退款", "3", money);
            }
            order.addProperty("state", state);
        }
    }

    /** A review of a finished query or auth order: it is published and the order is done. */
    private static Object appraise(Req r) throws Fail {
        JsonObject order = r.store.find("chaUserOrder", r.str("orderId"));
        boolean senior = order != null && "1".equals(Store.str(order, "checkType"));
        if (order == null) {
            order = Pay.order(r, "0", r.str("orderId"));
            senior = "1".equals(Store.str(order, "checktype"));
        }
        if (!"2".equals(Store.str(order, "state"))) {
            throw new Fail("该订单不能评价");
        }
        String content = r.need("content", "评价不能为空");
        int stars = (int) Math.round(r.value.has("starLevel") ? r.value.get("starLevel").getAsDouble() : 0);
        if (stars < 1 || stars > 5) {
            throw new Fail("请为订单打分");
        }
        JsonObject user = r.store.find("user", Store.str(order, "userId"));
        JsonObject review = new JsonObject();
        review.addProperty("orderId", Store.str(order, "id"));
        review.addProperty("userId", Store.str(user, "id"));
        review.addProperty("useName", Store.str(user, "name"));
        review.addProperty("userImg", Store.str(user, "headImg"));
        review.addProperty("starNum", stars);
        review.addProperty("content", content);
        review.addProperty("flag", senior ? "1" : "0");
        review.addProperty("createTime", Store.now());
        r.store.add("review", review);
        order.addProperty("state", "3");
        r.msg("评价成功");
        return review.get("id");
    }
}
