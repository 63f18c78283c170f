/*
 * Backend stand-in (see Backend): the "me" tab and the profile — userApp checkIn, updateUserInfo, applyUser,
 * queryApplyUser — and the invite page.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

class Home {

    static void register(Backend b) {
        b.on("userApp", "checkIn", Home::checkIn);
        b.on("userApp", "updateUserInfo", Home::updateUserInfo);
        b.on("userApp", "applyUser", Home::applyUser);
        b.on("userApp", "queryApplyUser", r -> {
            String fkCode = r.str("fkCode");
            List<JsonObject> team = new ArrayList<>();
            for (JsonObject u : r.store.where("user", u -> !fkCode.isEmpty() && fkCode.equals(u.get("fkCode").getAsString()))) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"name", "tel", "headImg", "userType", "applyState"}) {
                    row.add(key, u.get(key));
                }
                row.add("createTime", u.get("addTime"));
                team.add(row);
            }
            return Store.page(team, r.page(), 20);
        });
        b.page("/inviteRegister/toYaoqingPage.do", q -> {
            JsonObject user = b.store.find("user", String.valueOf(q.get("id")));
            if (user == null) {
                throw new Fail("没有这个用户");
            }
            return "<html><body><h3>邀请有奖</h3><p>" + user.get("name").getAsString() + " 邀请您注册车主服务,注册时填写邀请码 <b>"
                    + user.get("code").getAsString() + "</b> 即得积分。</p><p><a href=\"/download/yonghuduan.apk\">下载应用</a></p></body></html>";
        });
    }

    /** Once a day: login_point points; the result is the points total, also when refused. */
    private static Object checkIn(Req r) throws Fail {
        JsonObject user = r.user();
        if (Store.today().equals(user.has("checkInDay") ? user.get("checkInDay").getAsString() : "")) {
            throw new Fail("今天已经签到过了", user.get("score"));
        }
        int points = Pay.config(r, "login_point");
        user.addProperty("score", user.get("score").getAsInt() + points);
        user.addProperty("checkInDay", Store.today());
        Pay.pointRecord(r.store, user, "每日签到", "0", points);
        r.msg("签到成功,获得" + points + "积分");
        return user.get("score");
    }

    private static Object updateUserInfo(Req r) throws Fail {
        JsonObject user = r.user();
        String tel = r.need("tel", "请输入手机号");
        JsonObject other = Account.userByTel(r.store, tel);
        if (other != null && other != user) {
            throw new Fail("该手机号已被注册");
        }
        String head = r.str("headImg");
        if (!head.isEmpty()) {
            try {
                user.addProperty("headImg", r.store.saveFile(Base64.getMimeDecoder().decode(head), "png"));
            } catch (IllegalArgumentException e) {
                throw new Fail("头像格式错误");
            }
        }
        user.addProperty("name", r.need("name", "请输入姓名"));
        user.addProperty("tel", tel);
        r.msg("保存成功");
        JsonObject result = new JsonObject();
        for (String key : new String[]{"headImg", "name", "tel"}) {
            result.add(key, user.get(key));
        }
        return result;
    }

    /** A sales manager adds a salesperson: a new account under the manager's code, waiting for its audit. */
    private static Object applyUser(Req r) throws Fail {
        String name = r.need("name", "请输入姓名");
        String tel = r.need("tel", "请输入手机号");
        String fkCode = r.str("fkCode");
        if (r.store.where("user", u -> fkCode.equals(u.get("code").getAsString()) && "2".equals(u.get("userType").getAsString())).isEmpty()) {
            throw new Fail("只有销售经理可以添加销售");
        }
        if (Account.userByTel(r.store, tel) != null) {
            throw new Fail("该手机号已注册");
        }
        Account.checkCode(r, tel);
        JsonObject user = Account.newUser(r.store, tel, "", name, fkCode, r.str("userType").isEmpty() ? "3" : r.str("userType"));
        user.addProperty("applyState", "1");
        r.msg("添加成功,等待审核");
        return "";
    }
}
