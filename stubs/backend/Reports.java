/*
 * Backend stand-in (see Backend): reports and the orders behind them — authenticApp (auth orders: junior, senior
 * and VIN, and their results), daShenApp getBrandInfo / getUsedCarRecord, juHeApp createJuheParam / getUsedCarPrice,
 * vinPicApp, chargeApp.getChargeDealare, chaUserOrderApp createChaUserOrder / getJuheParam / getPriceRange,
 * orderApp.getOrderMsg, sweepOrderApp (unlocking another user's report by its QR code), oldcarApp.isFamousCar,
 * askQuestionApp (Q&A) and the report page. The VIN partner and the valuation provider are not rebuilt: a report is
 * derived from the order's own input (the VIN's maker code and model year, decoded with data.json's tables; model,
 * city, registration month, mileage, guide price) when the order's query runs, which is once it is paid for (a junior
 * appraisal's once its valuation parameters are stored too). A senior order waits for its offline inspection:
 * inspect() is the appraiser's back office (only a test calls it).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import ixdafen.lingxiu.com.utils.VinUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Reports {
    private static final String[] REPORT_FIELDS = {"city", "licenseTime", "mileage", "dischargeLevel", "xczdPrice",
            "jkxcPrice", "pgPrice", "pgdj", "content", "resultReport"};

    static void register(Backend b) {
        for (JsonElement q : b.store.list("questions")) {
            JsonObject question = q.getAsJsonObject().deepCopy();
            JsonArray answers = (JsonArray) question.remove("answers");
            question.addProperty("time", Store.now());
            String id = b.store.add("question", question).get("id").getAsString();
            for (JsonElement a : answers) {
                JsonObject answer = a.getAsJsonObject().deepCopy();
                answer.addProperty("questionId", id);
                answer.addProperty("time", Store.now());
                b.store.add("answer", answer);
            }
        }
        b.on("authenticApp", "createAuthOrder", r -> createAuthOrder(r, "1".equals(r.str("flag")) ? "1" : "0"));
        b.on("authenticApp", "createVINOrder", r -> createAuthOrder(r, "2"));
        b.on("authenticApp", "getJuniorAuthPoint", r -> Pay.config(r, "1".equals(r.str("flag")) ? "juniorAuth_VIN" : "juniorAuth_point"));
        b.on("authenticApp", "getSuperiorAuthPrice", r -> {
            JsonObject result = new JsonObject();
            result.add("balance", r.user().get("balance"));
            result.addProperty("orderPrice", tierFee(r.store, number(r.str("price"), "请选择车型")));
            return result;
        });
        b.on("authenticApp", "getResultByOrderId", Reports::result);
        b.on("authenticApp", "getMaintenanceByOrderId", r -> report(r).get("maintenance"));
        b.on("authenticApp", "getTestItems", Reports::testItems);
        b.on("authenticApp", "getSecondTestItems", Reports::secondTestItems);
        b.on("vinPicApp", "getListByOrderId", r -> {
            try {
                return report(r).get("photos");
            } catch (Fail noReport) {
                return new JsonArray();
            }
        });
        b.on("chargeApp", "getChargeDealare", r -> r.store.data.get("chargeDealare"));
        b.on("daShenApp", "getBrandInfo", Reports::brandInfo);
        b.on("daShenApp", "getUsedCarRecord", r -> query(r, authOrder(r), "查询成功,报告已生成"));
        b.on("juHeApp", "createJuheParam", r -> {
            JsonObject order = authOrder(r);
            order.add("juheParam", juheParam(r, order));
            runQuery(r.store, order);
            r.msg("保存成功");
            return "";
        });
        b.on("juHeApp", "getUsedCarPrice", Reports::usedCarPrice);
        b.on("chaUserOrderApp", "createChaUserOrder", Reports::createChaUserOrder);
        b.on("chaUserOrderApp", "getJuheParam", r -> {
            JsonObject p = paramsOf(r.store, reportOrder(r.store, r.str("orderId")));
            JsonObject result = new JsonObject();
            for (String key : new String[]{"useddate", "useddateMonth", "mileage", "province", "car"}) {
                result.add(key, p.get(key));
            }
            result.addProperty("cityName", p.get("cityName").getAsString());
            if (p.get("price").getAsString().matches("\\d+(\\.\\d+)?")) {
                result.addProperty("price", p.get("price").getAsDouble());
            }
            return result;
        });
        b.on("chaUserOrderApp", "getPriceRange", r -> Store.page(Account.toList(r.store.list("priceRange")), r.page(), 20));
        b.on("orderApp", "getOrderMsg", r -> {
            JsonObject order = reportOrder(r.store, r.str("orderId"));
            JsonObject p = paramsOf(r.store, order);
            JsonObject car = new JsonObject();
            car.addProperty("licenseTime", p.get("useddate").getAsString() + "-" + p.get("useddateMonth").getAsString() + "-01 00:00:00");
            car.addProperty("carType", Store.str(order, isAuth(order) ? "carType" : "juHeCarName"));
            JsonObject result = new JsonObject();
            result.addProperty("vin", Store.str(order, "vin"));
            result.addProperty("engineNum", Store.str(order, "engineNum"));
            p.remove("cityName");
            result.add("juheParam", p);
            result.add("order", car);
            return result;
        });
        b.on("sweepOrderApp", "createChaSweepOrder", Reports::createSweepOrder);
        b.on("sweepOrderApp", "getSweepOrderByPage", Reports::sweepOrders);
        b.on("oldcarApp", "isFamousCar", r -> r.store.list("famousBrands").contains(new JsonPrimitive(r.str("type"))));
        b.on("askQuestionApp", "askQuestion", Reports::ask);
        b.on("askQuestionApp", "getQuestionByPage", r -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject q : r.store.table("question")) {
                rows.add(withAnswers(r.store, q));
            }
            return Store.page(rows, r.page(), 10);
        });
        b.on("askQuestionApp", "getQuestionDetail", r -> {
            JsonObject question = r.store.find("question", r.str("questionId"));
            if (question == null) {
                throw new Fail("问题不存在");
            }
            return withAnswers(r.store, question);
        });
        b.page("/chaUserOrderResultAction/toChaUserOrderResult.do", q -> page(b.store, q.get("id")));
    }

    // ---- orders ----

    private static Object createAuthOrder(Req r, String checktype) throws Fail {
        JsonObject user = r.user();
        String vin = vin(r);
        JsonObject maker = maker(r.store, vin);
        if ("2".equals(checktype) && maker == null) {
            throw new Fail("未能通过车架号识别品牌");
        }
        double money = config(r.store, "2".equals(checktype) ? "vinAuth_money" : "juniorAuth_money");
        if ("1".equals(checktype)) {
            money = number(r.str("price"), "鉴定价格有误");
        }
        JsonObject fields = r.value.deepCopy();
        fields.remove("userId");
        fields.addProperty("vin", vin);
        fields.addProperty("checktype", checktype);
        fields.addProperty("code", ("2".equals(checktype) ? "VIN" : "JD") + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()));
        JsonObject authenticate = r.store.add("authenticate", new JsonObject());
        fields.addProperty("authenticateId", authenticate.get("id").getAsString());
        JsonObject order = Pay.newOrder(r.store, "0", user, money, fields);
        authenticate.addProperty("orderId", order.get("id").getAsString());
        JsonObject result = new JsonObject();
        result.add("orderId", order.get("id"));
        result.add("authenticateId", authenticate.get("id"));
        r.msg("下单成功");
        return result;
    }

    private static Object createChaUserOrder(Req r) throws Fail {
        JsonObject user = r.user();
        String vin = vin(r);
        r.need("car", "请选择车型");
        r.need("useddate", "请选择上牌时间");
        boolean senior = "1".equals(r.str("checkType"));
        double money = senior ? tierFee(r.store, number(r.str("xczdj"), "请选择车型")) + config(r.store, "downMoney")
                : config(r.store, "juniorAuth_money");
        JsonObject fields = r.value.deepCopy();
        fields.remove("userId");
        fields.addProperty("vin", vin);
        fields.addProperty("checkType", senior ? "1" : "0");
        fields.addProperty("ordernum", "CX" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()));
        JsonObject order = Pay.newOrder(r.store, "11", user, money, fields);
        JsonObject result = new JsonObject();
        result.add("id", order.get("id"));
        result.addProperty("payMoney", money);
        r.msg("下单成功");
        return result;
    }

    private static JsonObject authOrder(Req r) throws Fail {
        return Pay.order(r, "0", r.str("orderId"));
    }

    /** The valuation parameters of the request, as createJuheParam stores them (its id is the authenticate id). */
    private static JsonObject juheParam(Req r, JsonObject order) {
        JsonObject p = new JsonObject();
        p.addProperty("id", Store.str(order, "authenticateId"));
        p.addProperty("orderId", Store.str(order, "id"));
        for (String key : new String[]{"carstatus", "purpose", "city", "province", "car", "useddate", "useddateMonth", "mileage"}) {
            p.addProperty(key, r.str(key));
        }
        p.addProperty("price", r.str("xczdPrice"));
        return p;
    }

    /** The valuation: stores the parameters, then runs a junior order's query; a senior order waits for its inspection. */
    private static Object usedCarPrice(Req r) throws Fail {
        JsonObject order = authOrder(r);
        if (!r.str("authenticateId").isEmpty() && !r.str("authenticateId").equals(Store.str(order, "authenticateId"))) {
            throw new Fail("鉴定记录不存在");
        }
        if ("0".equals(Store.str(order, "state"))) {
            throw new Fail("订单未支付");
        }
        order.add("juheParam", juheParam(r, order));
        if (!r.str("engine_number").isEmpty()) {
            order.addProperty("engineNum", r.str("engine_number"));
        }
        if ("1".equals(kind(order))) {
            r.msg("支付成功,请等待评估师联系上门检测");
            return "";
        }
        return query(r, order, "估价完成,报告已生成");
    }

    private static Object query(Req r, JsonObject order, String done) throws Fail {
        if ("0".equals(Store.str(order, "state"))) {
            throw new Fail("订单未支付");
        }
        JsonObject report = ensureReport(r.store, order);
        r.msg(done);
        JsonObject result = new JsonObject();
        for (String key : new String[]{"xczdPrice", "jkxcPrice", "pgPrice"}) {
            result.add(key, report.get(key));
        }
        return result;
    }

    /** The query or auth order whose report is asked for. */
    static JsonObject reportOrder(Store store, String id) throws Fail {
        JsonObject order = store.find("chaUserOrder", id);
        order = order != null ? order : store.find("authOrder", id);
        if (order == null) {
            throw new Fail("订单不存在");
        }
        return order;
    }

    private static boolean isAuth(JsonObject order) {
        return order.has("checktype");
    }

    /** "0" junior, "1" senior, "2" VIN. */
    private static String kind(JsonObject order) {
        return isAuth(order) ? Store.str(order, "checktype") : "1".equals(Store.str(order, "checkType")) ? "1" : "0";
    }

    /** The order's valuation parameters in getOrderMsg's names, plus cityName, from whichever kind of order. */
    private static JsonObject paramsOf(Store store, JsonObject order) {
        JsonObject p = order.has("juheParam") ? order.getAsJsonObject("juheParam").deepCopy() : new JsonObject();
        int[] ym = registered(store, order);
        if (!isAuth(order)) {
            p.addProperty("id", Store.str(order, "id"));
            p.addProperty("orderId", Store.str(order, "id"));
            for (String key : new String[]{"mileage", "province", "car", "purpose"}) {
                p.addProperty(key, Store.str(order, key));
            }
            p.addProperty("price", Store.str(order, "xczdj"));
            p.addProperty("city", Store.str(order, "cityName"));
        }
        for (String key : new String[]{"id", "orderId", "mileage", "price", "city", "province", "car", "purpose"}) {
            if (!p.has(key)) {
                p.addProperty(key, "id".equals(key) ? Store.str(order, "authenticateId") : "orderId".equals(key) ? Store.str(order, "id")
                        : "mileage".equals(key) || "city".equals(key) ? Store.str(order, key) : "");
            }
        }
        if (!p.has("carstatus")) {
            p.addProperty("carstatus", "2");
        }
        p.addProperty("useddate", String.valueOf(ym[0]));
        p.addProperty("useddateMonth", String.format("%02d", ym[1]));
        p.addProperty("cityName", isAuth(order) ? Store.str(order, "city") : Store.str(order, "cityName"));
        return p;
    }

    // ---- sweep (scan) orders ----

    private static Object createSweepOrder(Req r) throws Fail {
        JsonObject user = r.user();
        String userId = user.get("id").getAsString();
        JsonObject scanned;
        try {
            scanned = reportOrder(r.store, r.need("orderId", "二维码无效"));
        } catch (Fail unknown) {
            throw new Fail("二维码无效");
        }
        ensureReport(r.store, scanned);
        String orderId = scanned.get("id").getAsString();
        List<JsonObject> before = r.store.where("sweepOrder",
                o -> userId.equals(Store.str(o, "userId")) && orderId.equals(Store.str(o, "orderId")));
        JsonObject sweep = before.isEmpty() ? null : before.get(0);
        if (sweep == null) {
            JsonObject fields = new JsonObject();
            fields.addProperty("orderId", orderId);
            String type = r.str("type");
            fields.addProperty("type", !type.isEmpty() ? type : new String[]{"初级", "高级", "vin"}[Integer.parseInt(kind(scanned))]);
            fields.addProperty("brandName", scanned.getAsJsonObject("report").get("brand").getAsString());
            fields.addProperty("createTime", Store.now());
            fields.addProperty("payPoint", Pay.config(r, "sweep_point"));
            sweep = Pay.newOrder(r.store, "6", user, config(r.store, "sweep_money"), fields);
        }
        JsonObject result = new JsonObject();
        for (String key : new String[]{"id", "payPoint", "payMoney", "state"}) {
            result.add(key, sweep.get(key));
        }
        r.msg("下单成功");
        return result;
    }

    private static Object sweepOrders(Req r) throws Fail {
        String userId = r.user().get("id").getAsString();
        String state = r.str("state");
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject o : r.store.where("sweepOrder", o -> userId.equals(Store.str(o, "userId")) && (state.isEmpty() || state.equals(Store.str(o, "state"))))) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "orderId", "state", "payType", "type", "brandName", "createTime"}) {
                row.add(key, o.get(key));
            }
            String paid = Store.str(o, "payType");
            row.add("payMoney", "3".equals(paid) ? o.get("payPoint") : "0".equals(paid) ? new JsonPrimitive(0) : o.get("payMoney"));
            rows.add(row);
        }
        return Store.page(rows, r.page(), 10);
    }

    // ---- reports ----

    /**
     * Runs a paid junior or VIN order's query (a junior appraisal's once it has its valuation parameters): the report
     * when its VIN can be decoded, else the failure.
     */
    static void runQuery(Store store, JsonObject order) {
        synchronized (store) {
            if (!"1".equals(Store.str(order, "state")) || "1".equals(kind(order))
                    || "0".equals(Store.str(order, "checktype")) && !order.has("juheParam")) {
                return;
            }
            String vin = Store.str(order, "vin");
            String problem = !legal(vin) ? "车架号校验失败" : maker(store, vin) == null ? "未能通过车架号识别品牌"
                    : modelYear(store, vin) == 0 ? "未能识别车型年款" : null;
            if (problem == null) {
                order.add("report", derive(store, order, false));
                order.addProperty("state", "2");
            } else {
                order.addProperty("state", "5");
                order.addProperty("reason", problem);
            }
            order.addProperty("queryTime", Store.now());
        }
    }

    /** The appraiser's back office: records a paid senior order's offline inspection, which completes its report. */
    public static void inspect(Store store, JsonObject order) {
        synchronized (store) {
            if ("1".equals(Store.str(order, "state")) && "1".equals(kind(order))) {
                order.add("report", derive(store, order, true));
                order.addProperty("state", "2");
            }
        }
    }

    static JsonObject ensureReport(Store store, JsonObject order) throws Fail {
        runQuery(store, order);
        switch (Store.str(order, "state")) {
            case "2":
            case "3":
                return order.getAsJsonObject("report");
            case "0":
                throw new Fail("订单未支付");
            case "1":
                throw new Fail("等待评估师线下检测");
            case "4":
                throw new Fail("订单已取消");
            case "5":
                throw new Fail("查询失败," + Store.str(order, "reason"));
            default:
                throw new Fail("订单已退款");
        }
    }

    private static JsonObject report(Req r) throws Fail {
        return ensureReport(r.store, reportOrder(r.store, r.str("orderId")));
    }

    private static Object result(Req r) throws Fail {
        JsonObject order = reportOrder(r.store, r.str("orderId"));
        JsonObject report;
        String pending = null;
        try {
            report = ensureReport(r.store, order);
        } catch (Fail notYet) {
            pending = notYet.getMessage();
            report = derive(r.store, order, false);
        }
        JsonObject auth = new JsonObject();
        auth.addProperty("id", isAuth(order) ? Store.str(order, "authenticateId") : Store.str(order, "id"));
        auth.addProperty("vin", Store.str(order, "vin"));
        auth.addProperty("type", new String[]{"1", "2", "0"}[Integer.parseInt(kind(order))]);
        String model = report.get("model").getAsString();
        auth.addProperty("carType", model.isEmpty() ? report.get("brand").getAsString() : model);
        for (int i = 0; i < REPORT_FIELDS.length; i++) {
            auth.add(REPORT_FIELDS[i], pending != null && i > 3 ? JsonNull.INSTANCE : report.get(REPORT_FIELDS[i]));
        }
        if (pending != null) {
            auth.addProperty("content", pending);
        }
        JsonObject result = new JsonObject();
        result.add("auth", auth);
        result.add("appraiser", report.has("appraiser") ? report.get("appraiser") : JsonNull.INSTANCE);
        return result;
    }

    /** getTestItems: the check categories ("id" empty) with their counts, or the points of one checked part. */
    private static Object testItems(Req r) throws Fail {
        JsonObject report = report(r);
        JsonArray checklist = r.store.list("checklist");
        JsonArray result = new JsonArray();
        String id = r.str("id");
        if (id.isEmpty()) {
            for (int c = 0; c < checklist.size(); c++) {
                JsonObject category = checklist.get(c).getAsJsonObject();
                JsonArray parts = category.getAsJsonArray("items");
                int errors = 0;
                for (int i = 0; i < parts.size(); i++) {
                    errors += faulty(report, c + "-" + i + "-") ? 1 : 0;
                }
                JsonObject row = new JsonObject();
                row.add("item", category.get("item"));
                row.add("thumnail", category.get("thumnail"));
                row.addProperty("childNum", parts.size());
                row.addProperty("errorNum", errors);
                result.add(row);
            }
            return result;
        }
        String[] ci = id.split("-");
        JsonArray points;
        try {
            points = checklist.get(Integer.parseInt(ci[0])).getAsJsonObject().getAsJsonArray("items")
                    .get(Integer.parseInt(ci[1])).getAsJsonObject().getAsJsonArray("points");
        } catch (RuntimeException e) {
            throw new Fail("检测项目不存在");
        }
        for (int p = 0; p < points.size(); p++) {
            JsonObject row = new JsonObject();
            row.add("item", points.get(p));
            row.addProperty("state", faulty(report, id + "-" + p) ? "1" : "0");
            result.add(row);
        }
        return result;
    }

    /** getSecondTestItems: each category with its checked parts (pictures as absolute URLs). */
    private static Object secondTestItems(Req r) throws Fail {
        JsonObject report = report(r);
        JsonArray checklist = r.store.list("checklist");
        JsonArray result = new JsonArray();
        for (int c = 0; c < checklist.size(); c++) {
            JsonObject category = checklist.get(c).getAsJsonObject();
            JsonArray parts = category.getAsJsonArray("items");
            JsonArray list = new JsonArray();
            for (int i = 0; i < parts.size(); i++) {
                JsonObject part = parts.get(i).getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("id", c + "-" + i);
                row.add("item", part.get("item"));
                row.addProperty("childNum", part.getAsJsonArray("points").size());
                row.addProperty("state", faulty(report, c + "-" + i + "-") ? "1" : "0");
                row.addProperty("thumnail", "http://www.carcheck.example/" + category.get("thumnail").getAsString());
                list.add(row);
            }
            JsonObject group = new JsonObject();
            group.add("item", category.get("item"));
            group.addProperty("state", "0");
            group.add("testItemsList", list);
            result.add(group);
        }
        return result;
    }

    private static boolean faulty(JsonObject report, String prefix) {
        for (JsonElement fault : report.getAsJsonArray("faults")) {
            if (fault.getAsString().startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The report of an order, from its own input: maker and model year from the VIN, the registration month
     * (a VIN order: June of the model year), the mileage in 万公里 (a VIN order: 1.5万 a year), the guide price.
     * One maintenance record a year since registration; the VIN's digest decides whether the car had an accident
     * repair, which also marks an accident-check part and lowers the appraised price.
     */
    static JsonObject derive(Store store, JsonObject order, boolean inspected) {
        JsonObject data = store.data;
        String vin = Store.str(order, "vin").toUpperCase();
        JsonObject maker = maker(store, vin);
        int digest = vin.hashCode() & 0x7fffffff;
        int[] ym = registered(store, order);
        Calendar now = Calendar.getInstance();
        int months = Math.max(0, (now.get(Calendar.YEAR) - ym[0]) * 12 + now.get(Calendar.MONTH) + 1 - ym[1]);
        double wan = parse(Store.str(order, "mileage"));
        if (wan <= 0) {
            wan = months * 0.125;
        }
        double age = months / 12.0;
        boolean accident = digest % 3 == 0 && months >= 24;
        JsonArray records = new JsonArray();
        JsonArray items = data.getAsJsonArray("maintenanceItems");
        JsonArray repairs = data.getAsJsonArray("repairItems");
        for (int year = months / 12; year >= Math.max(1, months / 12 - 9); year--) {
            if (accident && year == months / 24) {
                records.add(record(100 + year, "1", wan * year * 12 / months + 0.03, ym[0] + year, ym[1], 20,
                        repairs.get(digest % repairs.size()).getAsString()));
            }
            records.add(record(year, "0", wan * year * 12 / months, ym[0] + year, ym[1], 15, items.get((year - 1) % items.size()).getAsString()));
        }
        JsonObject param = order.has("juheParam") ? order.getAsJsonObject("juheParam") : new JsonObject();
        double guide = parse(isAuth(order) ? Store.str(param, "price") : Store.str(order, "xczdj"));
        String condition = Store.str(param, "carstatus");
        double market = guide * Math.pow(0.88, age) * Math.max(0.6, 1 - wan * 0.008)
                * ("1".equals(condition) ? 1.05 : "3".equals(condition) ? 0.9 : 1.0);
        String brand = maker == null ? "" : maker.get("brand").getAsString();
        String model = Store.str(order, isAuth(order) ? "carType" : "juHeCarName");
        JsonObject report = new JsonObject();
        report.addProperty("brand", brand);
        report.addProperty("modelYear", modelYear(store, vin));
        report.addProperty("model", model);
        report.addProperty("city", isAuth(order) && Store.str(order, "city").isEmpty() ? Store.str(order, "address")
                : Store.str(order, isAuth(order) ? "city" : "cityName"));
        report.addProperty("licenseTime", String.format("%d-%02d-01 00:00:00", ym[0], ym[1]));
        report.addProperty("mileage", String.valueOf(Math.round(wan * 10000)));
        String discharge = Store.str(order, "dischargeLevel");
        report.addProperty("dischargeLevel", !discharge.isEmpty() ? discharge
                : ym[0] < 2008 ? "国3" : ym[0] < 2013 ? "国4" : ym[0] < 2019 ? "国5" : "国6");
        report.addProperty("xczdPrice", guide > 0 ? String.format("%.2f", guide) : "");
        report.addProperty("jkxcPrice", guide > 0 ? String.format("%.2f", market) : "");
        report.addProperty("pgPrice", guide > 0 ? String.format("%.2f", market * (accident ? 0.9 : 1.0)) : "");
        report.addProperty("pgdj", accident ? "C级 有事故维修记录" : age > 6 || wan > 12 ? "B级 车况一般" : "A级 车况良好");
        int services = months / 12 < 1 ? 0 : Math.min(months / 12, 10);
        report.addProperty("resultReport", (accident ? "有事故维修记录" : "无事故维修记录") + ",无火烧记录,无水泡记录,无调表记录,保养记录" + services + "次");
        report.addProperty("content", String.format("%s%s %s,%d年%02d月上牌,表显里程%.1f万公里,共%d条保养记录,%s。",
                modelYear(store, vin) > 0 ? modelYear(store, vin) + "款" : "", brand, model, ym[0], ym[1], wan, services,
                accident ? "有1条事故维修记录" : "无事故维修记录"));
        report.add("maintenance", records);
        JsonArray faults = new JsonArray();
        if (accident) {
            faults.add("0-" + digest % data.getAsJsonArray("checklist").get(0).getAsJsonObject().getAsJsonArray("items").size() + "-0");
        }
        if (age > 5 || wan > 10) {
            faults.add("2-0-" + digest % 4);
        }
        report.add("faults", faults);
        JsonArray photos = new JsonArray();
        if (inspected) {
            JsonArray appraisers = data.getAsJsonArray("appraisers");
            report.add("appraiser", appraisers.get(digest % appraisers.size()).deepCopy());
            JsonArray angles = data.getAsJsonArray("reportPhotos");
            for (int i = 0; i < angles.size(); i++) {
                JsonObject photo = new JsonObject();
                photo.addProperty("syntheticPic", "upload/report/" + Store.str(order, "id") + "/" + (i + 1) + ".png");
                photo.add("depict", angles.get(i));
                photos.add(photo);
            }
        }
        report.add("photos", photos);
        report.addProperty("time", Store.now());
        return report;
    }

    private static JsonObject record(int id, String status, double wan, int year, int month, int day, String content) {
        JsonObject record = new JsonObject();
        record.addProperty("id", id);
        record.addProperty("status", status);
        record.addProperty("kilometers", Math.round(wan * 10000));
        record.addProperty("date", String.format("%d-%02d-%02d 10:00:00", year, month, day));
        record.addProperty("content", content);
        return record;
    }

    /** The registration year and month: the order's own, else (a VIN order) June of the model year, else this month. */
    private static int[] registered(Store store, JsonObject order) {
        String text = isAuth(order) ? Store.str(order, "licenseTime") : Store.str(order, "useddate") + "-" + Store.str(order, "useddateMonth");
        if (isAuth(order) && order.has("juheParam") && text.isEmpty()) {
            JsonObject p = order.getAsJsonObject("juheParam");
            text = Store.str(p, "useddate") + "-" + Store.str(p, "useddateMonth");
        }
        String[] parts = text.split("-");
        try {
            return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
        } catch (RuntimeException e) {
            int year = modelYear(store, Store.str(order, "vin"));
            return year > 0 ? new int[]{year, 6} : new int[]{Calendar.getInstance().get(Calendar.YEAR), 1};
        }
    }

    // ---- VIN ----

    private static String vin(Req r) throws Fail {
        String vin = r.need("vin", "请输入车架号").toUpperCase();
        if (vin.length() != 17) {
            throw new Fail("请输入正确的17位车架号");
        }
        return vin;
    }

    /** ISO 3779 (upper case only): the app's own check. */
    static boolean legal(String vin) {
        return vin.matches("[A-HJ-NPR-Z0-9]{17}") && VinUtil.isLegal(vin);
    }

    private static JsonObject maker(Store store, String vin) {
        JsonElement maker = vin.length() < 3 ? null : store.data.getAsJsonObject("wmi").get(vin.substring(0, 3));
        return maker == null ? null : maker.getAsJsonObject();
    }

    private static int modelYear(Store store, String vin) {
        JsonElement year = vin.length() < 10 ? null : store.data.getAsJsonObject("vinYears").get(vin.substring(9, 10));
        return year == null ? 0 : year.getAsInt();
    }

    private static Object brandInfo(Req r) throws Fail {
        String vin = r.str("vin").toUpperCase();
        JsonObject result = new JsonObject();
        JsonObject maker = maker(r.store, vin);
        if (!legal(vin)) {
            result.addProperty("error_code", "40008");
            throw new Fail("不合法的车架号", result);
        }
        if (maker == null) {
            result.addProperty("error_code", "40002");
            throw new Fail("未能通过车架号识别品牌", result);
        }
        JsonObject response = new JsonObject();
        response.add("brand_name", maker.get("brand"));
        response.add("is_need_engine_number", maker.get("engine"));
        result.addProperty("error_code", "0");
        result.add("response", response);
        r.msg("识别成功:" + maker.get("brand").getAsString());
        return result;
    }

    // ---- prices ----

    /** The senior-appraisal fee of the tier that holds the guide price (万元). */
    static double tierFee(Store store, double guide) {
        JsonArray tiers = store.list("priceRange");
        for (JsonElement tier : tiers) {
            JsonObject t = tier.getAsJsonObject();
            if (guide >= t.get("min").getAsDouble() && guide < t.get("max").getAsDouble()) {
                return t.get("price").getAsDouble();
            }
        }
        return tiers.get(tiers.size() - 1).getAsJsonObject().get("price").getAsDouble();
    }

    private static double config(Store store, String key) {
        return store.data.getAsJsonObject("config").get(key).getAsDouble();
    }

    private static double number(String text, String message) throws Fail {
        double value = parse(text);
        if (value <= 0) {
            throw new Fail(message);
        }
        return value;
    }

    private static double parse(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- Q&A ----

    private static Object ask(Req r) throws Fail {
        JsonObject user = r.user();
        JsonObject row = new JsonObject();
        row.add("userId", user.get("id"));
        row.addProperty("userName", r.str("userName").isEmpty() ? user.get("name").getAsString() : r.str("userName"));
        row.addProperty("content", r.need("content", "内容不能为空"));
        row.addProperty("time", Store.now());
        String askingId = r.str("askingId");
        if (askingId.isEmpty()) {
            r.store.add("question", row);
            r.msg("提问成功");
        } else {
            if (r.store.find("question", askingId) == null) {
                throw new Fail("问题不存在");
            }
            row.addProperty("questionId", askingId);
            row.add("userImg", user.get("headImg"));
            r.store.add("answer", row);
            r.msg("回答成功");
        }
        return "";
    }

    /** A question with its answers, oldest first; without questionList when it has none. */
    private static JsonObject withAnswers(Store store, JsonObject question) {
        JsonObject row = question.deepCopy();
        String id = question.get("id").getAsString();
        List<JsonObject> answers = store.where("answer", a -> id.equals(Store.str(a, "questionId")));
        if (!answers.isEmpty()) {
            JsonArray list = new JsonArray();
            for (int i = answers.size() - 1; i >= 0; i--) {
                list.add(answers.get(i));
            }
            row.add("questionList", list);
        }
        return row;
    }

    // ---- the report page ----

    private static String page(Store store, String id) throws Fail {
        JsonObject order;
        JsonObject report;
        if ("1".equals(id)) {
            order = store.data.getAsJsonObject("sampleReport");
            report = derive(store, order, false);
        } else {
            order = reportOrder(store, id == null ? "" : id);
            report = ensureReport(store, order);
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>")
                .append(new String[]{"初级鉴定报告", "高级鉴定报告", "VIN查询报告"}[Integer.parseInt(kind(order))])
                .append("</h3><p>报告编号:").append(Store.str(order, isAuth(order) ? "code" : "ordernum")).append("</p><table>");
        String[][] rows = {{"车架号", Store.str(order, "vin")}, {"品牌", report.get("brand").getAsString()},
                {"年款", report.get("modelYear").getAsString()}, {"车型", report.get("model").getAsString()},
                {"所在城市", report.get("city").getAsString()}, {"上牌时间", report.get("licenseTime").getAsString().substring(0, 7)},
                {"行驶里程", report.get("mileage").getAsString() + "公里"}, {"排放标准", report.get("dischargeLevel").getAsString()},
                {"新车指导价", report.get("xczdPrice").getAsString() + "万元"}, {"评估价", report.get("jkxcPrice").getAsString() + "万元"},
                {"鉴定价格", report.get("pgPrice").getAsString() + "万元"}, {"车况等级", report.get("pgdj").getAsString()}};
        for (String[] row : rows) {
            html.append("<tr><td>").append(row[0]).append("</td><td>").append(row[1]).append("</td></tr>");
        }
        html.append("</table><h4>检测结果</h4><p>").append(report.get("resultReport").getAsString().replace(",", "<br>"))
                .append("</p><h4>维修保养记录</h4><table>");
        for (JsonElement e : report.getAsJsonArray("maintenance")) {
            JsonObject m = e.getAsJsonObject();
            html.append("<tr><td>").append(m.get("date").getAsString(), 0, 10).append("</td><td>")
                    .append("0".equals(m.get("status").getAsString()) ? "保养" : "维修").append("</td><td>")
                    .append(m.get("kilometers").getAsString()).append("公里</td><td>").append(m.get("content").getAsString()).append("</td></tr>");
        }
        html.append("</table>");
        if (report.has("appraiser")) {
            html.append("<p>评估师:").append(report.getAsJsonObject("appraiser").get("name").getAsString()).append("</p>");
        }
        return html.append("<p>").append(report.get("content").getAsString()).append("</p></body></html>").toString();
    }
}
