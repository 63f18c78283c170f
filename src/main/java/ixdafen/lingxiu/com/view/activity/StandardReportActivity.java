/*
 * Screen that shows an appraisal report for one order and can start a paid higher-level appraisal.
 * Each onResume runs initdata, which sends independent requests for pictures, vehicle data, fee
 * text and maintenance records, then fills views as each reply arrives. Tapping tvHighReport
 * starts a chain of callbacks: fetch the order, work out the fee, check the account balance,
 * confirm in a dialog, then either open PayActivity or create the order, pay from the balance and
 * request a used-car valuation. Every request sends a Base64-encoded JSON "value" parameter and
 * decodes the reply from Base64 before reading it. The chain passes data through instance fields
 * such as receiveOrder, price and balance, so later steps depend on earlier replies having been
 * stored.
 */
package ixdafen.lingxiu.com.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.HighReportBean;
import ixdafen.lingxiu.com.bean.MaintainBean;
import ixdafen.lingxiu.com.bean.OrderResult;
import ixdafen.lingxiu.com.bean.PicBean;
import ixdafen.lingxiu.com.bean.ReceiveOrder;
import ixdafen.lingxiu.com.bean.StandardReportBean;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.MyUtils;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.utils.ToastUtil;
import ixdafen.lingxiu.com.widgets.NotScrollListView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class StandardReportActivity extends BaseActivity {

    @InjectView(R.id.tv_high_report)
    TextView tvHighReport;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_location)
    TextView tvLocation;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.tv_distance)
    TextView tvDistance;
    @InjectView(R.id.tv_standard)
    TextView tvStandard;

    @InjectView(R.id.aa)
    TextView aa;
    @InjectView(R.id.tv_guide_price)
    TextView tvGuidePrice;
    @InjectView(R.id.tv_price)
    TextView tvPrice;
    @InjectView(R.id.ll_price)
    LinearLayout llPrice;
    @InjectView(R.id.report_price)
    TextView reportPrice;
    @InjectView(R.id.lv_baoyang)
    NotScrollListView lvBaoyang;

    @InjectView(R.id.tv_shouxufei)
    TextView tvShouxufei;
    @InjectView(R.id.tv_shuoming)
    TextView tvShuoming;

    /**
     * Holds the maintenance records in list; it is set up in initView and refreshed when the
     * maintenance reply arrives.
     */
    private MyAdapter adapter;
    /**
     * Null until the maintenance request succeeds. The adapter reads it for rows, and the row
     * click listener reads it for the record id.
     */
    private List<MaintainBean.ResultBean> list;
    /**
     * Read once from the launching Intent and sent with almost every request on this screen.
     */
    private String orderId;

    @InjectView(R.id.tv_qujian1)
    TextView tvQujian1;
    @InjectView(R.id.tv_qujian1_price)
    TextView tvQujian1Price;
    @InjectView(R.id.tv_qujian2)
    TextView tvQujian2;
    @InjectView(R.id.tv_qujian2_price)
    TextView tvQujian2Price;
    @InjectView(R.id.tv_qujian3)
    TextView tvQujian3;
    @InjectView(R.id.tv_detil)
    TextView tvDetil;
    @InjectView(R.id.tv_qujian3_price)
    TextView tvQujian3Price;
    @InjectView(R.id.tv_qujian4)
    TextView tvQujian4;
    @InjectView(R.id.tv_qujian4_price)
    TextView tvQujian4Price;

    @InjectView(R.id.lv_pic)
    NotScrollListView lv_pic;
    /**
     * Taken from the getResultByOrderId reply; the vehicle summary views are filled from
     * resultBean.
     */
    private OrderResult.ResultBean.AuthBean resultBean;
    private OrderResult.ResultBean.AppraiserBean appraiserBean;

    /**
     * Views are bound and orderId is read before super.onCreate. Any setup the base class runs
     * from onCreate therefore already sees both.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_standard_report);
        ButterKnife.inject(this);
        orderId = getIntent().getStringExtra("orderId");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initListener() {
        lvBaoyang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends the clicked record's numeric id as a String together with the current
                // orderId.
                startActivity(new Intent(activity, CheckUpActivity.class)
                        .putExtra("id", String.valueOf(list.get(position).getId()))
                        .putExtra("orderId", orderId));
                // Closes this screen, so backing out of CheckUpActivity does not return here.
                finish();
            }
        });

        // Starts the high-report chain: fetch the order details, keep them in receiveOrder, then
        // call submit.
        tvHighReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    OkHttpUtils.post().url("https://www.app-host.example/appHome.do")
                            .addParams("serviceName", "orderApp")
                            .addParams("method", "getOrderMsg")
                            .addParams("value", BASE64Util.getBase64(new JSONObject().put("orderId", orderId).toString()))
                            .build().connTimeOut(5000)
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    showToast("联网失败,请检查网络");
                                }

                                @Override
                                public void onResponse(String response) {
                                    String fromBase64 = BASE64Util.getFromBase64(response);
                                    log("getOrderMsg", fromBase64);
                                    log("getOrderMsg", orderId);
                                    // contains matches "success" anywhere in the decoded text, not
                                    // only in a result-code field. When it does not match, nothing
                                    // happens and no message is shown.
                                    if (fromBase64.contains("success")) {
                                        receiveOrder = new Gson().fromJson(fromBase64, ReceiveOrder.class);
                                        submit();
                                    }
                                }
                            });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvShuoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shuoming is null until the getChargeDealare reply has been handled in initdata.
                startActivity(new Intent(activity, AppraiseExplainActivity.class).putExtra("shuoming", shuoming));
                log("shuoming", shuoming);
            }
        });
    }

    /**
     * Set by the tvHighReport reply. submit, loadPrice and pay all read it, so none of them may
     * run before that reply.
     */
    private ReceiveOrder receiveOrder;
    /**
     * Explanation text from the charge reply's result.content, passed on to
     * AppraiseExplainActivity.
     */
    private String shuoming;
    private String title;
    private String chejiahao;
    private String mileage;
    /**
     * License date cut to its first 10 characters by submit. pay and the valuation request split
     * it on '-' into year and month.
     */
    private String time;

    /**
     * Copies the order fields later requests need into instance fields, makes sure a fee is known,
     * and then calls loadPrice.
     */
    public void submit() {
        title = receiveOrder.getResult().getJuheParam().getOrderId();
        chejiahao = receiveOrder.getResult().getVin();
        mileage = receiveOrder.getResult().getJuheParam().getMileage();
        // substring(0, 10) keeps the date part; for example "2016-05-20 00:00:00" becomes
        // "2016-05-20". A licenseTime shorter than 10 characters throws here.
        time = receiveOrder.getResult().getOrder().getLicenseTime().substring(0, 10);
        log("string", title + chejiahao + mileage + time);

        // The cast truncates, so any fee below 1 counts as unknown: (int) 0.8 is 0 and the fee is
        // fetched again. A fee stored by an earlier tap, such as 30.0, skips the request and goes
        // straight to loadPrice.
        if ((int) price <= 0) {
            OkHttpUtils.post().url("https://www.app-host.example/appHome.do")
                    .addParams("serviceName", "tiChengApp")
                    .addParams("method", "getTiCheng")
                    .addParams("value", BASE64Util.getBase64("{}"))
                    .build().connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            showToast("联网失败,请检查网络");
                        }

                        @Override
                        public void onResponse(String response) {
                            String fromBase64 = BASE64Util.getFromBase64(response);
                            try {
                                // optDouble returns NaN when downMoney is missing, and (int) NaN
                                // is 0, so the next tap fetches the fee again. A missing result
                                // object throws here, which the catch absorbs, and loadPrice is
                                // then not called.
                                price = new JSONObject(fromBase64).optJSONObject("result").optDouble("downMoney");
                                loadPrice();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
        } else {
            loadPrice();
        }

    }

    /**
     * Sends the user id and the order's price, reads the account balance from the reply, and opens
     * the confirmation dialog. On failure it only shows a toast.
     */
    private void loadPrice() {
        try {
            OkHttpUtils.post().url("https://www.app-host.example/appHome.do")
                    .addParams("serviceName", "authenticApp")
                    .addParams("method", "getSuperiorAuthPrice")
                    .addParams("value", BASE64Util.getBase64(new JSONObject().put(
                            "userId", SpUtils.getString(activity, "id"))
                            .put("price", receiveOrder.getResult().getJuheParam().getPrice())
                            .toString()))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            ToastUtil.showMessage(activity, "联网失败,请检查网络");
                        }

                        @Override
                        public void onResponse(String response) {
                            String fromBase64 = BASE64Util.getFromBase64(response);
                            log("getSuperiorAuthPrice", fromBase64);
                            if (fromBase64.contains("success")) {
                                HighReportBean reportBean = new Gson().fromJson(fromBase64, HighReportBean.class);
                                // balance must be set before showDialog, because the dialog's
                                // confirm button compares price with it.
                                balance = reportBean.getResult().getBalance();
                                showDialog();

                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decoded createAuthOrder reply. The nested callbacks in pay read it again for the new order
     * id and for the StandardReportBean.
     */
    private String response1;
    /**
     * Account balance from the latest getSuperiorAuthPrice reply, in the same units as price.
     */
    private double balance;

    /**
     * Builds a confirmation dialog from dialog_report_cue and puts the current fee into its
     * message text.
     */
    private void showDialog() {
        AlertDialog.Builder adb = new AlertDialog.Builder(activity);
        final Dialog dialog = adb.create();
        // The dialog is shown before setContentView, so the custom view then replaces the
        // AlertDialog's default content.
        dialog.show();
        View view = View.inflate(activity, R.layout.dialog_report_cue, null);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        TextView tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);


        // Replaces the "%s" placeholder in the layout's text with String.valueOf(price); a fee of
        // 30 appears as "30.0".
        tv_tishi.setText(tv_tishi.getText().toString().trim().replace("%s", String.valueOf(price)));
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // If the fee is higher than the balance, the user is sent to top up instead. For
                // example, price 30.0 with balance 20.0 opens PayActivity, and price 30.0 with
                // balance 30.0 calls pay.
                if (price > balance) {
                    startActivity(new Intent(activity, PayActivity.class));
                } else {
                    pay();
                }

            }
        });
        // Installs the custom layout in the dialog that is already showing; the listeners above
        // were attached to its views beforehand.
        dialog.setContentView(view);
    }

    /**
     * Fee for the higher-level appraisal. It starts at 0, can be filled by getTiCheng, and
     * persists across taps. It is shown in the dialog, compared with balance and sent to
     * createAuthOrder.
     */
    private double price;

    /**
     * Creates the appraisal order, pays it from the balance, then requests the used-car valuation.
     * Each step runs only after the previous reply contains "success".
     */
    private void pay() {
        String address = SpUtils.getString(activity, "address");
        // The saved "address" preference is required; without it only a toast is shown and no
        // order is created.
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showMessage(activity, "未定位到您的位置信息");
        } else {
            String value = null;
            try {

                // title holds the juhe order id and chejiahao the VIN, both copied in submit. The
                // "address" key is filled from the saved "city" preference, while detailAddress
                // uses the saved address.
                value = new JSONObject().put("userId", SpUtils.getString(activity, "id"))
                        .put("flag", "1")
                        .put("price", String.valueOf(price))
                        .put("tittle", title)
                        .put("vin", chejiahao)
                        .put("engineNum", "")
                        .put("carType", receiveOrder.getResult().getOrder().getCarType())
                        .put("city", receiveOrder.getResult().getJuheParam().getCity())
                        .put("address", SpUtils.getString(activity, "city"))
                        .put("licenseTime", time)
                        .put("mileage", mileage)
                        .put("isCompensate", "0")
                        .put("detailAddress", address)
                        .toString();

            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.e("value", "onResponse: " + value);
            // Failure here is only logged and the user sees no message.
            OkHttpUtils.post().url("https://www.app-host.example/appHome.do")
                    .addParams("serviceName", "authenticApp")
                    .addParams("method", "createAuthOrder")
                    .addParams("value", BASE64Util.getBase64(value)).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    Log.e("aaa", e.toString());
                }

                @Override
                public void onResponse(String response) {

                    Log.e("aaa", response);
                    String fromBase64 = BASE64Util.getFromBase64(response);
                    // Kept in a field because the balance-pay callback below needs it after this
                    // method has returned.
                    response1 = fromBase64;
                    Log.e("response", "onResponse: " + fromBase64);
                    // Only a reply containing "success" goes on to payment; anything else ends the
                    // chain silently.
                    if (fromBase64.contains("success")) {

                        try {
                            // The new order id is read from result.orderId of the createAuthOrder
                            // reply kept in response1.
                            OkHttpUtils.post().url("https://www.app-host.example/appHome.do")
                                    .addParams("serviceName", "balancePayApp")
                                    .addParams("method", "getBanlancePay")
                                    .addParams("value", BASE64Util.getBase64(
                                            new JSONObject().put("userId", SpUtils.getString(activity, "id"))
                                                    .put("orderId", new JSONObject(response1).optJSONObject("result").optString("orderId"))
                                                    .toString()
                                    ))
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e) {
                                            ToastUtil.showMessage(activity, "联网失败");
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            String fromBase64 = BASE64Util.getFromBase64(response);
                                            log("getBanlancePay", fromBase64);
                                            try {
                                                ToastUtil.showMessage(activity, new JSONObject(fromBase64).optString("resultMsg"));
                                                // On success, result holds the new balance, stored
                                                // as a string with a unit suffix; 12.5 is saved as
                                                // "12.5元".
                                                if (fromBase64.contains("success")) {
                                                    SpUtils.saveString(activity, "balance", new JSONObject(fromBase64).optDouble("result")+"元");
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            if (fromBase64.contains("success")) {
                                                try {
                                                    SpUtils.saveString(activity, "balance", new JSONObject(fromBase64).optDouble("result")+"元");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                //初级鉴定接口
                                                StandardReportBean reportBean = new Gson().fromJson(response1, StandardReportBean.class);

                                                try {
                                                    // Sends the license year as an int and the month as
                                                    // text; with time "2016-05-20", useddate is 2016 and
                                                    // useddateMonth is "05". A time without '-' throws
                                                    // at split index 1, and the catch below absorbs it.
                                                    OkHttpUtils.post().url("https://www.app-host.example/appHome.do")
                                                            .addParams("serviceName", "juHeApp")
                                                            .addParams("method", "getUsedCarPrice")
                                                            .addParams("value", BASE64Util.getBase64(new JSONObject()
                                                                    .put("orderId", reportBean.getResult().getOrderId())
                                                                    .put("authenticateId", reportBean.getResult().getAuthenticateId())
                                                                    .put("vin", receiveOrder.getResult().getVin())
                                                                    .put("engine_number", "")
                                                                    .put("carstatus", receiveOrder.getResult().getJuheParam().getCarstatus())
                                                                    .put("purpose", receiveOrder.getResult().getJuheParam().getPurpose())
                                                                    .put("city", receiveOrder.getResult().getJuheParam().getCity())
                                                                    .put("province", receiveOrder.getResult().getJuheParam().getProvince())
                                                                    .put("car", receiveOrder.getResult().getJuheParam().getCar())
                                                                    .put("useddate",Integer.parseInt(time.split("-")[0]))
                                                                    .put("useddateMonth",time.split("-")[1])
                                                                    .put("xczdPrice", receiveOrder.getResult().getJuheParam().getPrice())
                                                                    .put("mileage", mileage)
                                                                    .toString()
                                                            ))
                                                            .build()

                                                            .execute(new StringCallback() {
                                                                @Override
                                                                public void onError(Call call, Exception e) {
                                                                    ToastUtil.showMessage(activity, "联网失败");
                                                                }

                                                                @Override
                                                                public void onResponse(String response) {
                                                                    String fromBase642 = BASE64Util.getFromBase64(response);
                                                                    Log.e("response", "onResponse: " + fromBase642);
                                                                    try {
                                                                        ToastUtil.showMessage(activity, new JSONObject(fromBase642).optString("resultMsg"));
                                                                    } catch (JSONException jsonException) {
                                                                        jsonException.printStackTrace();
                                                                    }
                                                                    // The screen closes only when the valuation
                                                                    // succeeds; otherwise the resultMsg toast is the
                                                                    // only feedback.
                                                                    if (fromBase642.contains("success")) {
                                                                        activity.finish();
                                                                    }

                                                                }
                                                            });
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }


                                    });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
        }
    }


    /**
     * Reloads all report data each time the screen comes to the foreground, including when the
     * user returns from another activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        initdata();
    }

    /**
     * The adapter is attached while list is still null, so the list starts with 0 rows until the
     * maintenance reply arrives.
     */
    @Override
    public void initView() {
        tvTitle.setText("初级鉴定报告");
        adapter = new MyAdapter();
        lvBaoyang.setAdapter(adapter);
    }


    /**
     * 加载图片
     */
    private void getPic() {
        // Fetches the order's pictures and fills lv_pic. A JSONException can only come from
        // building the request body.
        try {
            OkHttpUtils.post().url("https://www.app-host.example/appHome.do")
                    .addParams("serviceName", "vinPicApp")
                    .addParams("method", "getListByOrderId")
                    .addParams("value", BASE64Util.getBase64(
                            new JSONObject()
                                    .put("orderId", orderId)
                                    .toString()))
                    .build().connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            showToast("联网失败,请检查网络");
                        }

                        @Override
                        public void onResponse(String response) {
                            String fromBase64 = BASE64Util.getFromBase64(response);
                            log("getListByOrderId", fromBase64);
                            // A reply that does not parse into PicBean throws inside this
                            // callback, since nothing here catches it.
                            PicBean picBean = new Gson().fromJson(fromBase64, PicBean.class);
                            // A new adapter is set on every reply, so each onResume replaces the
                            // picture list instead of updating it.
                            lv_pic.setAdapter(new CommonAdapter<PicBean.ResultBean>(activity, R.layout.item_lv_img, picBean.getResult()) {
                                @Override
                                protected void convert(com.zhy.adapter.abslistview.ViewHolder viewHolder, PicBean.ResultBean item, int position) {
                                    log("urllll", item.getSyntheticPic());
                                    // The picture path is appended to the server base address.
                                    // Memory and disk caching are both off, so every bind
                                    // downloads the image again.
                                    Glide.with(activity).load("http://www.app-host.example/" + item.getSyntheticPic())
                                            .skipMemoryCache(true)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .into((ImageView) viewHolder.getView(R.id.iv_pic));

                                    viewHolder.setText(R.id.tv_content, item.getDepict());

                                }
                            });
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends four requests at once: pictures, vehicle result, fee text and maintenance records.
     * Their replies arrive in any order, and each one updates only its own views or fields.
     */
    @Override
    public void initdata() {
        getPic();
        /**
         * 车辆参考
         */
        try {
            // Failure of the vehicle-result request is ignored, and the summary views keep their
            // previous text.
            OkHttpUtils.post().url("https://www.app-host.example/appHome.do")
                    .addParams("serviceName", "authenticApp")
                    .addParams("method", "getResultByOrderId")
                    .addParams("value", BASE64Util.getBase64(
                            new JSONObject()
                                    .put("orderId", orderId)
                                    .toString()))
                    .build().connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                        }

                        @Override
                        public void onResponse(String response) {
                            tvDetil.setFocusable(true);
                            String fromBase64 = BASE64Util.getFromBase64(response);
                            try {
                                // Unlike the high-report check, this compares resultCode exactly.
                                // Anything other than "success" leaves the views unchanged.
                                if ("success".equals(new JSONObject(fromBase64).optString("resultCode"))) {
                                    OrderResult orderResult = new Gson().fromJson(fromBase64, OrderResult.class);
                                    resultBean = orderResult.getResult().getAuth();
                                    appraiserBean = orderResult.getResult().getAppraiser();

                                    tvDetil.setText(resultBean.getCarType());
                                    tvLocation.setText(resultBean.getCity());
                                    // Keeps the part before the first space; for example
                                    // "2016-05-20 00:00:00" shows as "2016-05-20".
                                    tvTime.setText(resultBean.getLicenseTime().split(" ")[0]);
                                    tvDistance.setText(resultBean.getMileage() + "公里");
                                    tvStandard.setText(resultBean.getDischargeLevel());
                                    // Prices pass through MyUtils.subStringPrice before the unit
                                    // is appended.
                                    tvGuidePrice.setText("新车指导价：" + MyUtils.subStringPrice(resultBean.getXczdPrice()) + "万元");
                                    tvPrice.setText(MyUtils.subStringPrice(resultBean.getJkxcPrice()) + "万元");
                                    reportPrice.setText(MyUtils.subStringPrice(resultBean.getPgPrice()) + "万元");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

            /**
             * 费用
             */
            OkHttpUtils.post().url("https://www.app-host.example/appHome.do")
                    .addParams("serviceName", "chargeApp")
                    .addParams("method", "getChargeDealare")
                    .addParams("value", "e30=")
                    .build().connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            ToastUtil.showMessage(activity, "联网失败");
                        }

                        @Override
                        public void onResponse(String response) {
                            tvDetil.setFocusable(true);
                            String fromBase64 = BASE64Util.getFromBase64(response);
                            log("getJuniorAuthPoint", fromBase64);
                            try {
                                // A reply without a result object throws when its fields are read;
                                // the catch then leaves shuoming unchanged.
                                JSONObject jo = new JSONObject(fromBase64);
                                tvShouxufei.setText(jo.optJSONObject("result").optString("description"));
                                shuoming = jo.optJSONObject("result").optString("content");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

            /**
             * 保养维修
             */
            OkHttpUtils.post().url("https://www.app-host.example/appHome.do")
                    .addParams("serviceName", "authenticApp")
                    .addParams("method", "getMaintenanceByOrderId")
                    .addParams("value", BASE64Util.getBase64(
                            new JSONObject()
                                    .put("orderId", orderId).toString()))
                    .build().connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            ToastUtil.showMessage(activity, "联网失败");
                        }

                        @Override
                        public void onResponse(String response) {
                            tvDetil.setFocusable(true);
                            String fromBase64 = BASE64Util.getFromBase64(response);
                            try {
                                // Replaces list with the parsed records and redraws the rows. A
                                // failed reply leaves the old list in place.
                                if ("success".equals(new JSONObject(fromBase64).optString("resultCode"))) {
                                    MaintainBean maintainBean = new Gson().fromJson(fromBase64, MaintainBean.class);
                                    list = maintainBean.getResult();
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the injected views after the base class's onDestroy. A network callback that
        // arrives later would read these null fields.
        ButterKnife.reset(this);
    }

    /**
     * Shows one row per maintenance record in list, using the item_lv_baoyang layout.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Returns 0 while list is null, so the ListView draws no rows and never calls getView
            // before data exists.
            return list == null ? 0 : list.size();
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
            // Inflates and binds a row only when no recycled view is given. The holder is stored
            // as the view's tag so recycled rows skip the id lookups.
            if (null == convertView) {
                convertView = View.inflate(activity, R.layout.item_lv_baoyang, null);
                ViewHolder vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            }
            ViewHolder vh = (ViewHolder) convertView.getTag();
            // A status of "0" gets the first label; any other value, including null, gets the
            // second.
            vh.tvType.setText("0".equals(list.get(position).getStatus()) ? "保养" : "维修");
            vh.tvLicheng.setText(list.get(position).getKilometers() + "公里");
            // Drops the last 8 characters of the date; "2018-03-05 12:30:00" (19 chars) keeps its
            // first 11, "2018-03-05 ". A date shorter than 8 characters throws.
            vh.tvTime.setText(list.get(position).getDate().substring(0, list.get(position).getDate().length() - 8));
            vh.xiangmu.setText(list.get(position).getContent());
            return convertView;
        }


        /**
         * Holds the views of one maintenance row so getView can reuse them.
         */
        class ViewHolder {
            @InjectView(R.id.tv_type)
            TextView tvType;
            @InjectView(R.id.tv_time)
            TextView tvTime;
            @InjectView(R.id.xiangmu)
            TextView xiangmu;
            @InjectView(R.id.cailiao)
            TextView cailiao;
            @InjectView(R.id.tv_licheng)
            TextView tvLicheng;

            ViewHolder(View view) {
                // Binds the holder's fields to views inside this row, not inside the activity.
                ButterKnife.inject(this, view);
            }
        }
    }
}
