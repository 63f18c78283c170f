/*
 * Receives location fixes, keeps the latest city and address in preferences for later use, and
 * shows the city in an optional TextView.
 */
package ixdafen.lingxiu.com.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * @Description ;定位结果: 城市显示在TextView里, 城市和详细地址存入SP "city"/"address"(下单时上传)
 */
public class MyLocationListener implements BDLocationListener {
    private final Context context;
    private final TextView textView;

    public MyLocationListener(Context context, TextView textView) {
        // Only the application context is kept for the preference writes, not the context that was
        // passed in.
        this.context = context.getApplicationContext();
        this.textView = textView;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A fix without a city counts as a failure even if its other fields are set.
        if (location == null || TextUtils.isEmpty(location.getCity())) {
            // 定位失败: 保留上次保存的位置
            if (textView != null) {
                textView.setText("定位失败");
            }
            return;
        }
        String address = location.getAddrStr();
        SpUtils.saveString(context, "city", location.getCity());
        // Falls back to the city name when the detailed address is empty, so "address" is never
        // written blank.
        SpUtils.saveString(context, "address", TextUtils.isEmpty(address) ? location.getCity() : address);
        if (textView != null) {
            textView.setText(location.getCity());
        }
    }
}
