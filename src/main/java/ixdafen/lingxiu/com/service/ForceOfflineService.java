/*
 * Polls by rescheduling itself: check() sends one request, and only that request's response or
 * error posts the next check. Polling ends when check() finds the service stopped or no saved id,
 * when the request cannot be built, or once a broadcast is sent.
 */
package ixdafen.lingxiu.com.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.SpUtils;
import okhttp3.Call;

/**
 * @Description ;登录后由MainActivity启动,定时向后台查询本账号最后登录的设备(userApp.getBalance的deviceIdentify);
 * 账号在别处登录时,发出强制下线广播(ForceOfflineReceiver接收后停止本服务,弹窗并回到登录页);本机已退出登录时自行停止
 */
public class ForceOfflineService extends Service {

    public static final String ACTION_FORCE_OFFLINE = "ixdafen.lingxiu.com.FORCE_OFFLINE";
    /**
     * 10000 ms, counted from each response or error, so the real period adds the request time.
     */
    private static final long INTERVAL = 10 * 1000;

    private final Handler handler = new Handler();
    /**
     * Set in onDestroy so that a request completing afterwards neither broadcasts nor keeps
     * polling; its rescheduled check sees the flag and returns.
     */
    private boolean stopped;
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            check();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Drops any queued check so a repeated start replaces it rather than queuing another.
        handler.removeCallbacks(check);
        handler.post(check);
        return START_NOT_STICKY;
    }

    private void check() {
        String id = SpUtils.getString(this, "id");
        if (stopped || id.isEmpty()) {
            stopSelf();
            return;
        }
        try {
            OkHttpUtils.post().url("https://www.app-host.example/appHome.do")
                    .addParams("serviceName", "userApp")
                    .addParams("method", "getBalance")
                    .addParams("value", BASE64Util.getBase64(new JSONObject().put("id", id).put("flag", "0").toString()))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    // A network failure never counts as a login elsewhere; it only retries after
                    // INTERVAL.
                    handler.postDelayed(check, INTERVAL);
                }

                @Override
                public void onResponse(String response) {
                    String device = "";
                    try {
                        JSONObject result = new JSONObject(BASE64Util.getFromBase64(response)).optJSONObject("result");
                        // device stays empty when decoding or parsing fails or result is missing,
                        // and an empty device means no conflict.
                        device = result == null ? "" : result.optString("deviceIdentify");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String imei = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
                    // Example: deviceIdentify A1 on device A1 reschedules, while B2 broadcasts and
                    // posts no further check. If getDeviceId returns null, equals gives false, so
                    // any non-empty device broadcasts.
                    if (!stopped && !device.isEmpty() && !device.equals(imei)) {
                        sendBroadcast(new Intent(ACTION_FORCE_OFFLINE).setPackage(getPackageName()));
                    } else {
                        handler.postDelayed(check, INTERVAL);
                    }
                }
            });
        } catch (JSONException e) {
            // put declares a checked JSONException; if it is thrown, nothing is rescheduled and
            // polling stops.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        stopped = true;
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
