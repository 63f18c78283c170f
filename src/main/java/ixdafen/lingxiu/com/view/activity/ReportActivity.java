/*
 * Shows a fee explanation fetched from the server under a fixed title. After the views are bound,
 * initdata posts a chargeApp request whose value is the Base64 of an empty JSON object. On a reply
 * containing "success", it copies result.content into the text view. Network errors show a toast.
 * Parse errors and missing keys are printed only, and the text stays unset.
 */
package ixdafen.lingxiu.com.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.utils.BASE64Util;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手续费说明
 */

public class ReportActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_shuoming)
    TextView tvShuoMing;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.act_report);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("手续费说明");
    }

    @Override
    protected void initdata() {
        try {
        // The request body carries no fields: the value is the Base64 form of "{}".
        OkHttpUtils.post().url("https://service.example/appHome.do")
        .addParams("serviceName", "chargeApp")
        .addParams("method", "getChargeDealare")
        .addParams("value", BASE64Util.getBase64(
                new JSONObject()
                        .toString()))
        .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
                Toast.makeText(ReportActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                String fromBase64 = BASE64Util.getFromBase64(response);
                try {
                    // The reply is parsed before the success check. A non-JSON reply therefore
                    // ends in the catch block, even if it contains "success".
                    JSONObject jo = new JSONObject(fromBase64);
                    if (fromBase64.contains("success")) {
                        // getJSONObject and getString throw when "result" or "content" is missing.
                        // The text then stays unchanged.
                        JSONObject resutl = jo.getJSONObject("result");
                        String content = resutl.getString("content");
                        tvShuoMing.setText(content);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        } catch (Exception e) {
            // This outer catch covers exceptions thrown while building or sending the request, not
            // errors inside the callbacks.
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {

    }
}
