/*
 * Stand-in for JPush's JPushInterface (cn.jiguang jpush SDK, not served by any registry): the members the app
 * uses. There is no push transport here: a broadcast as the SDK sends it (action
 * cn.jpush.android.intent.MESSAGE_RECEIVED, category the app's package, the message in EXTRA_MESSAGE) stands for a
 * push. The registration id is "" until a push service would have assigned one.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("registrationId", "");
    }
}
