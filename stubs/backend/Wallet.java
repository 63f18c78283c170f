/*
 * Backend stand-in (see Backend): the wallet, withdrawals, bank cards, points and fuel cards — userApp moneyDetail,
 * withDrawMoney; appraiserApp tixian; bankcardApp *; orderApp createRechargeOrder; pointApp getMyPointDetail;
 * pointGoodsApp *; chargeApp getJifenDealare; juHeApp createOilorder, oilRecharge. The card-BIN lookup answers from
 * the bank table of data.json; payouts of withdrawals are manual, so a withdrawal stays pending ("0") here; the
 * fuel-card provider is not rebuilt: oilRecharge marks the paid order recharged ("2").
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.List;

class Wallet {

    static void register(Backend b) {
        b.on("userApp", "moneyDetail", r -> {
            JsonObject user = r.user();
            String id = user.get("id").getAsString();
            double applyMoney = 0;
            for (JsonObject w : r.store.where("withdrawal", w -> id.equals(w.get("userId").getAsString())
                    && "0".equals(w.get("state").getAsString()))) {
                applyMoney += w.get("money").getAsDouble();
            }
            JsonObject u = new JsonObject();
            u.add("balance", user.get("balance"));
            u.add("score", user.get("score"));
            u.addProperty("applyMoney", Math.round(applyMoney * 100) / 100.0);
            JsonObject result = new JsonObject();
            result.add("user", u);
            result.add("pageResults", Store.page(mine(r, "moneyDetail", id), r.page(), 10));
            return result;
        });
        b.on("userApp", "withDrawMoney", r -> {
            String drawType = r.str("drawType");
            if (!drawType.matches("[01]")) {
                throw new Fail("请选择提现方式");
            }
            if (r.str("pic").isEmpty()) {
                throw new Fail("请上传收款二维码");
            }
            byte[] pic;
            try {
                pic = Base64.getMimeDecoder().decode(r.str("pic"));
            } catch (IllegalArgumentException e) {
                throw new Fail("收款二维码无法识别");
            }
            JsonObject w = new JsonObject();
            w.addProperty("drawType", drawType);
            Object balance = withdraw(r, w, "提现到" + ("0".equals(drawType) ? "微信" : "支付宝"));
            w.addProperty("pic", r.store.saveFile(pic, "png"));
            return balance;
        });
        b.on("appraiserApp", "tixian", r -> {
            JsonObject w = new JsonObject();
            String card = r.need("carNum", "请选择银行卡");
            for (String key : new String[]{"carNum", "bankName", "bankType", "belongsTo", "tel", "cityId"}) {
                w.addProperty(key, r.str(key));
            }
            return withdraw(r, w, "提现到" + r.str("bankName") + "(" + card.substring(Math.max(0, card.length() - 4)) + ")");
        });

        b.on("bankcardApp", "checkIsReal", r -> {
            r.msg("查询成功");
            JsonObject result = new JsonObject();
            result.add("result", bank(r, r.str("bankCard")));
            return result;
        });
        b.on("bankcardApp", "addBankCard", r -> {
            JsonObject user = r.user();
            String num = r.need("carNum", "银行卡号不能为空");
            JsonObject bank = bank(r, num);
            if (!bank.get("bank").getAsString().equals(r.str("bankName"))) {
                throw new Fail("请先查询银行卡类型");
            }
            String id = user.get("id").getAsString();
            synchronized (r.store) {
                if (!r.store.where("bankcard", c -> id.equals(c.get("userId").getAsString())
                        && num.equals(c.get("carNum").getAsString())).isEmpty()) {
                    throw new Fail("该银行卡已添加");
                }
                JsonObject card = new JsonObject();
                card.addProperty("userId", id);
                card.addProperty("carNum", num);
                card.addProperty("name", r.need("name", "持卡人姓名不能为空"));
                card.addProperty("tel", r.need("tel", "手机号不能为空"));
                card.add("bankName", bank.get("bank"));
                card.add("bankType", bank.get("nature"));
                card.add("bankImg", bank.get("logo"));
                r.store.add("bankcard", card);
            }
            r.msg("添加成功");
            return "";
        });
        b.on("bankcardApp", "deleteBankCard", r -> {
            synchronized (r.store) {
                if (!r.store.table("bankcard").remove(r.store.find("bankcard", r.str("bankcardId")))) {
                    throw new Fail("银行卡不存在");
                }
            }
            r.msg("删除成功");
            return "";
        });
        b.on("bankcardApp", "getBankCardList", r ->
                Store.page(mine(r, "bankcard", r.user().get("id").getAsString()), r.page(), 10));

        b.on("orderApp", "createRechargeOrder", r -> {
            JsonObject user = r.user();
            double money = money(r, "money");
            JsonObject fields = new JsonObject();
            fields.addProperty("money", money);
            r.msg("订单已创建");
            return Pay.newOrder(r.store, "1", user, money, fields).get("id");
        });

        b.on("pointApp", "getMyPointDetail", r -> {
            JsonObject user = r.user();
            JsonObject result = new JsonObject();
            result.add("score", user.get("score"));
            result.add("pageResults", Store.page(mine(r, "pointDetail", user.get("id").getAsString()), r.page(), 10));
            return result;
        });
        b.on("pointGoodsApp", "getPointGoodsPageList", r -> Store.page(Account.toList(r.store.list("pointGoods")), r.page(), 10));
        b.on("pointGoodsApp", "exchangePointGoods", r -> {
            JsonObject user = r.user();
            JsonObject goods = null;
            for (JsonElement g : r.store.list("pointGoods")) {
                if (g.getAsJsonObject().get("id").getAsString().equals(r.str("goodsId"))) {
                    goods = g.getAsJsonObject();
                }
            }
            if (goods == null) {
                throw new Fail("商品不存在");
            }
            int point = goods.get("point").getAsInt();
            synchronized (r.store) {
                if (user.get("score").getAsInt() < point) {
                    throw new Fail("积分不足");
                }
                user.addProperty("score", user.get("score").getAsInt() - point);
                Pay.pointRecord(r.store, user, "兑换" + goods.get("name").getAsString(), "4", point);
                JsonObject exchange = new JsonObject();
                exchange.addProperty("userId", user.get("id").getAsString());
                exchange.add("goodsId", goods.get("id"));
                exchange.add("name", goods.get("name"));
                exchange.addProperty("point", point);
                r.store.add("exchange", exchange);
            }
            r.msg("兑换成功");
            return user.get("score");
        });
        b.on("pointGoodsApp", "getPointExplaination", r -> {
            JsonObject result = new JsonObject();
            for (String key : new String[]{"login_point", "regist_point", "sweep_point", "juniorAuth_VIN", "juniorAuth_point"}) {
                result.addProperty(key, Pay.config(r, key));
            }
            return result;
        });
        b.on("chargeApp", "getJifenDealare", r -> r.store.data.getAsJsonObject("jifenDealare"));

        b.on("juHeApp", "createOilorder", r -> {
            JsonObject user = r.user();
            String type = r.str("chargeType");
            double money = money(r, "payMoney");
            int amount = (int) money;
            int proid = (int) r.num("proid");
            boolean sinopec = "1".equals(type);
            if (sinopec ? amount != money || !String.valueOf(proid).equals(sinopecProid(amount))
                    : !"2".equals(type) || proid != 10008 || r.num("cardnum") != money) {
                throw new Fail("不支持的充值类型或金额");
            }
            if (!r.str("game_userid").matches("\\d{16,19}")) {
                throw new Fail("请输入正确的加油卡号");
            }
            JsonObject fields = new JsonObject();
            for (String key : new String[]{"proid", "cardnum", "game_userid", "gasCardTel", "gasCardName", "chargeType"}) {
                fields.addProperty(key, r.str(key));
            }
            r.msg("订单已创建");
            return Pay.newOrder(r.store, "2", user, money, fields).get("id");
        });
        b.on("juHeApp", "oilRecharge", r -> {
            JsonObject order = Pay.order(r, "2", r.str("id"));
            synchronized (r.store) {
                String state = order.get("state").getAsString();
                if (!"1".equals(state)) {
                    throw new Fail("0".equals(state) ? "订单未支付" : "该订单已充值");
                }
                order.addProperty("state", "2");
                order.addProperty("rechargeTime", Store.now());
            }
            r.msg("充值成功,请稍后查询加油卡余额");
            return order.get("id");
        });
    }

    /** Rows of table for user id, newest first. */
    private static List<JsonObject> mine(Req r, String table, String id) {
        return r.store.where(table, row -> id.equals(row.get("userId").getAsString()));
    }

    private static double money(Req r, String key) throws Fail {
        double money = r.num(key);
        if (money <= 0 || money > 50000 || Math.abs(money * 100 - Math.round(money * 100)) > 1e-6) {
            throw new Fail("请输入正确的金额");
        }
        return money;
    }

    /** Sinopec's product code for a card value (the provider's). */
    private static String sinopecProid(int amount) {
        int[] values = {50, 100, 200, 500, 1000};
        for (int i = 0; i < values.length; i++) {
            if (values[i] == amount) {
                return String.valueOf(10000 + i);
            }
        }
        return "";
    }

    /** The bank of a card number by its BIN (the longest matching prefix of data.json's banks). */
    private static JsonObject bank(Req r, String number) throws Fail {
        if (!number.matches("\\d{16,19}")) {
            throw new Fail("请输入正确的银行卡号");
        }
        JsonObject found = null;
        for (JsonElement e : r.store.list("banks")) {
            String bin = e.getAsJsonObject().get("bin").getAsString();
            if (number.startsWith(bin) && (found == null || bin.length() > found.get("bin").getAsString().length())) {
                found = e.getAsJsonObject();
            }
        }
        if (found == null) {
            throw new Fail("未查询到该卡的发卡银行");
        }
        JsonObject bank = new JsonObject();
        bank.add("bank", found.get("bank"));
        bank.add("nature", found.get("nature"));
        bank.add("logo", found.get("logo"));
        return bank;
    }

    /** A pending withdrawal of money from the user's balance, with its wallet record. */
    private static Object withdraw(Req r, JsonObject w, String detail) throws Fail {
        JsonObject user = r.user();
        double money = money(r, "money");
        synchronized (r.store) {
            double balance = user.get("balance").getAsDouble();
            if (balance < money) {
                throw new Fail("可提现余额不足");
            }
            user.addProperty("balance", Math.round((balance - money) * 100) / 100.0);
            w.addProperty("userId", user.get("id").getAsString());
            w.addProperty("money", money);
            w.addProperty("state", "0");
            r.store.add("withdrawal", w);
            Pay.walletRecord(r.store, user, detail, "1", money);
        }
        r.msg("提现申请已提交,请等待审核");
        return user.get("balance");
    }
}
