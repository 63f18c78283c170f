package ixdafen.lingxiu.com.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * @Description ;账号在别处登录时,发出强制下线广播(ForceOfflineReceiver接收后弹窗并回到登录页)
 */
public class ForceOfflineService extends Service {

    public static final String ACTION_FORCE_OFFLINE = "ixdafen.lingxiu.com.FORCE_OFFLINE";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sendBroadcast(new Intent(ACTION_FORCE_OFFLINE).setPackage(getPackageName()));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
