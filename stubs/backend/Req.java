/* Backend stand-in (see Backend): one call's value (the decoded JSON object) with the helpers the handlers share. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Req {
    public final Backend backend;
    public final Store store;
    public final JsonObject value;
    String message = "操作成功";

    Req(Backend backend, JsonObject value) {
        this.backend = backend;
        this.store = backend.store;
        this.value = value;
    }

    /** The success message (resultMsg). */
    public void msg(String message) {
        this.message = message;
    }

    /** The value's key as text; "" when it is absent or null. */
    public String str(String key) {
        JsonElement e = value.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    /** The value's key as text; a refusal with message when it is empty. */
    public String need(String key, String message) throws Fail {
        String s = str(key);
        if (s.isEmpty()) {
            throw new Fail(message);
        }
        return s;
    }

    public double num(String key) throws Fail {
        try {
            return Double.parseDouble(str(key));
        } catch (NumberFormatException e) {
            throw new Fail("请输入正确的金额");
        }
    }

    /** pageNo (or pageNum), 1-based; "0" or absent counts as the first page. */
    public int page() {
        String p = str("pageNo").isEmpty() ? str("pageNum") : str("pageNo");
        try {
            return Math.max(1, (int) Double.parseDouble(p));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** The calling user, named by userId (or id); a refusal when there is none. */
    public JsonObject user() throws Fail {
        String id = str("userId").isEmpty() ? str("id") : str("userId");
        JsonObject user = store.find("user", id);
        if (user == null) {
            throw new Fail("请先登录");
        }
        return user;
    }
}
