/*
 * Backend stand-in (see Backend): orders and their payment, shared by every kind of order. The order kinds are the
 * app's pay flags: 0 auth order, 1 wallet recharge, 2 fuel card, 4 insurance query, 6 scan (sweep) order,
 * 11 query (chaUser) order; each lives in its own table, with the fields userId, payMoney, payPoint, state
 * ("0" unpaid, "1" paid) and payType ("2" balance, "3" points, "0" free, "1"/"4" Alipay/WeChat).
 * WeChat Pay and Alipay are not rebuilt: getPayStr builds and signs the pay request of the order; their notice of
 * a payment (markPaid) comes only from a test, as the providers' servers would send it.
 */
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class Pay {
    /** Pay flag -> order table. */
    public static final Map<String, String> TABLES = new LinkedHashMap<>();

    static {
        TABLES.put("0", "authOrder");
        TABLES.put("1", "rechargeOrder");
        TABLES.put("2", "oilOrder");
        TABLES.put("4", "insuranceOrder");
        TABLES.put("6", "sweepOrder");
        TABLES.put("11", "chaUserOrder");
    }

    private static PrivateKey signingKey;

    static void register(Backend b) {
        b.on("aliPayApp", "getPayStr", Pay::aliPayStr);
        b.on("weiXinPayApp", "getPayStr", Pay::weiXinPayStr);
        b.on("userApp", "getBalance", r -> {
            JsonObject user = r.user();
            JsonObject result = new JsonObject();
            result.add("score", user.get("score"));
            result.add("balance", user.get("balance"));
            // the device of the account's last login ("" after logOut): the app's ForceOfflineService compares it with its own
            result.addProperty("deviceIdentify", Store.str(user, "deviceIdentify"));
            return result;
        });
        b.on("tiChengApp", "getTiCheng", r -> r.store.data.getAsJsonObject("config"));
        b.on("balancePayApp", "chaUserOrderBanlancePay", r -> byBalance(r, order(r, "11", r.str("orderId"))));
        b.on("balancePayApp", "getBanlancePay", r -> byBalance(r, order(r, "0", r.str("orderId"))));
        b.on("balancePayApp", "oilOrderBanlancePay", r -> byBalance(r, order(r, "2", r.str("orderId"))));
        b.on("balancePayApp", "sweepOrderBanlancePay", r -> byBalance(r, order(r, "6", r.str("orderId"))));
        b.on("pointPay", "chaUserOrderPointPay", r -> byPoints(r, order(r, "11", r.str("orderId")), config(r, "juniorAuth_point")));
        b.on("pointPay", "pointPay", r -> byPoints(r, order(r, "0", r.str("orderId")),
                config(r, "1".equals(r.str("flag")) ? "juniorAuth_VIN" : "juniorAuth_point")));
        b.on("pointPay", "sweepOrderPointPay", r -> byPoints(r, order(r, "6", r.str("sweepOrderId")), config(r, "sweep_point")));
        b.on("pointPay", "isNewUser", Pay::isNewUser);
    }

    static int config(Req r, String key) {
        return r.store.data.getAsJsonObject("config").get(key).getAsInt();
    }

    /** The order of that kind; a refusal when it is missing or not the caller's to pay. */
    public static JsonObject order(Req r, String flag, String orderId) throws Fail {
        String table = TABLES.get(flag);
        JsonObject order = table == null ? null : r.store.find(table, orderId);
        if (order == null) {
            throw new Fail("订单不存在");
        }
        return order;
    }

    private static JsonObject unpaid(JsonObject order) throws Fail {
        if (!"0".equals(order.get("state").getAsString())) {
            throw new Fail("订单已支付或已取消");
        }
        return order;
    }

    /** Pays the order from the user's balance; the result is the new balance. */
    static Object byBalance(Req r, JsonObject order) throws Fail {
        JsonObject user = r.user();
        unpaid(order);
        double money = order.get("payMoney").getAsDouble();
        double balance = user.get("balance").getAsDouble();
        if (balance < money) {
            throw new Fail("余额不足");
        }
        user.addProperty("balance", Math.round((balance - money) * 100) / 100.0);
        walletRecord(r.store, user, "订单支付", "2", money);
        markPaid(r.store, order, "2");
        r.msg("支付成功");
        return user.get("balance");
    }

    /** Pays the order with points; the result is the points left. */
    static Object byPoints(Req r, JsonObject order, int points) throws Fail {
        JsonObject user = r.user();
        unpaid(order);
        int score = user.get("score").getAsInt();
        if (score < points) {
            throw new Fail("积分不足");
        }
        user.addProperty("score", score - points);
        pointRecord(r.store, user, "积分支付", "3", points);
        order.addProperty("payPoint", points);
        markPaid(r.store, order, "3");
        r.msg("支付成功");
        return user.get("score");
    }

    /**
     * Whether the order is the user's first of its kind ("0") and so free, which also settles it; a sweep order
     * already paid ("0") opens again; else "1": it must be paid. One caller reads any "0" in the reply as free, so
     * the must-pay reply holds no 0 at all.
     */
    private static Object isNewUser(Req r) throws Fail {
        JsonObject user = r.user();
        String id = user.get("id").getAsString();
        boolean sweep = "1".equals(r.str("flag"));
        JsonObject order = sweep ? order(r, "6", r.str("orderId")) : findAny(r.store, r.str("orderId"));
        if (order == null) {
            throw new Fail("订单不存在");
        }
        boolean paidBefore = false;
        for (String table : sweep ? new String[]{"sweepOrder"} : new String[]{"authOrder", "chaUserOrder"}) {
            paidBefore |= !r.store.where(table, o -> id.equals(o.get("userId").getAsString())
                    && !"0".equals(o.get("state").getAsString()) && !"".equals(o.get("payType").getAsString())).isEmpty();
        }
        if (sweep && !"0".equals(order.get("state").getAsString())) {
            r.msg("报告已解锁");
            return "0";
        }
        if (paidBefore || !"0".equals(order.get("state").getAsString())) {
            r.msg("请支付");
            return "1";
        }
        markPaid(r.store, order, "0");
        r.msg("新用户首单免费");
        return "0";
    }

    /** An order of any kind by its id (ids are unique across tables). */
    public static JsonObject findAny(Store store, String id) {
        for (String table : TABLES.values()) {
            JsonObject order = store.find(table, id);
            if (order != null) {
                return order;
            }
        }
        return null;
    }

    /** The order is paid (by balance, points, free, or a provider's notice): a recharge credits the balance, a report's query runs. */
    public static void markPaid(Store store, JsonObject order, String payType) {
        synchronized (store) {
            order.addProperty("state", "1");
            order.addProperty("payType", payType);
            order.addProperty("payTime", Store.now());
            if (store.find("rechargeOrder", order.get("id").getAsString()) == order) {
                JsonObject user = store.find("user", order.get("userId").getAsString());
                double money = order.get("payMoney").getAsDouble();
                user.addProperty("balance", Math.round((user.get("balance").getAsDouble() + money) * 100) / 100.0);
                walletRecord(store, user, "充值", "0", money);
            } else if (store.find("authOrder", order.get("id").getAsString()) == order
                    || store.find("chaUserOrder", order.get("id").getAsString()) == order) {
                Reports.runQuery(store, order);
            }
        }
    }

    /** A wallet record: type "1"/"2" money out, other types money in. */
    public static void walletRecord(Store store, JsonObject user, String detail, String type, double money) {
        record(store, "moneyDetail", user, detail, type).addProperty("money", money);
    }

    /** A points record: type "1"/"3"/"4" points spent, other types points gained. */
    public static void pointRecord(Store store, JsonObject user, String detail, String type, int score) {
        record(store, "pointDetail", user, detail, type).addProperty("score", score);
    }

    private static JsonObject record(Store store, String table, JsonObject user, String detail, String type) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", user.get("id").getAsString());
        row.addProperty("detail", detail);
        row.addProperty("type", type);
        row.addProperty("time", Store.now());
        return store.add(table, row);
    }

    /** A new unpaid order of that kind for the user. */
    public static JsonObject newOrder(Store store, String flag, JsonObject user, double payMoney, JsonObject fields) {
        fields.addProperty("userId", user.get("id").getAsString());
        fields.addProperty("payMoney", payMoney);
        fields.addProperty("state", "0");
        fields.addProperty("payType", "");
        return store.add(TABLES.get(flag), fields);
    }

    private static Object aliPayStr(Req r) throws Fail {
        JsonObject order = unpaid(order(r, r.str("flag"), r.str("orderId")));
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", r.str("flag") + "_" + order.get("id").getAsString());
        biz.addProperty("total_amount", String.format("%.2f", order.get("payMoney").getAsDouble()));
        biz.addProperty("subject", "车主服务订单");
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", r.store.data.getAsJsonObject("config").get("alipay_appid").getAsString());
        params.put("biz_content", biz.toString());
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", "RSA2");
        params.put("timestamp", Store.now());
        params.put("version", "1.0");
        String content = join(params, false);
        String sign;
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(signingKey());
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            sign = Base64.getEncoder().encodeToString(signature.sign());
        } catch (Exception e) {
            throw new Fail("加签失败");
        }
        params.put("sign", sign);
        JsonObject result = new JsonObject();
        result.addProperty("orderStr", join(params, true));
        return result;
    }

    private static Object weiXinPayStr(Req r) throws Fail {
        JsonObject order = unpaid(order(r, r.str("flag"), r.str("orderId")));
        JsonObject config = r.store.data.getAsJsonObject("config");
        Map<String, String> params = new TreeMap<>();
        params.put("appid", config.get("wx_appid").getAsString());
        params.put("partnerid", config.get("wx_partnerid").getAsString());
        params.put("prepayid", "wx" + r.str("flag") + "_" + order.get("id").getAsString() + "_" + System.currentTimeMillis());
        params.put("package", "Sign=WXPay");
        params.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        String sign = md5(join(params, false) + "&key=" + config.get("wx_key").getAsString()).toUpperCase();
        JsonObject result = new JsonObject();
        for (Map.Entry<String, String> e : params.entrySet()) {
            result.addProperty(e.getKey(), e.getValue());
        }
        result.addProperty("sign", sign);
        return result;
    }

    private static String join(Map<String, String> params, boolean encode) {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            try {
                s.append(s.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                        .append(encode ? java.net.URLEncoder.encode(e.getValue(), "UTF-8") : e.getValue());
            } catch (java.io.UnsupportedEncodingException impossible) {
                throw new IllegalStateException(impossible);
            }
        }
        return s.toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized PrivateKey signingKey() throws java.security.NoSuchAlgorithmException {
        if (signingKey == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            signingKey = generator.generateKeyPair().getPrivate();
        }
        return signingKey;
    }
}
