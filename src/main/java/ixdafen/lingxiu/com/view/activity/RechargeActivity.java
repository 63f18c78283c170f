/*
 * Collects a recharge amount, creates a recharge order on the app server and hands the order to
 * the payment screen. Taps arrive at onViewClicked: the two payment rows switch which check image
 * is selected, and the recharge button calls submit. submit posts the stored user id and the
 * amount as Base64-encoded JSON. On a "success" resultCode it starts PayActivity for a result,
 * with the returned order id and flag "1". onActivityResult then opens PaySuccessActivity and
 * closes this screen when payment returns RESULT_OK for the recharge request code.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.CashierInputFilter;
import ixdafen.lingxiu.com.utils.Constants;
import ixdafen.lingxiu.com.utils.SpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends BaseActivity {


    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.et_money)
    EditText etMoney;
    @InjectView(R.id.check_zhifubao)
    ImageView checkZhifubao;
    @InjectView(R.id.ll_zhifubao)
    LinearLayout llZhifubao;
    @InjectView(R.id.check_weixin)
    ImageView checkWeixin;
    @InjectView(R.id.ll_weixin)
    LinearLayout llWeixin;
    @InjectView(R.id.tv_chongzhi)
    TextView tvChongzhi;
 

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        // The layout and view binding come before super.onCreate, so the fields are set when the
        // base class runs.
        setContentView(R.layout.activity_chongzhi);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initView() {
        tvTitle.setText("充值");
        // The amount field's only input constraint is this filter; submit checks nothing but
        // emptiness.
        InputFilter[] filters = {new CashierInputFilter()};
        etMoney.setFilters(filters);
    }

    @Override
    protected void initdata() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.iv_back, R.id.ll_zhifubao, R.id.ll_weixin, R.id.tv_chongzhi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_zhifubao:
                // Selecting one payment row clears the other, so at most one check image is
                // selected at a time.
                checkWeixin.setSelected(false);
                checkZhifubao.setSelected(true);
                break;
            case R.id.ll_weixin:
                checkWeixin.setSelected(true);
                checkZhifubao.setSelected(false);
                break;
            case R.id.tv_chongzhi:
                submit();
                break;
        }
    }

    private void submit() {
        // trim() makes a whitespace-only amount count as empty, which shows a prompt instead of
        // sending a request.
        String money = etMoney.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            showToast("请输入充值金额");
        } else {
            try {
                // The amount is sent as the text the user typed, e.g.
                // {"userId":"...","money":"50"} Base64-encoded as "value".
                OkHttpUtils.post().url("https://www.app-server.example/appHome.do").addParams("serviceName", "orderApp").addParams("method", "createRechargeOrder").addParams("value", BASE64Util.getBase64(new JSONObject().put("userId", SpUtils.getString(activity, "id")).put("money",money).toString())).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                        showToast("充值失败，请检查网络后重试");
                    }

                    @Override
                    public void onResponse(String response) {
                        String fromBase64 = BASE64Util.getFromBase64(response);
                        try {
                            log("response", fromBase64);
                            // Only an exact "success" resultCode counts. optString returns an
                            // empty string for a missing field, so a reply without one takes the
                            // else branch and shows resultMsg.
                            if (("success").equals(new JSONObject(fromBase64).optString("resultCode"))) {
                                // The order id from "result" and flag "1" go to PayActivity;
                                // Constants.RECHARGE tags the returned result so onActivityResult
                                // can recognise it.
                                startActivityForResult(new Intent(activity, PayActivity.class).putExtra("orderId", new JSONObject(fromBase64).optString("result")).putExtra("flag", "1"), Constants.RECHARGE);
                            } else {
                                showToast(new JSONObject(fromBase64).optString("resultMsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            } catch (JSONException e) {
                // Reached only if building the JSON body throws; no message is shown to the user
                // in that case.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must hold: a cancelled payment, or a result for another request code, leaves
        // this screen open.
        if (resultCode == RESULT_OK && requestCode == Constants.RECHARGE) {
            startActivity(new Intent(activity, PaySuccessActivity.class));
            finish();
        }
    }
}
