/* Stand-in for MobSDK (com.mob, Mob's SDK base, which no registry serves): keeps the application context. */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
