/*
 * Backend stand-in (see Backend): the pickers and the car services — juHeApp getAllProvince, getAllCity,
 * getCarBrandList, getCarSeriesList, getCarModelList (the valuation provider's lists, from data.json), quertCity and
 * doQuery (the traffic-violation provider: its city list and the violations data.json holds for some cars);
 * myCarApp addMyCar, getMyCarList, deleteMyCar; legalRightsApp createRightsInfo (a claim kept for review).
 * Provider replies are passed through under result, as the app reads them (result.result...).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;

class Cars {

    static void register(Backend b) {
        b.on("juHeApp", "getAllProvince", r -> provider(r.store.list("provinces")));
        b.on("juHeApp", "getAllCity", Cars::cities);
        b.on("juHeApp", "getCarBrandList", Cars::brands);
        b.on("juHeApp", "getCarSeriesList", Cars::series);
        b.on("juHeApp", "getCarModelList", Cars::models);
        b.on("juHeApp", "quertCity", r -> provider(r.store.data.get("weizhangCities")));
        b.on("juHeApp", "doQuery", Cars::violations);
        b.on("myCarApp", "addMyCar", Cars::addMyCar);
        b.on("myCarApp", "getMyCarList", r -> {
            String userId = r.user().get("id").getAsString();
            return Store.page(r.store.where("myCar", c -> c.get("userId").getAsString().equals(userId)), r.page(), 10);
        });
        b.on("myCarApp", "deleteMyCar", r -> {
            JsonObject car = r.store.find("myCar", r.need("myCarId", "请选择要删除的车辆"));
            if (car == null) {
                throw new Fail("该备案记录不存在");
            }
            r.store.table("myCar").remove(car);
            r.msg("删除成功");
            return "";
        });
        b.on("legalRightsApp", "createRightsInfo", Cars::createRightsInfo);
    }

    /** A provider's reply as the app reads it: {"result": data}. */
    private static JsonObject provider(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.add("result", data);
        return reply;
    }

    /** The cities of a province; all cities when no province is named. */
    private static Object cities(Req r) throws Fail {
        String province = r.str("province");
        JsonArray cities = new JsonArray();
        for (JsonElement city : r.store.list("cities")) {
            if (province.isEmpty() || city.getAsJsonObject().get("proID").getAsString().equals(province)) {
                cities.add(city);
            }
        }
        if (cities.size() == 0) {
            throw new Fail("没有该省份的城市");
        }
        return provider(cities);
    }

    /** Brands grouped by their initial: {"A": [{id, big_ppname, pin}], ...}. */
    private static Object brands(Req r) {
        Map<String, JsonArray> byLetter = new TreeMap<>();
        for (JsonElement e : r.store.list("brands")) {
            JsonObject brand = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "big_ppname", "pin"}) {
                row.add(key, brand.get(key));
            }
            byLetter.computeIfAbsent(brand.get("pin").getAsString(), k -> new JsonArray()).add(row);
        }
        JsonObject letters = new JsonObject();
        byLetter.forEach(letters::add);
        return provider(letters);
    }

    private static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement row : rows) {
            if (row.getAsJsonObject().get(key).getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** The series of a brand, grouped by maker: {"pinpai_list": [{"ppname", "xilie": [{xlid, xlname}]}]}. */
    private static Object series(Req r) throws Fail {
        JsonObject brand = find(r.store.list("brands"), "id", r.need("brand", "请选择品牌"));
        if (brand == null) {
            throw new Fail("没有该品牌");
        }
        JsonArray makers = new JsonArray();
        for (JsonElement m : brand.getAsJsonArray("pinpai_list")) {
            JsonArray series = new JsonArray();
            for (JsonElement s : m.getAsJsonObject().getAsJsonArray("xilie")) {
                JsonObject row = new JsonObject();
                row.add("xlid", s.getAsJsonObject().get("xlid"));
                row.add("xlname", s.getAsJsonObject().get("xlname"));
                series.add(row);
            }
            JsonObject maker = new JsonObject();
            maker.add("ppname", m.getAsJsonObject().get("ppname"));
            maker.add("xilie", series);
            makers.add(maker);
        }
        JsonObject result = new JsonObject();
        result.add("pinpai_list", makers);
        return provider(result);
    }

    /** The models of a series with their guide prices (万元): {"data": [{"chexing_list": [{id, cxname, price}]}]}. */
    private static Object models(Req r) throws Fail {
        String xlid = r.need("series", "请选择车系");
        for (JsonElement brand : r.store.list("brands")) {
            for (JsonElement m : brand.getAsJsonObject().getAsJsonArray("pinpai_list")) {
                JsonObject series = find(m.getAsJsonObject().getAsJsonArray("xilie"), "xlid", xlid);
                if (series != null) {
                    JsonObject group = new JsonObject();
                    group.add("chexing_list", series.get("chexing_list"));
                    JsonArray data = new JsonArray();
                    data.add(group);
                    JsonObject result = new JsonObject();
                    result.add("data", data);
                    return provider(result);
                }
            }
        }
        throw new Fail("没有该车系");
    }

    /** The last n characters of s (all of it when n is 0). */
    private static String tail(String s, int n) {
        return n == 0 || s.length() <= n ? s : s.substring(s.length() - n);
    }

    /**
     * Violations of a car recorded in one city: the city must take queries, and a car that the data knows must
     * match the engine number and VIN in as many trailing characters as the city asks for.
     */
    private static Object violations(Req r) throws Fail {
        String code = r.need("city", "请选择查询城市");
        JsonObject city = null;
        for (Map.Entry<String, JsonElement> province : r.store.data.getAsJsonObject("weizhangCities").entrySet()) {
            JsonObject found = find(province.getValue().getAsJsonObject().getAsJsonArray("citys"), "city_code", code);
            city = found == null ? city : found;
        }
        if (city == null) {
            throw new Fail("该城市暂不支持违章查询,");
        }
        String hphm = r.need("hphm", "请输入车牌号").toUpperCase();
        String engine = r.need("engineno", "请输入发动机号").toUpperCase();
        String vin = r.need("classno", "请输入车架号").toUpperCase();
        JsonArray lists = new JsonArray();
        JsonObject car = find(r.store.list("violations"), "hphm", hphm);
        if (car != null) {
            int engineDigits = city.get("engineno").getAsInt();
            int vinDigits = city.get("classno").getAsInt();
            if (!tail(engine, engineDigits).equals(tail(car.get("engineno").getAsString(), engineDigits))
                    || !tail(vin, vinDigits).equals(tail(car.get("classno").getAsString(), vinDigits))) {
                throw new Fail("车辆信息与车牌号不符,");
            }
            for (JsonElement v : car.getAsJsonArray("lists")) {
                if (v.getAsJsonObject().get("city").getAsString().equals(code)) {
                    lists.add(v);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("province", r.str("province"));
        result.addProperty("city", code);
        result.addProperty("hphm", hphm);
        result.add("lists", lists);
        return provider(result);
    }

    private static Object addMyCar(Req r) throws Fail {
        JsonObject user = r.user();
        String userId = user.get("id").getAsString();
        JsonObject car = new JsonObject();
        car.addProperty("userId", userId);
        car.addProperty("userName", r.need("userName", "姓名不能为空"));
        car.addProperty("licenseplate", r.need("licenseplate", "车牌号不能为空").toUpperCase());
        car.addProperty("chehang", r.need("chehang", "购买车行不能为空"));
        for (String date : new String[]{"ruhuDate", "jqxEndDate", "syxEndDate"}) {
            if (!r.str(date).matches("\\d{4}-\\d{2}-\\d{2}")) {
                throw new Fail("请选择日期");
            }
            car.addProperty(date, r.str(date));
        }
        String plate = car.get("licenseplate").getAsString();
        if (!r.store.where("myCar", c -> c.get("userId").getAsString().equals(userId)
                && c.get("licenseplate").getAsString().equals(plate)).isEmpty()) {
            throw new Fail("该车辆已备案");
        }
        String orderId = r.str("chaUserOrderId");
        String carName = "未关联订单车型";
        if (!orderId.isEmpty()) {
            JsonObject order = r.store.find("chaUserOrder", orderId);
            if (order == null || !order.get("userId").getAsString().equals(userId)) {
                throw new Fail("订单不存在");
            }
            car.addProperty("chaUserOrderId", orderId);
            carName = order.has("juHeCarName") ? order.get("juHeCarName").getAsString() : carName;
        }
        car.addProperty("carName", carName);
        r.store.add("myCar", car);
        r.msg("备案成功");
        return "";
    }

    private static Object createRightsInfo(Req r) throws Fail {
        JsonObject claim = new JsonObject();
        claim.addProperty("userId", r.user().get("id").getAsString());
        String[][] fields = {{"name", "请填写姓名"}, {"tel", "手机号不能为空"}, {"vin", "车架号不能为空"},
                {"type", "请选择车型"}, {"city", "请选择所在城市"}, {"licenseTime", "请选择上牌时间"},
                {"mileage", "请填写行驶里程"}, {"discription", "请填写情况说明"}};
        for (String[] field : fields) {
            claim.addProperty(field[0], r.need(field[0], field[1]));
        }
        if (!r.str("tel").matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        for (String photo : new String[]{"idCardFront", "idCardBack", "buyingContract"}) {
            if (r.store.file(r.str(photo)) == null) {
                throw new Fail("请上传身份证正反面和购车合同照片");
            }
            claim.addProperty(photo, r.str(photo));
        }
        claim.addProperty("state", "0");
        r.store.add("rightsInfo", claim);
        r.msg("提交成功,请等待审核");
        return "";
    }
}
