/*
 * Converts strings to and from Base64 through their UTF-8 bytes.
 */
package ixdafen.lingxiu.com.utils;

import android.util.Base64;

import java.nio.charset.Charset;

public class BASE64Util {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String getBase64(String str) {
        // NO_WRAP keeps the output on one line, with no newline inserted every 76 characters.
        return Base64.encodeToString(str.getBytes(UTF_8), Base64.NO_WRAP);
    }

    /**
     * @Description ;解码失败时返回""
     */
    public static String getFromBase64(String str) {
        try {
            // DEFAULT decoding also accepts line-wrapped input. Malformed Base64 throws
            // IllegalArgumentException, which is caught below.
            return new String(Base64.decode(str, Base64.DEFAULT), UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
