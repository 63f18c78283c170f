/*
 * Lets the user rate an order and write a comment, then posts both to the orderApp/appraiseOrder
 * service. onCreate sets the layout, injects the views and reads the id, name and detil extras,
 * and initView shows name and detil in tvBrand and tvKuanshi. The submit click validates the
 * comment, shows the progress dialog and sends the request. Its callback closes the dialog, toasts
 * the server message and finishes the screen when the reply reports success.
 */
package ixdafen.lingxiu.com.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.utils.BASE64Util;

import okhttp3.Call;

import org.json.JSONObject;

public class EvaluateActivity extends BaseActivity {


    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_brand)
    TextView tvBrand;
    @InjectView(R.id.tv_kuanshi)
    TextView tvKuanshi;
    @InjectView(R.id.detil)
    TextView detil;
    @InjectView(R.id.ratingbar)
    RatingBar ratingbar;
    @InjectView(R.id.et_pingjia)
    EditText etPingjia;
    @InjectView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * These hold the intent extras read in onCreate. id is sent as orderId, while name and
     * detilstr are only displayed. Each is null when the intent lacks that extra.
     */
    private String detilstr;
    private String name;
    private String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_detile);
        // Layout, injection and the extras all come before super.onCreate, so the views and values
        // are already in place for anything the base class runs there.
        ButterKnife.inject(this);
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        detilstr = getIntent().getStringExtra("detil");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("订单详情");
        tvBrand.setText(name);
        tvKuanshi.setText(detilstr);

    }

    @Override
    protected void initdata() {

    }

    @Override
    protected void initListener() {

    }



    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // The check uses the untrimmed text while the request sends the trimmed text. For
                // example, "  " passes this check and is then sent as an empty content.
                if (TextUtils.isEmpty(etPingjia.getText().toString())) {
                    showToast("评价不能为空");
                    return;
                }
                dialog.show();

                try {
                    // The payload, such as {"orderId":"42","starLevel":3.5,"content":"good"}, is
                    // turned into a string, passed through BASE64Util.getBase64 and sent as the
                    // value param. starLevel is the RatingBar's float rating. If a put throws, the
                    // outer catch closes the dialog and no request goes out.
                    OkHttpUtils.post().url("https://www.app-server.example/appHome.do")
                            .addParams("serviceName","orderApp")
                            .addParams("method","appraiseOrder")
                            .addParams("value",
                                    BASE64Util.getBase64(new JSONObject()
                                            .put("orderId",id)
                                            .put("starLevel",ratingbar.getRating())
                                        .put("content",etPingjia.getText().toString().trim())
                                            .toString()))
                            .build()
                            .connTimeOut(5000)
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    dialog.close();
                                    showToast("提交失败，请检查网络后重试");
                                }

                                @Override
                                public void onResponse(String response) {
                                    dialog.close();
                                    // The reply is unwrapped with BASE64Util.getFromBase64 before
                                    // parsing. A missing resultMsg gives an empty toast, and a
                                    // reply that is not JSON only skips the toast.
                                    String fromBase64 = BASE64Util.getFromBase64(response);
                                    try {
                                        showToast(new JSONObject(fromBase64).optString("resultMsg"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Whether the screen finishes depends on the unwrapped text
                                    // containing success anywhere, independent of whether the JSON
                                    // parse above worked.
                                    if(fromBase64.contains("success")){
                                        finish();
                                    }

                                }
                            });
                } catch (Exception e) {
                    dialog.close();
                    e.printStackTrace();
                }
                break;
        }
    }
}
