/*
 * Collects a fuel-card top-up (amount, holder name, card number, phone and one of two card types)
 * and runs a chain of remote calls to place and pay for it. submit checks the fields, maps the
 * type and amount to a product code, and creates an order. The returned order ID is kept in
 * orderId, and a balance payment is tried against it. If that payment succeeds, oilRecharge is
 * called directly; otherwise PayActivity opens and oilRecharge runs when it returns RESULT_OK.
 * Every request and response body is Base64-encoded JSON, and a grid of preset amounts fills the
 * amount field.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.Constants;
import ixdafen.lingxiu.com.utils.SpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FleetCardRechargeActivity extends BaseActivity {


    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.et_name)
    EditText etName;
    @InjectView(R.id.et_card)
    EditText etCard;
    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.rb_shihua)
    RadioButton rbShihua;
    @InjectView(R.id.rb_shiyou)
    RadioButton rbShiyou;
    @InjectView(R.id.et_money)
    EditText etMoney;
    @InjectView(R.id.tv_ok)
    TextView tvOk;
    @InjectView(R.id.gv_money)
    GridView gvMoney;
    /**
     * The six preset amounts in grid order. MyAdapter's fixed count of 6 and the item click both
     * index into this list.
     */
    private ArrayList<String> price;
    private MyAdapter adapter;
    /**
     * Card type, either "1" or "2", set by initView and the radio clicks and later sent as the
     * integer chargeType.
     */
    private String type;
    /**
     * Set from the order-creation reply, then read by the balance payment and by oilRecharge,
     * including after PayActivity returns.
     */
    private String orderId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.recharge_gasoline_card);
        ButterKnife.inject(this);
        // The list is filled before super.onCreate, so anything the base class runs from there can
        // already read it.
        price = new ArrayList<String>();
        price.add("50");
        price.add("100");
        price.add("200");
        price.add("500");
        price.add("1000");
        price.add("2000");

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

        // Type "2", with its radio button checked, is the default, so a submit that never touches
        // the radios uses the second card type.
        type = "2";
        rbShiyou.setChecked(true);
        tvTitle.setText("加油卡充值");
    }

    @Override
    protected void initdata() {
        adapter = new MyAdapter();
        gvMoney.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        gvMoney.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a cell copies its bare amount, for example "200", into the editable
                // amount field, which submit then reads.
                etMoney.setText(price.get(position));

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.rb_shihua, R.id.rb_shiyou, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                submit();
                break;
            case R.id.iv_back:
                finish();
                break;

            case R.id.rb_shihua:
                type = "1";
                break;
            case R.id.rb_shiyou:
                type = "2";
                break;
        }
    }

    private void submit() {
        // All four fields are trimmed and checked in order, and the first empty one gets a toast
        // while nothing is sent.
        String money = etMoney.getText().toString().trim();
        String name = etName.getText().toString().trim();
        String card = etCard.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();

        if (TextUtils.isEmpty(money)) {
            showToast("请填写充值金额");
        } else if (TextUtils.isEmpty(name)) {
            showToast("请填写姓名");
        } else if (TextUtils.isEmpty(card)) {
            showToast("请填写充值卡号");
        } else if (TextUtils.isEmpty(phone)) {
            showToast("请填写手机号");
        } else {
            int proid;
            String cardnum;

            // Type "1" accepts only fixed amounts, each with its own product code (50 maps to
            // 10000, up to 1000 mapping to 10004), and sends cardnum "1". The amount 2000, though
            // offered in the grid, reaches the else branch and stops with a toast. Type "2" sends
            // any amount under product code 10008 with the amount itself as cardnum, so "300"
            // gives proid 10008 and cardnum "300".
            if ("1".equals(type)) {
                cardnum = "1";
                if ("50".equals(money)) {
                    proid = 10000;
                } else if ("100".equals(money)) {
                    proid = 10001;
                } else if ("200".equals(money)) {
                    proid = 10002;
                } else if ("500".equals(money)) {
                    proid = 10003;
                } else if ("1000".equals(money)) {
                    proid = 10004;
                } else {
                    showToast("中石化暂不支持此类充值");
                    return;
                }
            } else {
                proid = 10008;
                cardnum = money;
            }

            try {
                // chargeType is parsed from type, which only ever holds "1" or "2", so the parse
                // cannot fail here. userId is the id saved under that key in SpUtils.
                JSONObject jo = new JSONObject()
                        .put("proid", proid)
                        .put("cardnum", cardnum)
                        .put("game_userid", card)
                        .put("gasCardTel", phone)
                        .put("gasCardName", name)
                        .put("chargeType", Integer.parseInt(type))
                        .put("userId", SpUtils.getString(activity, "id"))
                        .put("payMoney", money);
                String value = BASE64Util.getBase64(jo.toString());
                // Logs the decoded payload, which is the plain JSON just built.
                log("value", BASE64Util.getFromBase64(value));
                OkHttpUtils.post()
                        .url("https://www.service.example/appHome.do")
                        .addParams("serviceName", "juHeApp")
                        .addParams("method", "createOilorder")
                        .addParams("value", value)
                        .build()
                        .connTimeOut(5000)
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                showToast("联网失败,请检查网络");
                            }

                            @Override
                            public void onResponse(String response) {
                                String fromBase64 = BASE64Util.getFromBase64(response);
                                try {
                                    JSONObject jo = new JSONObject(fromBase64);
                                    // The server message is shown whatever the result code.
                                    showToast(jo.optString("resultMsg"));
                                    if ("success".equals(jo.optString("resultCode"))) {
                                        // The result field holds the new order ID. It must be
                                        // stored before the payment request, because the callbacks
                                        // below and onActivityResult read it from this field.
                                        orderId = jo.optString("result");
                                        // Tries to pay the new order from the user's balance,
                                        // sending only userId and orderId.
                                        OkHttpUtils.post()
                                                .url("https://www.service.example/appHome.do")
                                                .addParams("serviceName", "balancePayApp")
                                                .addParams("method", "oilOrderBanlancePay")
                                                .addParams("value", BASE64Util.getBase64(new JSONObject().put("userId", SpUtils.getString(activity, "id"))
                                                        .put("orderId", orderId)
                                                        .toString()))
                                                .build()
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onError(Call call, Exception e) {
                                                        showToast("联网失败,请检查网络");

                                                    }

                                                    @Override
                                                    public void onResponse(String response) {
                                                        String fromBase64 = BASE64Util.getFromBase64(response);
                                                        try {
                                                            JSONObject jo = new JSONObject(fromBase64);
                                                            // A paid order goes straight to oilRecharge. Any
                                                            // other result code hands the order to PayActivity
                                                            // with flag "2", and the recharge then waits for
                                                            // onActivityResult.
                                                            if ("success".equals(jo.optString("resultCode"))) {
                                                                oilRecharge();

                                                            } else {
                                                                startActivityForResult(new Intent(activity, PayActivity.class)
                                                                        .putExtra("orderId", orderId)
                                                                        .putExtra("flag", "2"), Constants.FLEET_CARD);
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }

                                                    }
                                                });
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Runs after parsing, even when the JSON failed to parse, so the
                                // decoded reply is logged either way.
                                log("response", fromBase64);
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Asks the server to carry out the recharge for the order in orderId, which must already be
     * set. On success the screen closes; otherwise a second toast follows the server message and
     * asks the user to contact support.
     */
    private void oilRecharge() {
        try {
            OkHttpUtils.post()
                    .url("https://www.service.example/appHome.do")
                    .addParams("serviceName", "juHeApp")
                    .addParams("method", "oilRecharge")
                    .addParams("value", BASE64Util.getBase64(new JSONObject().put("id", orderId).toString()))
                    .build()
                    .connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            showToast("联网失败,请检查网络");
                        }

                        @Override
                        public void onResponse(String response) {
                            String fromBase64 = BASE64Util.getFromBase64(response);
                            try {
                                JSONObject jo = new JSONObject(fromBase64);
                                showToast(jo.optString("resultMsg"));
                                if ("success".equals(jo.optString("resultCode"))) {
                                    finish();
                                } else {
                                    showToast("充值失败,请与客服人员联系");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the PayActivity request started in submit triggers the recharge,
        // so backing out of payment leaves the screen open.
        if (resultCode == RESULT_OK && requestCode == Constants.FLEET_CARD) oilRecharge();
    }

    /**
     * Shows the six preset amounts as grid cells with a 元 suffix. getItem and getItemId return
     * fixed values because the item click reads price directly.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 6;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A holder is inflated and tagged only for new cells. Recycled cells reuse the holder
            // stored in their tag, so the lookup below works in both cases.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_gv_recharge, null);
                ViewHolder vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            }

            ViewHolder vh = (ViewHolder) convertView.getTag();
            // Only tvPrice is filled, so position 3 shows "500元".
            vh.tvPrice.setText(price.get(position) + "元");

            return convertView;
        }

        class ViewHolder {
            @InjectView(R.id.tv_price)
            TextView tvPrice;
            @InjectView(R.id.tv_price_now)
            TextView tvPriceNow;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
