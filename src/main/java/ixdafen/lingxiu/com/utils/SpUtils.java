/*
 * Reads and writes single values in the one private preference file named by Constants.SP_NAME.
 * DataCleanManager clears this same file.
 */
package ixdafen.lingxiu.com.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following getString already sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * @Description ;没有保存过时返回""
     */
    public static String getString(Context context, String key) {
        // The "" default cannot be told apart from an empty string that was actually saved.
        return sp(context).getString(key, "");
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * @Description ;没有保存过时返回true(首次启动)
     */
    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, true);
    }
}
