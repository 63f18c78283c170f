/*
 * Screen that confirms a withdrawal to a bank card and submits it. onCreate reads the bank, holder
 * name, card number, bank type and phone from the intent. BaseActivity's onCreate then runs
 * initView, which shows these with a masked card number and the amount stored under "tixianjine".
 * Tapping tv posts a Base64-encoded JSON request. On a success reply the screen fetches the money
 * detail, caches the new balance and score in SpUtils, and finishes. The back image finishes at
 * once.
 */
package ixdafen.lingxiu.com.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.MyWallet;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.utils.ToastUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BankTianXianActivity extends BaseActivity {


    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_bank)
    TextView tvBank;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_cardnum)
    TextView tvCardNum;
    @InjectView(R.id.tv_money)
    TextView tvMoney;
    @InjectView(R.id.tv)
    TextView tv;
    /**
     * Intent values copied in onCreate, used both for display and as fields of the withdrawal
     * request.
     */
    String cardnum;
    String bank;
    String name;
    String tel;
    String banktype;
    String userType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.act_tixian01);
        ButterKnife.inject(this);
        // All extras are read before super.onCreate, because initView, called from
        // BaseActivity.onCreate, reads bank, name and cardnum.
        bank = getIntent().getStringExtra("kaihuhang");
        name = getIntent().getStringExtra("kaihuren");
        cardnum = getIntent().getStringExtra("cardnum");
        banktype = getIntent().getStringExtra("banktype");
        tel = getIntent().getStringExtra("tel");
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initView() {
        tvTitle.setText("余额提现");
        // The same "tixianjine" string is sent as money in the request, so the amount shown is the
        // amount requested.
        tvMoney.setText(SpUtils.getString(activity, "tixianjine"));
        tvBank.setText(bank);
        tvName.setText(name);
        // Masks all but the first and last four characters, so "6222020012345678" becomes "6222
        // **** **** 5678". cardnum must be non-null and at least four characters long for both
        // substrings.
        tvCardNum.setText(cardnum.substring(0, 4) + " **** **** " + cardnum.substring(cardnum.length() - 4, cardnum.length()));
    }

    @Override
    protected void initdata() {

    }

    @Override
    protected void initListener() {

    }


    @OnClick({R.id.iv_back, R.id.tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv:
                try {
                    // serviceName and method pick the server action, and value carries the JSON
                    // payload as a Base64 string. JSONObject.put can throw JSONException, which
                    // the outer catch handles along with any other exception.
                    OkHttpUtils.post()
                            .url("https://www.shop.example/appHome.do")
                            .addParams("serviceName", "appraiserApp")
                            .addParams("method", "tixian")
                            .addParams("value", BASE64Util.getBase64(new JSONObject()
                                    .put("userId", SpUtils.getString(activity, "id"))
                                    .put("tel", tel)
                                    .put("userName", SpUtils.getString(activity, "name"))
                                    .put("carNum", cardnum)
                                    .put("bankType", banktype)
                                    .put("bankName", bank)
                                    .put("userType", "2")
                                    .put("belongsTo", name) //开户人
                                    .put("money", SpUtils.getString(activity, "tixianjine"))
                                    .put("cityId", SpUtils.getString(activity, "cityId"))
                                    .toString()))
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    // A network failure only shows BaseActivity's error text; the
                                    // request is not retried.
                                    ToastUtil.showMessage(activity, error);
                                }

                                @Override
                                public void onResponse(String response) {
                                    // The reply is Base64 too and is decoded before parsing.
                                    // Success means the substring "success" appears anywhere in
                                    // the decoded text. resultMsg is shown in both branches, and
                                    // only success goes on to refresh the balance.
                                    String fromBase64 = BASE64Util.getFromBase64(response);
                                    try {
                                        // If the decoded text is not a JSON object or lacks
                                        // resultMsg, the JSONException is only printed and no
                                        // message is shown.
                                        JSONObject jo = new JSONObject(fromBase64);
                                        if (fromBase64.contains("success")) {
                                            ToastUtil.showMessage(activity, jo.getString("resultMsg"));
                                            refreshmoney();
                                        } else {
                                            ToastUtil.showMessage(activity, jo.getString("resultMsg"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Requests moneyDetail, page 1, for the stored user id, so the
                                // cached balance and score match the server before the screen
                                // closes.
                                private void refreshmoney() {
                                    try {
                                        String value = BASE64Util.getBase64(new JSONObject()
                                                .put("userId", SpUtils.getString(activity, "id"))
                                                .put("pageNo", "1").toString());
                                        OkHttpUtils.post()
                                                .url("https://www.shop.example/appHome.do")
                                                .addParams("serviceName", "userApp")
                                                .addParams("method", "moneyDetail")
                                                .addParams("value", value)
                                                .build()
                                                .execute(new StringCallback() {
                                                    // On failure the screen stays open and the cached
                                                    // balance keeps its old value.
                                                    @Override
                                                    public void onError(Call call, Exception e) {
                                                        dialog.close();
                                                        e.printStackTrace();
                                                        dialog.close();
                                                    }

                                                    @Override
                                                    public void onResponse(String response) {
                                                        // The decoded reply is logged and mapped onto
                                                        // MyWallet by Gson before the success check, so a
                                                        // reply Gson cannot parse throws here rather than
                                                        // being skipped.
                                                        dialog.close();
                                                        String fromBase64 = BASE64Util.getFromBase64(response);
                                                        log("moneyDetail", fromBase64);
                                                        MyWallet myWallet = new Gson().fromJson(fromBase64, MyWallet.class);
                                                        if (fromBase64.contains("success")) {
                                                            // Balance and score are saved as display strings
                                                            // with a unit suffix appended, so a balance of 120.5
                                                            // becomes "120.5" plus the suffix. finish runs only
                                                            // on success.
                                                            SpUtils.saveString(activity, "balance", myWallet.getResult().getUser().getBalance() + "元");
                                                            SpUtils.saveString(activity, "score", myWallet.getResult().getUser().getScore() + "积分");
                                                            finish();
                                                        }

                                                    }
                                                });
                                    } catch (JSONException e) {
                                        // If the request value cannot be built, the balance is not
                                        // refreshed and the screen stays open.
                                        e.printStackTrace();
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }

    }
}
