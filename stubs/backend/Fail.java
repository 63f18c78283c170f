/* Backend stand-in (see Backend): a refused call; its message becomes resultMsg and never holds the word success. */
package backend;

import com.google.gson.JsonElement;

public class Fail extends Exception {
    final JsonElement result;

    public Fail(String message) {
        this(message, null);
    }

    public Fail(String message, JsonElement result) {
        super(message);
        this.result = result;
    }
}
