/*
 * Application class that keeps a static reference to itself, set in onCreate and null before then.
 * It also starts the app's SDKs once per process.
 */
package ixdafen.lingxiu.com.view;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;
import com.mob.MobSDK;

import org.xutils.x;

import ixdafen.lingxiu.com.utils.ActivityCollector;

public class MyApp extends Application {

    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        JPushInterface.init(this);
        MobSDK.init(this);
    }

    /**
     * @Description ;关闭所有打开的Activity
     */
    public void exitActivityList() {
        // Closes the activities registered with ActivityCollector.
        ActivityCollector.finishAll();
    }
}
