/*
 * Backend stand-in (see Backend): accounts and app information — userApp login, sendSms, register, uptPassWord,
 * logOut; sysinfoApp aboutUs, aboutUsYhSy; helpCenterApp getHelpInfoList; feedBackApp addFeedBack; the
 * registration agreement page. The SMS gateway is not rebuilt: sendSms keeps the code per phone and returns it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Random;

class Account {
    private final Random random = new Random();

    static void register(Backend b) {
        Account a = new Account();
        for (JsonElement user : b.store.list("users")) {
            b.store.add("user", user.getAsJsonObject().deepCopy());
        }
        b.on("userApp", "login", a::login);
        b.on("userApp", "sendSms", a::sendSms);
        b.on("userApp", "register", a::registerUser);
        b.on("userApp", "uptPassWord", a::uptPassWord);
        b.on("userApp", "logOut", r -> {
            r.user().remove("deviceIdentify");
            r.msg("退出成功");
            return "";
        });
        b.on("sysinfoApp", "aboutUs", r -> r.store.data.getAsJsonObject("aboutUs"));
        b.on("sysinfoApp", "aboutUsYhSy", r -> r.store.data.getAsJsonObject("aboutUs"));
        b.on("helpCenterApp", "getHelpInfoList", r -> {
            String title = r.str("tittle");
            JsonArray found = new JsonArray();
            for (JsonElement help : r.store.list("help")) {
                if (help.getAsJsonObject().get("tittle").getAsString().contains(title)) {
                    found.add(help);
                }
            }
            return Store.page(toList(found), r.page(), 20);
        });
        b.on("feedBackApp", "addFeedBack", r -> {
            JsonObject feedback = new JsonObject();
            feedback.addProperty("userId", r.user().get("id").getAsString());
            feedback.addProperty("content", r.need("content", "请输入反馈内容"));
            r.store.add("feedback", feedback);
            r.msg("提交成功,感谢您的反馈");
            return "";
        });
        b.page("/inviteRegister/editInarticleH5.do", q -> "<html><body><h3>用户注册协议</h3>"
                + b.store.data.get("agreement").getAsString() + "</body></html>");
    }

    static List<JsonElement> toList(JsonArray array) {
        List<JsonElement> list = new java.util.ArrayList<>();
        array.forEach(list::add);
        return list;
    }

    static JsonObject userByTel(Store store, String tel) {
        List<JsonObject> users = store.where("user", u -> u.get("tel").getAsString().equals(tel));
        return users.isEmpty() ? null : users.get(0);
    }

    private Object login(Req r) throws Fail {
        JsonObject user = userByTel(r.store, r.need("tel", "请输入手机号"));
        if (user == null) {
            throw new Fail("该手机号尚未注册");
        }
        if (!user.get("passWord").getAsString().equals(r.str("passWord"))) {
            throw new Fail("密码错误");
        }
        user.addProperty("deviceIdentify", r.str("deviceIdentify"));
        r.msg("登录成功");
        return profile(user);
    }

    static JsonObject profile(JsonObject user) {
        JsonObject p = new JsonObject();
        for (String key : new String[]{"id", "name", "headImg", "cityId", "companyId", "tel", "code", "userType",
                "balance", "score"}) {
            p.add(key, user.get(key));
        }
        return p;
    }

    private Object sendSms(Req r) throws Fail {
        String tel = r.need("tel", "请输入手机号");
        if (!tel.matches("1[3-9]\\d{9}")) {
            throw new Fail("请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        JsonObject sms = new JsonObject();
        sms.addProperty("tel", tel);
        sms.addProperty("code", code);
        synchronized (r.store) {
            r.store.table("sms").removeAll(r.store.where("sms", m -> m.get("tel").getAsString().equals(tel)));
            r.store.add("sms", sms);
        }
        r.msg("验证码已发送");
        return code;
    }

    /** Checks the last SMS code sent to tel; a code is used once. */
    static void checkCode(Req r, String tel) throws Fail {
        String code = r.need("code", "请输入验证码");
        synchronized (r.store) {
            List<JsonObject> sent = r.store.where("sms", m -> m.get("tel").getAsString().equals(tel)
                    && m.get("code").getAsString().equals(code));
            if (sent.isEmpty()) {
                throw new Fail("验证码错误");
            }
            r.store.table("sms").removeAll(sent);
        }
    }

    private Object registerUser(Req r) throws Fail {
        String tel = r.need("tel", "请输入手机号");
        String pwd = r.need("passWord", "请输入密码");
        if (userByTel(r.store, tel) != null) {
            throw new Fail("该手机号已注册");
        }
        String fkCode = r.str("fkCode");
        if (!fkCode.isEmpty() && r.store.where("user", u -> u.get("code").getAsString().equals(fkCode)).isEmpty()) {
            throw new Fail("邀请码不存在");
        }
        checkCode(r, tel);
        JsonObject user = newUser(r.store, tel, pwd, tel.substring(0, 3) + "****" + tel.substring(7), fkCode, "1");
        user.addProperty("score", r.store.data.getAsJsonObject("config").get("regist_point").getAsInt());
        r.msg("注册成功");
        return "";
    }

    /** A new account: its own invite code, the default city and company, no money and no points. */
    static JsonObject newUser(Store store, String tel, String pwd, String name, String fkCode, String userType) {
        JsonObject config = store.data.getAsJsonObject("config");
        JsonObject user = new JsonObject();
        user.addProperty("tel", tel);
        user.addProperty("passWord", pwd);
        user.addProperty("name", name);
        user.addProperty("headImg", "");
        user.addProperty("cityId", config.get("cityId").getAsString());
        user.addProperty("companyId", config.get("companyId").getAsString());
        user.addProperty("code", String.format("%06d", new Random().nextInt(1000000)));
        user.addProperty("fkCode", fkCode);
        user.addProperty("userType", userType);
        user.addProperty("balance", 0.0);
        user.addProperty("score", 0);
        return store.add("user", user);
    }

    private Object uptPassWord(Req r) throws Fail {
        String tel = r.need("tel", "请输入手机号");
        String pwd = r.need("passWord", "请输入新密码");
        JsonObject user = userByTel(r.store, tel);
        if (user == null) {
            throw new Fail("该手机号尚未注册");
        }
        checkCode(r, tel);
        user.addProperty("passWord", pwd);
        r.msg("密码修改成功");
        return "";
    }
}
