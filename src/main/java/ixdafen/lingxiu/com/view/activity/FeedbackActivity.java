/*
 * Collects free-text feedback and posts it, together with the stored user id, to the
 * feedBackApp/addFeedBack service. The user id is read from the SpUtils key id, which the login in
 * FindPwdActivity writes. onCreate sets the layout and injects the views, and initView sets the
 * title. The submit click validates the text, sends it, toasts the reply's resultMsg and closes
 * the screen.
 */
package ixdafen.lingxiu.com.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.SpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {


    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.et_fankui)
    EditText etFankui;
    @InjectView(R.id.tv_submit)
    TextView tvSubmit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activty_fankui);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initView() {
        tvTitle.setText("意见反馈");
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
                // The text is trimmed before the emptiness check, so whitespace-only feedback is
                // rejected with a toast and nothing is sent.
                if (TextUtils.isEmpty(etFankui.getText().toString().trim())) {
                    showToast("反馈不能为空");
                    return;
                }
                try {
                    // The payload {content, userId} is turned into a string, passed through
                    // BASE64Util.getBase64 and sent as value. A JSONException from put is caught
                    // below, and then no request goes out.
                    OkHttpUtils.post().url("https://www.app-server.example/appHome.do")
                            .addParams("serviceName", "feedBackApp")
                            .addParams("method", "addFeedBack")
                            .addParams("value", BASE64Util.getBase64(new JSONObject()
                                    .put("content", etFankui.getText().toString().trim())
                                    .put("userId", SpUtils.getString(activity, "id"))
                                    .toString()))
                            .build()
                            .connTimeOut(5000)
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    // A network failure only shows a toast. The typed text stays
                                    // in place, so the user can press submit again.
                                    showToast("提交失败，请检查网络");
                                }

                                @Override
                                public void onResponse(String response) {
                                    // The screen closes after any reply that parses as JSON,
                                    // whatever its result, because finish follows the toast inside
                                    // the try. A reply that is not JSON leaves the screen open.
                                    String fromBase64 = BASE64Util.getFromBase64(response);
                                    try {
                                        showToast(new JSONObject(fromBase64).optString("resultMsg"));
                                        finish();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
