/*
 * Backend stand-in (see Backend): used cars (oldcarApp list, detail, search, sell leads; also oldCarApp.sellCar),
 * favourites (collectionApp), likes (praiseApp), service outlets (netWorkApp), news flash (newsflashApp), and
 * insurance: the insurers, the paid claims-record query with its captcha (daShenApp, userInsuranceApp) and the
 * insurance article and products (insuranceApp). The claims-record partner is not rebuilt: its records are the
 * policies of data.json, and its captcha is a picture of digits made here.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

class UsedCars {
    private static final int PAGE = 10;
    private static final Random RANDOM = new Random();

    static void register(Backend b) {
        seed(b.store, "usedCars", "oldCar");
        seed(b.store, "outlets", "netWork");
        seed(b.store, "news", "newsFlash");
        b.on("oldcarApp", "getOldCarList", r -> Store.page(local(r, "oldCar"), r.page(), PAGE));
        b.on("oldcarApp", "getCarDetail", UsedCars::carDetail);
        b.on("oldcarApp", "search", UsedCars::search);
        b.on("oldcarApp", "sellCar", UsedCars::sellCar);
        b.on("oldCarApp", "sellCar", UsedCars::sellCar);
        b.on("collectionApp", "addCllection", UsedCars::toggleCollection);
        b.on("collectionApp", "getMyCollectionList", UsedCars::collections);
        b.on("collectionApp", "delCollection", UsedCars::deleteCollections);
        b.on("praiseApp", "praiseNum", UsedCars::praise);
        b.on("netWorkApp", "getNetWorkList", r -> Store.page(outlets(r), r.page(), PAGE));
        b.on("netWorkApp", "getNetWorkDetail", r -> row(r, "netWork", r.str("networkId"), "网点不存在"));
        b.on("newsflashApp", "getNewsFlashList", r -> Store.page(r.store.table("newsFlash"), r.page(), PAGE));
        b.on("newsflashApp", "getNewsFlashPageList", r -> Store.page(r.store.table("newsFlash"), 1, PAGE).get("results"));
        b.on("newsflashApp", "getNewsFlashDetail", r -> row(r, "newsFlash", r.str("newsId"), "快讯不存在"));
        b.on("daShenApp", "getPolicyCompanyList", r -> {
            JsonObject result = new JsonObject();
            result.add("response", r.store.list("insurers"));
            return result;
        });
        b.on("daShenApp", "getInsuranceClaimVerifyCode", UsedCars::verifyCode);
        b.on("daShenApp", "createQueryInsuranceClaimByPartner", UsedCars::queryClaims);
        b.on("userInsuranceApp", "createUserInsuranceOrder", UsedCars::insuranceOrder);
        b.on("userInsuranceApp", "queryUserInsuranceList", r -> {
            String userId = r.user().get("id").getAsString();
            return Store.page(r.store.where("insuranceOrder", o -> userId.equals(o.get("userId").getAsString())), r.page(), PAGE);
        });
        b.on("userInsuranceApp", "userInsuranceDetail", r -> row(r, "insuranceQuery", r.str("insuranceQueryId"), "查询记录不存在"));
        b.on("insuranceApp", "inarticle", r -> {
            JsonObject result = new JsonObject();
            result.add("article", r.store.data.get("insuranceArticle"));
            return result;
        });
        b.on("insuranceApp", "CarInsurance", UsedCars::myPolicies);
    }

    /** Copies a read-only list of data.json into a table, keeping its order (a table lists newest first). */
    private static void seed(Store store, String key, String table) {
        JsonArray rows = store.list(key);
        for (int i = rows.size() - 1; i >= 0; i--) {
            store.add(table, rows.get(i).getAsJsonObject().deepCopy());
        }
    }

    private static JsonObject row(Req r, String table, String id, String missing) throws Fail {
        JsonObject row = r.store.find(table, id);
        if (row == null) {
            throw new Fail(missing);
        }
        return row;
    }

    /** The rows of the caller's city and company (cityId, companyId of the request). */
    private static List<JsonObject> local(Req r, String table) {
        String city = r.str("cityId");
        String company = r.str("companyId");
        return r.store.where(table, row -> city.equals(row.get("cityId").getAsString())
                && company.equals(row.get("companyId").getAsString()));
    }

    /** The company's outlets in the city the screen shows (its address names it); in the user's city when none is sent. */
    private static List<JsonObject> outlets(Req r) {
        String city = r.str("city");
        String company = r.str("companyId");
        return city.isEmpty() ? local(r, "netWork") : r.store.where("netWork",
                row -> row.get("address").getAsString().contains(city) && company.equals(row.get("companyId").getAsString()));
    }

    private static boolean has(JsonObject row, String keyword, String... keys) {
        for (String key : keys) {
            if (row.get(key).getAsString().contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static Object carDetail(Req r) throws Fail {
        JsonObject car = row(r, "oldCar", r.str("carId"), "车辆不存在或已下架");
        String userId = r.str("userId");
        List<JsonObject> similar = r.store.where("oldCar", c -> c != car && c.get("cityId").equals(car.get("cityId"))
                && c.get("companyId").equals(car.get("companyId")));
        JsonObject result = new JsonObject();
        result.addProperty("isCollection", !collection(r.store, userId, car).isEmpty());
        result.add("car", car);
        result.add("list", Store.page(similar, 1, 4));
        return result;
    }

    private static Object search(Req r) {
        String keyword = r.str("message");
        boolean outlets = "1".equals(r.str("flag"));
        List<JsonObject> rows = local(r, outlets ? "netWork" : "oldCar");
        rows.removeIf(row -> outlets ? !has(row, keyword, "name", "address") : !has(row, keyword, "name", "type", "version"));
        JsonObject result = new JsonObject();
        result.add("results", Store.page(rows, r.page(), PAGE));
        return result;
    }

    /** A sell lead: the form's fields, or (from a report, which sends none) the user's own name and phone. */
    private static Object sellCar(Req r) throws Fail {
        JsonObject user = r.user();
        JsonObject lead = new JsonObject();
        lead.addProperty("userId", user.get("id").getAsString());
        if (r.value.has("carType")) {
            lead.addProperty("carType", r.need("carType", "请输入车辆型号"));
            lead.addProperty("address", r.need("address", "请输入所在城市"));
            lead.addProperty("userName", r.need("userName", "请输入姓名"));
            lead.addProperty("tel", r.need("tel", "请输入手机号"));
            if (!r.str("tel").matches("1[3-9]\\d{9}")) {
                throw new Fail("请输入正确的手机号");
            }
        } else {
            lead.addProperty("userName", user.get("name").getAsString());
            lead.addProperty("tel", user.get("tel").getAsString());
            lead.addProperty("authenticateid", r.str("authenticateid"));
        }
        r.store.add("sellCar", lead);
        r.msg("提交成功,工作人员会尽快与您联系");
        return "";
    }

    private static List<JsonObject> collection(Store store, String userId, JsonObject car) {
        String carId = car.get("id").getAsString();
        return store.where("collection", c -> userId.equals(c.get("userId").getAsString())
                && carId.equals(c.get("carId").getAsString()));
    }

    private static Object toggleCollection(Req r) throws Fail {
        JsonObject user = r.user();
        JsonObject car = row(r, "oldCar", r.str("carId"), "车辆不存在或已下架");
        synchronized (r.store) {
            List<JsonObject> mine = collection(r.store, user.get("id").getAsString(), car);
            if (!mine.isEmpty()) {
                r.store.table("collection").removeAll(mine);
                r.msg("已取消收藏");
                return "";
            }
            JsonObject row = new JsonObject();
            row.addProperty("userId", user.get("id").getAsString());
            row.addProperty("carId", car.get("id").getAsString());
            r.store.add("collection", row);
        }
        r.msg("收藏成功");
        return "";
    }

    private static Object collections(Req r) throws Fail {
        String userId = r.user().get("id").getAsString();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : r.store.where("collection", c -> userId.equals(c.get("userId").getAsString()))) {
            JsonObject car = r.store.find("oldCar", c.get("carId").getAsString());
            if (car != null) {
                JsonObject row = new JsonObject();
                row.add("id", c.get("id"));
                row.add("carId", car.get("id"));
                for (String key : new String[]{"name", "version", "thumbnail", "sellingPrice", "mileage"}) {
                    row.add(key, car.get(key));
                }
                rows.add(row);
            }
        }
        return Store.page(rows, r.page(), PAGE);
    }

    private static Object deleteCollections(Req r) throws Fail {
        List<JsonObject> gone = new ArrayList<>();
        for (String id : r.need("id", "请选择要删除的收藏").split(",")) {
            JsonObject row = r.store.find("collection", id.trim());
            if (row != null) {
                gone.add(row);
            }
        }
        if (gone.isEmpty()) {
            throw new Fail("收藏不存在");
        }
        r.store.table("collection").removeAll(gone);
        r.msg("删除成功");
        return "";
    }

    private static Object praise(Req r) throws Fail {
        String userId = r.user().get("id").getAsString();
        JsonObject car = row(r, "oldCar", r.str("carId"), "车辆不存在或已下架");
        String carId = car.get("id").getAsString();
        synchronized (r.store) {
            if (!r.store.where("praise", p -> userId.equals(p.get("userId").getAsString())
                    && carId.equals(p.get("carId").getAsString())).isEmpty()) {
                throw new Fail("您已经点过赞了");
            }
            JsonObject praise = new JsonObject();
            praise.addProperty("userId", userId);
            praise.addProperty("carId", carId);
            r.store.add("praise", praise);
            car.addProperty("praiseNum", car.get("praiseNum").getAsInt() + 1);
        }
        r.msg("点赞成功");
        return car.get("praiseNum");
    }

    // ---- insurance ----

    private static JsonObject insurer(Req r, String id) throws Fail {
        for (JsonElement e : r.store.list("insurers")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("请选择保险公司");
    }

    private static Object insuranceOrder(Req r) throws Fail {
        JsonObject user = r.user();
        if (insurer(r, r.str("companyId")).get("is_finish").getAsInt() == 0) {
            throw new Fail("该保险公司暂不可查询");
        }
        if (!r.str("vin").matches("[A-HJ-NPR-Z0-9]{17}")) {
            throw new Fail("请输入正确的车架号");
        }
        r.need("insuranceNum", "请输入保单号");
        if (!r.str("identifyNo").matches("\\d{15}|\\d{17}[\\dX]")) {
            throw new Fail("请输入正确的身份证号");
        }
        JsonObject order = Pay.newOrder(r.store, "4", user, r.store.data.get("insurancePrice").getAsDouble(), r.value.deepCopy());
        JsonObject result = new JsonObject();
        result.add("id", order.get("id"));
        return result;
    }

    /** A captcha for the query order_id (the client's number): a picture of four digits, served as a file. */
    private static Object verifyCode(Req r) throws Fail {
        insurer(r, r.str("company_id"));
        String code = String.format("%04d", RANDOM.nextInt(10000));
        JsonObject captcha = new JsonObject();
        captcha.addProperty("orderId", r.need("order_id", "参数错误"));
        captcha.addProperty("code", code);
        String path = r.store.saveFile(digits(code), "png");
        synchronized (r.store) {
            r.store.table("captcha").removeAll(r.store.where("captcha", c -> c.get("orderId").getAsString().equals(r.str("order_id"))));
            r.store.add("captcha", captcha);
        }
        JsonObject response = new JsonObject();
        response.addProperty("verify_code", "http://www.carapp.example/" + path);
        JsonObject result = new JsonObject();
        result.add("response", response);
        return result;
    }

    /** Runs the paid query: checks the captcha, finds the policy, stores the result (state 2), or fails it (3). */
    private static Object queryClaims(Req r) throws Fail {
        JsonObject order = Pay.order(r, "4", r.str("id"));
        if (!"1".equals(order.get("state").getAsString())) {
            throw new Fail("0".equals(order.get("state").getAsString()) ? "订单未支付" : "该订单已查询");
        }
        JsonObject insurer = insurer(r, order.get("companyId").getAsString());
        if (insurer.get("is_need_code").getAsInt() == 1) {
            synchronized (r.store) {
                List<JsonObject> sent = r.store.where("captcha", c -> c.get("orderId").getAsString().equals(r.str("order_id"))
                        && c.get("code").getAsString().equals(r.str("verify_code")));
                if (sent.isEmpty()) {
                    throw new Fail("验证码错误");
                }
                r.store.table("captcha").removeAll(sent);
            }
        }
        JsonObject policy = null;
        for (JsonElement e : r.store.list("insurancePolicies")) {
            JsonObject p = e.getAsJsonObject();
            boolean same = true;
            for (String key : new String[]{"companyId", "insuranceNum", "vin", "identifyNo"}) {
                same &= p.get(key).getAsString().equalsIgnoreCase(order.get(key).getAsString());
            }
            policy = same ? p : policy;
        }
        if (policy == null) {
            order.addProperty("state", "3");
            throw new Fail("未查询到该保单,请核对保单号、车架号和身份证号");
        }
        JsonArray insurance = new JsonArray();
        insurance.add(item("保险公司", insurer.get("title").getAsString()));
        insurance.add(item("保单号", policy.get("insuranceNum").getAsString()));
        insurance.add(item("被保险人", policy.get("insured").getAsString()));
        insurance.add(item("险种", policy.get("classify").getAsString()));
        insurance.add(item("保险期间", policy.get("startDate").getAsString() + " 至 " + policy.get("endDate").getAsString()));
        JsonArray claims = new JsonArray();
        for (JsonElement e : policy.getAsJsonArray("claims")) {
            claims.add(item(e.getAsJsonObject().get("date").getAsString(), e.getAsJsonObject().get("content").getAsString()));
        }
        JsonObject query = new JsonObject();
        query.addProperty("orderId", order.get("id").getAsString());
        query.add("insuranceList", insurance);
        query.add("claimList", claims);
        r.store.add("insuranceQuery", query);
        order.addProperty("insuranceQueryId", query.get("id").getAsString());
        order.addProperty("state", "2");
        JsonObject response = new JsonObject();
        response.add("insurance", insurance);
        response.add("claim", claims);
        JsonObject result = new JsonObject();
        result.add("response", response);
        r.msg("查询成功");
        return result;
    }

    private static JsonObject item(String title, String content) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("content", content);
        return item;
    }

    /** The user's own policies (by phone), as insurance products. */
    private static Object myPolicies(Req r) throws Fail {
        String tel = r.user().get("tel").getAsString();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : r.store.list("insurancePolicies")) {
            JsonObject p = e.getAsJsonObject();
            if (tel.equals(p.get("tel").getAsString())) {
                JsonObject row = new JsonObject();
                row.add("policynum", p.get("insuranceNum"));
                for (String key : new String[]{"name", "classify", "insurancedescriotion", "thumbnail"}) {
                    row.add(key, p.get(key));
                }
                rows.add(row);
            }
        }
        return Store.page(rows, r.page(), PAGE);
    }

    /** Four digits drawn as seven-segment figures, dark on light (no fonts needed). */
    private static byte[] digits(String code) throws Fail {
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        // segment a..g: x, y, width, height in a 20 x 36 cell
        int[][] boxes = {{3, 2, 14, 3}, {16, 4, 3, 13}, {16, 19, 3, 13}, {3, 31, 14, 3}, {1, 19, 3, 13}, {1, 4, 3, 13}, {3, 16, 14, 3}};
        BufferedImage image = new BufferedImage(104, 40, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 104; x++) {
                image.setRGB(x, y, 0xF2EFD8);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            int mask = segments[code.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((mask >> s & 1) == 1) {
                    int[] b = boxes[s];
                    for (int y = b[1]; y < b[1] + b[3]; y++) {
                        for (int x = b[0]; x < b[0] + b[2]; x++) {
                            image.setRGB(6 + i * 24 + x, 2 + y, 0x1F3A93);
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new Fail("验证码生成失败");
        }
        return out.toByteArray();
    }
}
