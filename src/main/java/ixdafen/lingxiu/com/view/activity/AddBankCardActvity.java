/*
 * Screen for adding a bank card: the user types the holder name, card number and phone, taps the
 * card-type label to look the number up on the server, then taps the submit label to send the
 * card. Both requests POST to the same endpoint with a Base64-encoded JSON value and decode a
 * Base64 JSON reply. A successful lookup fills bankType, bankName, bankImg and checkedCardNum,
 * which the submit branch later reads. A five-second CountDownTimer blocks repeat submits, and
 * onDestroy cancels it.
 */
package ixdafen.lingxiu.com.view.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.BankBean;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.utils.ToastUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBankCardActvity extends BaseActivity {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.et_name)
    EditText etName;
    @InjectView(R.id.et_cardnum)
    EditText etCardNum;
    @InjectView(R.id.tv_cardtype)
    TextView tvCardType;
    @InjectView(R.id.et_tel)
    EditText etTel;
    @InjectView(R.id.tv)
    TextView tv;
    /**
     * Form values and lookup results shared between the two click branches; bankType, bankImg and
     * checkedCardNum are written only by a successful lookup.
     */
    String name;
    String cardNum;
    String tel;
    String userType;
    String bankType;
    String bankName;
    String bankImg;
    /**
     * Card number the last successful lookup was for; it is null until one succeeds and is
     * compared with the field on submit to tell whether the shown bank still matches.
     */
    String checkedCardNum;
    CharSequence submitLabel;
    CountDownTimer timer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are bound before super.onCreate runs, so the injected fields are already set when
        // the base class's onCreate executes.
        setContentView(R.layout.act_add_bank);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("添加银行卡");
        // Captured once here so the countdown, which overwrites the label with seconds, can
        // restore the layout's text in onFinish.
        submitLabel = tv.getText();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initdata() {
    }

    @Override
    protected void initListener() {
    }

    @OnClick({R.id.tv_cardtype, R.id.tv, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cardtype:
                // Tapping the card-type label starts a server lookup of the typed number; an empty
                // number only shows a toast and sends nothing.
                cardNum = etCardNum.getText().toString().trim();
                if (TextUtils.isEmpty(cardNum)) {
                    ToastUtil.showMessage(activity, "银行卡号不能为空");
                } else {
                    // Keeps the number actually sent, so a reply that arrives after the user edits
                    // the field is recorded against the right number.
                    final String queried = cardNum;
                    try {
                        // The JSON {"bankCard": number} is Base64-encoded and sent as the value
                        // parameter; JSONObject.put can throw the checked JSONException, hence the
                        // outer catch.
                        OkHttpUtils.post()
                                .url("https://www.carservice.example/appHome.do")
                                .addParams("serviceName", "bankcardApp")
                                .addParams("method", "checkIsReal")
                                .addParams("value", BASE64Util.getBase64(new JSONObject().put("bankCard", cardNum).toString()))
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        ToastUtil.showMessage(activity, "联网失败,请检查网络");
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        // Replies are Base64 text of a JSON object; a reply that
                                        // doesn't parse, or that lacks resultMsg, lands in the
                                        // catch and is only logged, with no toast.
                                        String res = BASE64Util.getFromBase64(response);
                                        try {
                                            JSONObject jo = new JSONObject(res);
                                            // Success is detected by the substring anywhere in the
                                            // decoded text rather than by a specific field; on
                                            // success the nested result supplies the card nature,
                                            // bank name and logo.
                                            if (res.contains("success")) {
                                                BankBean bean = new Gson().fromJson(res, BankBean.class);
                                                bankType = bean.getResult().getResult().getNature();
                                                bankName = bean.getResult().getResult().getBank();
                                                tvCardType.setText(bankName);
                                                bankImg = bean.getResult().getResult().getLogo();
                                                checkedCardNum = queried;
                                                ToastUtil.showMessage(activity, jo.getString("resultMsg"));
                                            } else {
                                                ToastUtil.showMessage(activity, jo.getString("resultMsg"));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tv:
                name = etName.getText().toString().trim();
                cardNum = etCardNum.getText().toString().trim();
                tel = etTel.getText().toString().trim();
                // If the number was edited after the lookup, or no lookup succeeded
                // (checkedCardNum is null, so equals is false), the bank label is cleared and the
                // check below rejects the submit. Example: a lookup of 1111 followed by an edit to
                // 2222 empties the label and shows the card-type message.
                if (!cardNum.equals(checkedCardNum)) {
                    tvCardType.setText("");
                }
                bankName = tvCardType.getText().toString().trim();
                // Checks run in order and stop at the first empty value, so only one message shows
                // per tap.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showMessage(activity, "持卡人姓名不能为空");
                } else if (TextUtils.isEmpty(cardNum)) {
                    ToastUtil.showMessage(activity, "银行卡号不能为空");
                } else if (TextUtils.isEmpty(bankName)) {
                    ToastUtil.showMessage(activity, "银行卡类型不能为空");
                } else if (TextUtils.isEmpty(tel)) {
                    ToastUtil.showMessage(activity, "手机号不能为空");
                } else {
                    // Any previous timer is cancelled first so two countdowns never compete for
                    // the label.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new CountDownTimer(5000, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Integer division of the remaining milliseconds gives whole seconds,
                            // e.g. 3998 ms shows 3. Each tick also disables tv again, so it stays
                            // disabled for the whole countdown even if a reply re-enables it
                            // earlier.
                            tv.setText(millisUntilFinished / 1000 + "秒后可重新添加");
                            tv.setEnabled(false);
                        }

                        public void onFinish() {
                            tv.setText(submitLabel);
                            tv.setEnabled(true);
                        }
                    }.start();
                    try {
                        // userType is sent as the fixed string 2, userId comes from the stored id
                        // preference, and the card number goes under the key carNum.
                        OkHttpUtils.post()
                                .url("https://www.carservice.example/appHome.do")
                                .addParams("serviceName", "bankcardApp")
                                .addParams("method", "addBankCard")
                                .addParams("value", BASE64Util.getBase64(new JSONObject().put("userType", "2").put("userId",
                                        SpUtils.getString(activity, "id")).put("bankType", bankType).put("bankName",
                                        bankName).put("carNum", cardNum).put("name", name).put("tel", tel).put("bankImg",
                                        bankImg).toString()))
                                .build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                ToastUtil.showMessage(activity, "联网失败,请检查网络");
                                tv.setEnabled(true);
                            }

                            @Override
                            public void onResponse(String response) {
                                String res = BASE64Util.getFromBase64(response);
                                try {
                                    JSONObject jo = new JSONObject(res);
                                    // Success closes the screen; any other reply keeps the form
                                    // open with the server's message so the user can correct the
                                    // input and retry.
                                    if (res.contains("success")) {
                                        ToastUtil.showMessage(activity, jo.getString("resultMsg"));
                                        tv.setEnabled(true);
                                        finish();
                                    } else {
                                        ToastUtil.showMessage(activity, jo.getString("resultMsg"));
                                        tv.setEnabled(true);
                                    }
                                } catch (JSONException e) {
                                    // Unlike the lookup, a parse failure here shows a message and
                                    // re-enables tv.
                                    e.printStackTrace();
                                    ToastUtil.showMessage(activity, "数据解析失败,请稍后重试");
                                    tv.setEnabled(true);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.iv_back:
                finish();
        }
    }
}
