/*
 * Screen for ordering and paying for an advanced vehicle evaluation. The user enters VIN, colour,
 * mileage, model, city and registration month, or these are prefilled from an existing order
 * passed as the "dingdan" extra. In new-order mode (typeFlag 1) the apply button runs submit,
 * which validates the form and calls initgjpay. In existing-order mode (typeFlag 0) the button
 * runs initPay, which needs the values that getMileages loads first. Both paths create the order
 * on the server, keep its id and amount in dingdanId and payMoney1, refresh the balance and open a
 * payment popup, where payflag selects WeChat, PayTask or balance payment. Every request posts
 * serviceName, method and a Base64-encoded JSON value, and each reply is Base64-decoded before it
 * is read.
 */
package ixdafen.lingxiu.com.view.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.CXBean;
import ixdafen.lingxiu.com.bean.City;
import ixdafen.lingxiu.com.bean.HighReportBean;
import ixdafen.lingxiu.com.bean.OCRbean;
import ixdafen.lingxiu.com.bean.OrderListBean;
import ixdafen.lingxiu.com.bean.PCPriceBean;
import ixdafen.lingxiu.com.bean.ShengFen;
import ixdafen.lingxiu.com.bean.StandardReportBean;
import ixdafen.lingxiu.com.bean.SyDDBean;
import ixdafen.lingxiu.com.bean.UsrBalanceBean;
import ixdafen.lingxiu.com.bean.UsrMessageBean;
import ixdafen.lingxiu.com.bean.VinCarBean;
import ixdafen.lingxiu.com.bean.WXBean;
import ixdafen.lingxiu.com.service.RecognizeService;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.Constants;
import ixdafen.lingxiu.com.utils.FileUtil;
import ixdafen.lingxiu.com.utils.PayResult;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.utils.TimeDown;
import ixdafen.lingxiu.com.utils.ToastUtil;
import ixdafen.lingxiu.com.utils.VinUtil;
import ixdafen.lingxiu.com.widgets.DatePickerDialog;
import ixdafen.lingxiu.com.widgets.LoadingDialog;
import ixdafen.lingxiu.com.widgets.MyListView;
import ixdafen.lingxiu.com.widgets.RecycleViewDivider;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;


public class ApplyHighReportActivity extends BaseActivity {
    /**
     * Value of Message.what that alipayV5 uses to hand the PayTask result to mHandler; mHandler
     * only acts on messages carrying this value.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The three view types of MyRecAdapter: position 0 is the header, the last position is the
     * footer, and every position between them is a price row.
     */
    private static final int REC_HEAD = 0;
    private static final int REC_PRICE = 1;
    private static final int REC_FOOT = 2;
    /**
     * Holds the car colour. Its text is sent as carColor and checked first in submit.
     */
    @InjectView(R.id.et_yuyue)
    EditText etYanse;
    @InjectView(R.id.et_chejiahao)
    EditText etChejiahao;
    @InjectView(R.id.iv_paizhao)
    ImageView ivPaizhao;
    @InjectView(R.id.tv_model)
    TextView tvModel;
    @InjectView(R.id.ll_model)
    LinearLayout llModel;
    @InjectView(R.id.tv_country)
    TextView tvCountry;
    @InjectView(R.id.ll_country)
    LinearLayout llCountry;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.ll_time)
    LinearLayout llTime;
    @InjectView(R.id.et_mileage)
    EditText etMileage;
    @InjectView(R.id.et_fadongji)
    EditText et_fadongji;
    @InjectView(R.id.tv_warranty)
    TextView tvWarranty;
    @InjectView(R.id.query_warranty)
    LinearLayout queryWarranty;
    /**
     * Switch and isCompensate are the same widget. initListener listens through Switch, while
     * pay() reads isCompensate.
     */
    @InjectView(R.id.Switch)
    Switch Switch;
    @InjectView(R.id.Switch)
    Switch isCompensate;
    @InjectView(R.id.tv_shuoming)
    TextView tvShuoming;
    @InjectView(R.id.tv_apply)
    TextView tvApply;
    @InjectView(R.id.iv_back)
    ImageView iv_back;
    @InjectView(R.id.tv_chekuang)
    TextView tv_chekuang;
    @InjectView(R.id.tv_yongtu)
    TextView tv_yongtu;
    @InjectView(R.id.ll_chekuang)
    LinearLayout ll_chekuang;
    @InjectView(R.id.ll_yongtu)
    LinearLayout ll_yongtu;
    @InjectView(R.id.ll_fadongji)
    LinearLayout llFadongji;
    @InjectView(R.id.gj_rec)
    MyListView mRecyclerView;
    @InjectView(R.id.gj_dingjin)
    TextView textView;
    private String yanse;
    private String cityName;
    private String chejiahao;
    private String mileage;
    /**
     * Sent as isXianxingPeiFu. It is 0 while the switch is checked and 1 while it is unchecked,
     * and only the listener in initListener changes it after the initial 1.
     */
    private int peifuFlay = 1;
    /**
     * Set only by the model picker result in onActivityResult. submit refuses to continue while it
     * is null, and pay and paySuccess read its id, name and price.
     */
    private CXBean.ResultBeanX.ResultBean.DataBean.ChexingListBean cxBean;
    /**
     * Set only by the city picker result. submit requires it, and pay and paySuccess send its city
     * and province IDs.
     */
    private City.ResultBeanX.ResultBean cityBean;
    private int year;
    private int month;
    private int day;
    private String time;
    private String provinceId;
    /**
     * Condition code chosen in the ll_chekuang dialog. It runs opposite to the list order: 较差
     * gives 3, 一般 gives 2 and 优秀 gives 1. It starts at 2, matching 一般.
     */
    private int chekuang = 2;
    /**
     * Usage code chosen in the ll_yongtu dialog: the list index plus one, so 自用 is 1, 公务商用 is 2
     * and 营运 is 3. It starts at 1.
     */
    private int yongtu = 1;
    /**
     * The same list object is handed to MyRecAdapter in initView. Rows that initdata appends here
     * become visible to the adapter once it is notified.
     */
    private List<Map<String, String>> priceList = new ArrayList<>();
    private MyRecAdapter mRecAdapter;
    private ShengFen.ResultBeanX.ResultBean shengfenBean;
    /**
     * 1 for a new order and 0 for an existing order. It is fixed in onCreate and decides the
     * initView branch, what the apply button does, and whether getBrandInfo sends anything.
     */
    private int typeFlag = 1;
    private OrderListBean.ResultBean.ResultsBean resultsBean;
    /**
     * Id of the order passed in; getMileages sends it to look up that order's stored parameters.
     */
    private String ordId;
    private String error_code;


    /**
     * The layout, view binding and typeFlag are all set before super.onCreate runs, so any code
     * reached from the superclass's onCreate finds the fields bound and the mode already known.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.fragment_apply_high_report);
        ButterKnife.inject(this);
        // The presence of the "dingdan" extra alone selects existing-order mode; the same extra is
        // then read again and cast to the order bean.
        if (getIntent().getSerializableExtra("dingdan") != null) {
            resultsBean = (OrderListBean.ResultBean.ResultsBean) getIntent().getSerializableExtra("dingdan");
            typeFlag = 0;
        } else {
            typeFlag = 1;
        }
        super.onCreate(savedInstanceState);
        // Loading dialog shown while OCR recognition runs in onActivityResult and closed in its
        // callback.
        dialog = new LoadingDialog(activity ,"玩命加载中...");

    }

    @Override
    protected void initView() {
        // New-order mode only attaches the VIN watcher; the form stays editable and the pickers
        // stay enabled.
        if (typeFlag == 1) {

            etChejiahao.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Forces the VIN to upper case. setText here fires this watcher again, but the
                // second pass finds no lowercase letter, so it stops after one extra round. For
                // example, typing "lsv" re-enters with "LSV" and then stores vin = "LSV".
                @Override
                public void afterTextChanged(Editable s) {
                    String content = etChejiahao.getText().toString().trim();
                    if (content.matches("^.*[a-z].*")) {
                        etChejiahao.setText(etChejiahao.getText().toString().toUpperCase());
                        // The cursor is put at the length of the trimmed text, which is the end of
                        // the field whenever the input has no surrounding spaces.
                        etChejiahao.setSelection(content.length());
                    }
                    vin = etChejiahao.getText().toString().trim();
                    // Legality is checked only at exactly 17 characters, and a failed check only
                    // shows a toast; submit itself checks just the length.
                    if (vin.length() == 17) {
                        if (!VinUtil.isLegal(vin)) {
                            ToastUtil.showMessage(ApplyHighReportActivity.this, "请输入正确的VIN号");
                        }
                    }
                }
            });
        } else if (typeFlag == 0) {
            // Existing-order mode locks the text fields and pickers. The values come from the
            // passed order and from getMileages, not from the user.
            etChejiahao.setFocusableInTouchMode(false);
            etYanse.setFocusableInTouchMode(false);
            etMileage.setFocusableInTouchMode(false);
            llCountry.setEnabled(false );
            llModel.setEnabled(false );
            llTime.setEnabled(false );
            etChejiahao.setText(resultsBean.getVin());
            etYanse.setText(resultsBean.getCarcolor());
            ordId = resultsBean.getId();
            // Loads the remaining fields asynchronously. Until its reply arrives, provinceId,
            // carId, useddate and useddateMonth stay null and initPay refuses to run.
            getMileages();
            tvModel.setText(resultsBean.getJuhecarname());

        }
        // The adapter wraps priceList, so rows that initdata adds later appear after
        // notifyDataSetChanged without creating a new adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(activity, 0));
        mRecAdapter = new MyRecAdapter(activity, priceList);
        mRecyclerView.setAdapter(mRecAdapter);
    }


    /**
     * Fetches the saved order parameters for ordId using a plain OkHttpClient with enqueue.
     * okhttp3 runs these callbacks on a worker thread, so the view updates are posted through
     * runOnUiThread.
     */
    private void getMileages() {
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder =new FormBody.Builder();
        try {
            builder.add("serviceName", "chaUserOrderApp")
                    .add("method", "getJuheParam")
                    .add("value", BASE64Util.getBase64(new JSONObject().put("orderId", ordId).toString()));

            Request request = new Request.Builder()
                    .url("https://www.carservice.example/appHome.do")
                    .post(builder.build())
                    .build();
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    showFailToast();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read once as text. It is Base64-decoded and mapped onto
                    // UsrMessageBean before anything is shown.
                    final String response1 = response.body().string();
                    String fromBase64 = BASE64Util.getFromBase64(response1);
                    final UsrMessageBean message = new Gson().fromJson(fromBase64, UsrMessageBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The label is built as "useddate-useddateMonth". For example, 2018
                            // and 5 give "2018-5", the same year-dash-month shape that selectTime
                            // writes and other code splits on "-".
                            tvTime.setText(message.getResult().getUseddate() + "-" + message.getResult().getUseddateMonth());
                            // These assignments fill exactly the fields that initPay checks for
                            // null, which unblocks payment in existing-order mode.
                            useddate = message.getResult().getUseddate();
                            useddateMonth = message.getResult().getUseddateMonth();
                            etMileage.setText(message.getResult().getMileage().toString());
                            provinceId = message.getResult().getProvince();
                            price1 = message.getResult().getPrice();
                            carId = message.getResult().getCar();
                            tvCountry.setText(message.getResult().getCityName());
                        }
                    });

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Creates the order for an existing booking, then fetches the balance and opens the payment
     * popup. The null guard turns a tap made before getMileages has finished into a "loading, try
     * again" toast.
     */
    private void initPay(TextView tv) {
        if (provinceId == null || carId == null || useddate == null || useddateMonth == null) {
            ToastUtil.showMessage(activity, "数据加载中，请稍后重试");
            return;
        }
        // TimeDown is started on the apply button before the request is sent, whatever the
        // request's outcome turns out to be.
        TimeDown timeDown = new TimeDown(5000, 1000, tv,activity);
        timeDown.start();
        try {
            // checkType and purpose are fixed at "1", and flag "0" is added only on this path.
            // price1 is not part of the null guard, so a missing price is sent as the text "null"
            // by String.valueOf.
            JSONObject jsonObject = new JSONObject().put("vin", etChejiahao.getText().toString().trim())
                    .put("userId", SpUtils.getString(this, "id"))
                    .put("userName", SpUtils.getString(this, "name"))
                    .put("carColor", etYanse.getText().toString().trim())
                    .put("cityAddress", SpUtils.getString(activity, "city"))
                    .put("detailAddress", SpUtils.getString(activity, "address"))
                    .put("checkType", "1")
                    .put("purpose", "1")
                    .put("province", provinceId.toString().trim())
                    .put("car", carId.toString().trim())
                    .put("useddate", useddate.toString().trim())
                    .put("useddateMonth", useddateMonth.toString().trim())
                    .put("mileage", etMileage.getText().toString().trim())
                    .put("cityName", tvCountry.getText().toString().trim())
                    .put("xczdj", String.valueOf(price1).trim())
                    .put("juHeCarName", tvModel.getText().toString().trim())
                    .put("isXianxingPeiFu", String.valueOf(peifuFlay))
                    .put("flag" ,"0");
            // The chain runs createChaUserOrder, then getBalance, then showPopwindow. Each step
            // continues only if its decoded reply contains the substring "success" anywhere; any
            // other reply ends the chain without a message.
            OkHttpUtils.post().url("https://www.carservice.example/appHome.do")
                    .addParams("serviceName", "chaUserOrderApp")
                    .addParams("method", "createChaUserOrder")
                    .addParams("value", BASE64Util.getBase64(jsonObject.toString()))
                    .build().connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            showFailToast();
                        }

                        @Override
                        public void onResponse(String response) {
                            String fromBase64 = BASE64Util.getFromBase64(response);
                            if (fromBase64.contains("success")) {
                                SyDDBean syDDBean = new Gson().fromJson(fromBase64, SyDDBean.class);
                                // dingdanId and payMoney1 are what the popup and every payment
                                // method later read. This step must finish before any payment call
                                // can use the new order.
                                dingdanId = syDDBean.getResult().getId();
                                payMoney1 = String.valueOf(syDDBean.getResult().getPayMoney());
                                try {
                                    OkHttpUtils.post().url("https://www.carservice.example/appHome.do")
                                            .addParams("serviceName", "userApp")
                                            .addParams("method", "getBalance")
                                            .addParams("value", BASE64Util.getBase64(new JSONObject().put("id", SpUtils.getString(activity, "id")).put("flag", "0").toString()))
                                            .build().connTimeOut(5000).execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e) {
                                            showFailToast();
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            String fromBase64 = BASE64Util.getFromBase64(response);
                                            if (fromBase64.contains("success")) {
                                                UsrBalanceBean balance = new Gson().fromJson(fromBase64, UsrBalanceBean.class);
                                                Double usrPoint = balance.getResult().getScore();
                                                Double usrBalance = balance.getResult().getBalance();
                                                // Point and balance are saved as strings. The popup
                                                // reads usrBalance back from SpUtils, and balance
                                                // payment compares it with payMoney1.
                                                SpUtils.saveString(activity, "usrPoint", usrPoint.toString());
                                                SpUtils.saveString(activity, "usrBalance", usrBalance.toString());
                                                showPopwindow();
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same create-order, balance and popup chain as initPay, for a new order. The date comes from
     * splitting the tvTime label, the price from carPrice chosen in the model picker, and no flag
     * field is sent.
     */
    private void initgjpay() {
        try {
            JSONObject jsonObject = new JSONObject().put("vin", etChejiahao.getText().toString().trim())
                    .put("userId", SpUtils.getString(this, "id"))
                    .put("userName", SpUtils.getString(this, "name"))
                    .put("carColor", etYanse.getText().toString().trim())
                    .put("cityAddress", SpUtils.getString(activity, "city"))
                    .put("detailAddress", SpUtils.getString(activity, "address"))
                    .put("checkType", "1")
                    .put("purpose", "1")
                    .put("province", provinceId.trim())
                    .put("car", carId.trim())
                    .put("useddate", tvTime.getText().toString().split("-")[0].toString().trim())
                    .put("useddateMonth", tvTime.getText().toString().split("-")[1].toString().trim())
                    .put("mileage", etMileage.getText().toString().trim())
                    .put("cityName", tvCountry.getText().toString().trim())
                    .put("xczdj", carPrice)
                    .put("juHeCarName", tvModel.getText().toString().trim())
                    .put("isXianxingPeiFu", String.valueOf(peifuFlay));
            OkHttpUtils.post().url("https://www.carservice.example/appHome.do")
                    .addParams("serviceName", "chaUserOrderApp")
                    .addParams("method", "createChaUserOrder")
                    .addParams("value", BASE64Util.getBase64(jsonObject.toString()))
                    .build().connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            showFailToast();
                        }

                        @Override
                        public void onResponse(String response) {

                            String fromBase64 = BASE64Util.getFromBase64(response);

                            if (fromBase64.contains("success")) {
                                SyDDBean syDDBean = new Gson().fromJson(fromBase64, SyDDBean.class);
                                dingdanId = syDDBean.getResult().getId();
                                payMoney1 = String.valueOf(syDDBean.getResult().getPayMoney());
                                try {
                                    OkHttpUtils.post().url("https://www.carservice.example/appHome.do")
                                            .addParams("serviceName", "userApp")
                                            .addParams("method", "getBalance")
                                            .addParams("value", BASE64Util.getBase64(new JSONObject().put("id", SpUtils.getString(activity, "id")).put("flag", "0").toString()))
                                            .build().connTimeOut(5000).execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e) {
                                            showFailToast();
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            String fromBase64 = BASE64Util.getFromBase64(response);
                                            if (fromBase64.contains("success")) {
                                                UsrBalanceBean balance = new Gson().fromJson(fromBase64, UsrBalanceBean.class);
                                                Double usrBalance = balance.getResult().getBalance();
                                                // Only the balance is refreshed on this path;
                                                // String.valueOf turns a missing balance into "null"
                                                // rather than throwing.
                                                SpUtils.saveString(activity, "usrBalance", String.valueOf(usrBalance));
                                                showPopwindow();
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept as a field so the close icon and the pay button listeners can dismiss the popup built
     * in showPopwindow.
     */
    PopupWindow window;
    /**
     * Decides whether the pay button closes the popup. Insufficient balance clears it so the popup
     * stays open for another choice.
     */
    private boolean showflag = true;

    /**
     * Builds the bottom payment popup. The three tick icons behave like a radio group tracked in
     * payflag: 0 means nothing chosen, 1 the tv_wx row, 2 the tv_ali row and 3 the balance row.
     * The pay button then dispatches on payflag.
     */
    private void showPopwindow() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.sy_pcpay, null);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        // Gives the popup a translucent white background. With a background set,
        // setOutsideTouchable(true) lets a tap outside close it.
        ColorDrawable dw = new ColorDrawable(0xb0ffffff);
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.setOutsideTouchable(true);
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        ImageView iv_scance = (ImageView) view.findViewById(R.id.iv_cance);
        TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
        tv_money.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.x22));
        // For example, payMoney1 "300.0" and a deposit payMoney2 of 50.0 read
        // "￥300.0元(包含定金50.0元)". payMoney2 stays 0.0 until initdata's deposit reply arrives.
        tv_money.setText(new StringBuilder().append("￥").append(payMoney1).append("元(包含定金").append(payMoney2).append("元)").toString());

        RelativeLayout ll_wx = (RelativeLayout) view.findViewById(R.id.tv_wx);
        RelativeLayout ll_ali = (RelativeLayout) view.findViewById(R.id.tv_ali);
        final RelativeLayout ll_balance = (RelativeLayout) view.findViewById(R.id.tv_balance);
        RelativeLayout ll_jifen = (RelativeLayout) view.findViewById(R.id.tv_jifen);
        // The points row is hidden, so only the three options handled below can be picked.
        ll_jifen.setVisibility(View.GONE);
        final ImageView wx_tickoff = (ImageView) view.findViewById(R.id.wx_tickoff);
        final ImageView ali_tickoff = (ImageView) view.findViewById(R.id.ali_tickoff);
        final ImageView balance_tickoff = (ImageView) view.findViewById(R.id.balance_tickoff);
        final LinearLayout ll_pay = (LinearLayout) view.findViewById(R.id.ll_pay);
        TextView tv_useBalance = (TextView) view.findViewById(R.id.tv_usebalance);
        tv_useBalance.setText(new StringBuilder().append("(余额为: ").append(SpUtils.getString(activity, "usrBalance")).append("元)").toString());
        iv_scance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // payflag is set first and reset to 0 if this row was already ticked. Tapping the
                // chosen row again clears the choice, while choosing it hides the other two ticks.
                payflag = 1;
                if (wx_tickoff.getVisibility() == View.VISIBLE) {
                    wx_tickoff.setVisibility(View.INVISIBLE);
                    payflag = 0;
                } else {
                    wx_tickoff.setVisibility(View.VISIBLE);
                    ali_tickoff.setVisibility(View.INVISIBLE);
                    balance_tickoff.setVisibility(View.INVISIBLE);

                }
            }
        });

        ll_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payflag = 2;
                if (ali_tickoff.getVisibility() == View.VISIBLE) {
                    ali_tickoff.setVisibility(View.INVISIBLE);
                    payflag = 0;
                } else {
                    ali_tickoff.setVisibility(View.VISIBLE);
                    wx_tickoff.setVisibility(View.INVISIBLE);
                    balance_tickoff.setVisibility(View.INVISIBLE);
                }
            }
        });

        ll_balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payflag = 3;
                if (balance_tickoff.getVisibility() == View.VISIBLE) {
                    balance_tickoff.setVisibility(View.INVISIBLE);
                    payflag = 0;
                } else {
                    balance_tickoff.setVisibility(View.VISIBLE);
                    ali_tickoff.setVisibility(View.INVISIBLE);
                    wx_tickoff.setVisibility(View.INVISIBLE);
                }
            }
        });
        ll_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showflag = true;
                // payflag 0 only shows a toast and, through the check at the end, leaves the popup
                // open.
                if (payflag == 0) {
                    ToastUtil.showMessage(activity, "请选择支付方式");
                } else if (payflag == 1) {
                    initWXPay();
                } else if (payflag == 2) {
                    alipay();

                } else if (payflag == 3) {
                    // The stored balance is compared with the payMoney1 field. For example,
                    // "120.0" against "150.0" falls through to the insufficient-balance dialog. A
                    // blank or non-numeric stored value makes Double.valueOf throw.
                    String banlace = SpUtils.getString(activity, "usrBalance").trim();
                    String payMoney = SpUtils.getString(activity, "payMoney1").trim();
                    if (Double.valueOf(banlace) >= Double.valueOf(payMoney1)) {
                        initBalancePay();
                    } else {
                        showflag = false;
                        // Confirming the dialog disables the balance row and hides its tick, but
                        // payflag keeps 3 until the user taps another row.
                        new AlertDialog.Builder(activity).setMessage("温馨提示 : ").setMessage("您的余额不足,请选择其他支付方式").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ll_balance.setEnabled(false);
                                balance_tickoff.setVisibility(View.INVISIBLE);
                                showflag = false;
                            }
                        }).show();
                    }

                } else if (payflag == 4) {
                }
                // The popup closes only after a non-zero choice whose handling did not clear
                // showflag; the outcome of the payment request itself does not affect this.
                if (payflag != 0 && showflag) {
                    window.dismiss();
                }
            }
        });
    }

    /**
     * Asks the server to sign a payment string for dingdanId with flag "11". Unlike most replies
     * here, success is judged by resultCode equal to "success". The orderStr inside result is
     * passed to alipayV5.
     */
    private void alipay() {

        try {
            OkHttpUtils.post().url("https://www.carservice.example/appHome.do")
                    .addParams("serviceName", "aliPayApp")
                    .addParams("method", "getPayStr")
                    .addParams("value", BASE64Util.getBase64(new JSONObject().put("orderId", dingdanId).put("flag", "11").toString()))
                    .build().connTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    showFailToast();
                }

                @Override
                public void onResponse(String response) {
                    final String fromBase64 = BASE64Util.getFromBase64(response);
                    log("response", fromBase64);
                    try {
                        JSONObject jo = new JSONObject(fromBase64);
                        if ("success".equals(jo.optString("resultCode"))) {
                            final String infoStr = jo.optJSONObject("result").optString("orderStr");
                            alipayV5(infoStr);
                        } else {
                            ToastUtil.showMessage(activity, "加签失败");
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

    /**
     * Delivers the PayTask outcome back to the thread that built the activity. The no-argument
     * Handler binds to that thread's looper, so the toasts and finish() run there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // resultStatus decides the outcome: "9000" toasts success and finishes through
                    // initGotoFragment03, "6001" toasts 用户取消, and any other value toasts failure
                    // without leaving the screen.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    log("resultInfo" , resultInfo.toString());
                    log("resultStatus" , resultStatus.toString());
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(activity, "支付成功",
                                Toast.LENGTH_SHORT).show();
                        initGotoFragment03();
                    } else if(TextUtils.equals(resultStatus, "6001")){
                        Toast.makeText(activity, "用户取消",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "支付失败",
                                Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * payV2 blocks until the payment UI returns, so it runs on a new thread. The result map is
     * posted to mHandler tagged SDK_PAY_FLAG rather than handled on that thread.
     */
    private void alipayV5(final String infoStr) {
        log("str", infoStr);

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(infoStr, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Pays dingdanId from the account balance. A decoded reply containing "success" finishes the
     * screen, and anything else, including a null decode, shows 支付失败.
     */
    private void initBalancePay() {
        try {
            OkHttpUtils.post().url("https://www.carservice.example/appHome.do")
                    .addParams("serviceName", "balancePayApp")
                    .addParams("method", "chaUserOrderBanlancePay")
                    .addParams("value", BASE64Util.getBase64(new JSONObject().put("orderId" , dingdanId).put("userId" ,  SpUtils.getString(activity, "id")).toString()))
                    .build().connTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    ToastUtil.showMessage(activity, "网络连接失败,请检测网络");
                }

                @Override
                public void onResponse(String response) {
                    String fromBase64 = BASE64Util.getFromBase64(response);
                    if (fromBase64 != null && fromBase64.contains("success")) {
                        initGotoFragment03();
                    } else {
                        ToastUtil.showMessage(activity, "支付失败");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both branches return RESULT_OK to the caller and finish, so the order mode does not change
     * how a paid screen closes.
     */
    private void initGotoFragment03() {
        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
        if (typeFlag == 0) {
            setResult(RESULT_OK);
            finish();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Constants.payflay is a static flag set outside this class. It is cleared before acting, so a
     * later resume does not run the success path a second time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Constants.payflay) {
            Constants.payflay = false;
            initGotoFragment03();
        }
    }

    /**
     * Back always finishes the screen and returns true, so the default key handling never runs for
     * it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Requests prepay parameters for dingdanId and hands them to IWXAPI. The app is registered
     * under the constant id, while the request's appId comes from the server reply. An empty
     * decode makes Gson return null, which the check below turns into 支付失败.
     */
    private void initWXPay() {
        try {
            String url = "https://www.carservice.example/appHome.do";
            OkHttpUtils.post().url(url)
                    .addParams("serviceName", "weiXinPayApp")
                    .addParams("method", "getPayStr")
                    .addParams("value", BASE64Util.getBase64(new JSONObject().put("orderId", dingdanId).put("flag", "11").toString()))
                    .build().connTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    ToastUtil.showMessage(activity, "联网失败，请检查网络");
                }

                @Override
                public void onResponse(String response) {
                    String fromBase64 = BASE64Util.getFromBase64(response);
                    log("response", fromBase64);
                    WXBean wxBean = new Gson().fromJson(fromBase64, WXBean.class);
                    if (wxBean == null || wxBean.getResult() == null) {
                        ToastUtil.showMessage(activity, "支付失败");
                        return;
                    }
                    IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    PayReq request = new PayReq();
                    // Every PayReq field is copied from the reply's result object; nothing here
                    // checks whether those fields are present.
                    request.appId = wxBean.getResult().getAppid();
                    request.partnerId = wxBean.getResult().getPartnerid();
                    request.prepayId = wxBean.getResult().getPrepayid();
                    request.packageValue = wxBean.getResult().getPackageX();
                    request.nonceStr = wxBean.getResult().getNoncestr();
                    request.timeStamp = wxBean.getResult().getTimestamp();
                    request.sign = wxBean.getResult().getSign();
                    api.sendReq(request);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showFailToast() {
        ToastUtil.showMessage(this, "联网失败,请检测网络设置");
    }

    /**
     * Runs two independent requests. The first loads page 1 of price ranges into priceList for the
     * adapter. The second loads the deposit amount into payMoney2 and the textView label.
     */
    @Override
    protected void initdata() {
        try {
            OkHttpUtils.post().url("https://www.carservice.example/appHome.do")
                    .addParams("serviceName", "chaUserOrderApp")
                    .addParams("method", "getPriceRange")
                    .addParams("value", BASE64Util.getBase64(new JSONObject().put("pageNo", 1).toString()))
                    .build().connTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    ToastUtil.showMessage(activity, "联网失败，请检测网络");
                }

                @Override
                public void onResponse(String response) {
                    String fromBase64 = BASE64Util.getFromBase64(response);
                    if (fromBase64.contains("success")) {
                        PCPriceBean priceBean = new Gson().fromJson(fromBase64, PCPriceBean.class);
                        List<PCPriceBean.ResultBean.ResultsBean> list = priceBean.getResult().getResults();
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                // Each range becomes a string map of min, max, price and type. For
                                // example, min 10, max 20, price 300 and type 1 later render as
                                // "10-20万元区间 : " with "300元" (exact text follows String.valueOf of
                                // each getter).
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("min", String.valueOf(list.get(i).getMin()));
                                map.put("max", String.valueOf(list.get(i).getMax()));
                                map.put("price", String.valueOf(list.get(i).getPrice()));
                                map.put("type", String.valueOf(list.get(i).getType()));
                                // Rows are appended, never replaced, so the adapter's item count
                                // grows by one per range returned.
                                priceList.add(map);
                                mRecAdapter.notifyDataSetChanged();
                            }
                            if (priceList.size() > 0) {
                                mRecAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showMessage(activity, "未知错误，请重试");
        }
        OkHttpUtils.post().url("https://www.carservice.example/appHome.do")
                .addParams("serviceName", "tiChengApp")
                .addParams("method", "getTiCheng")
                .addParams("value", "e30=")
                .build().connTimeOut(5000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.showMessage(activity, "联网失败，请检测网络");
            }

            @Override
            public void onResponse(String response) {
                String fromBase64 = BASE64Util.getFromBase64(response);
                if (fromBase64.contains("success")){
                    try {
                        // result.downMoney becomes payMoney2. If parsing throws, payMoney2 keeps
                        // its previous value, 0.0 at first, and the label below is still rewritten
                        // with it.
                        JSONObject ruselt = new JSONObject(fromBase64).getJSONObject("result");
                        payMoney2 = ruselt.getDouble("downMoney");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ApplyHighReportActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            textView.setText("(所需定金"+String.valueOf(payMoney2)+"元)");
                        }
                    });
                }
            }
        });
    }

    /**
     * Latest trimmed VIN, rewritten on every edit by the watcher in initView.
     */
    private String vin;
    private String response1;
    /**
     * Selected payment method from the popup: 0 none, 1 WeChat row, 2 tv_ali row, 3 balance.
     */
    int payflag;
    private StandardReportBean reportBean;
    private VinCarBean vinCarBean;
    private  String fadongji;
    private String value;
    /**
     * Id of the order created by initPay or initgjpay, read by all three payment requests.
     */
    private String dingdanId;
    private String payMoney1;
    /**
     * Values loaded by getMileages for an existing order; initPay will not send anything while the
     * last two are null.
     */
    private Double price1;
    private String useddate;
    private String useddateMonth;

    /**
     * Looks up brand data for a VIN, only in new-order mode. It toasts the server's resultMsg and
     * shows or hides the engine-number row. The two try blocks are separate, so a reply without
     * result.error_code still reaches the visibility logic.
     */
    private void getBrandInfo(String vin) {
        if (typeFlag == 1) {
            try {
                OkHttpUtils.post().url("https://www.carservice.example/appHome.do").addParams("serviceName", "daShenApp").addParams("method", "getBrandInfo").addParams("value", BASE64Util.getBase64(new JSONObject().put("vin", vin.toUpperCase()).toString()))
                        .build().connTimeOut(5000).execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        String fromBase64 = BASE64Util.getFromBase64(response);
                        try {
                            error_code = new JSONObject(fromBase64).optJSONObject("result").optString("error_code");
                            ToastUtil.showMessage(activity,new JSONObject(fromBase64).optString("resultMsg"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            String resultCode = new JSONObject(fromBase64).optString("resultCode");
                            if ("success".equals(resultCode)) {
                                vinCarBean = new Gson().fromJson(fromBase64, VinCarBean.class);
                                // "0" hides the engine-number row; any other value, including a
                                // missing one, shows it.
                                if ("0".equals(vinCarBean.getResult().getResponse().getIs_need_engine_number())) {
                                    llFadongji.setVisibility(View.GONE);
                                } else {
                                    llFadongji.setVisibility(View.VISIBLE);
                                }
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
    }

    @Override
    protected void initListener() {
        // Switch here names the field, not the widget class: Java resolves an ambiguous name to
        // the variable first. The listener maps checked to peifuFlay 0 and unchecked to 1.
        Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    peifuFlay = 0;
                } else {
                    peifuFlay = 1;
                }

            }
        });

    }

    /**
     * Picker and scan results run only when data is non-null. The payment and OCR branches below
     * depend on requestCode and resultCode alone, so they run even without data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == Constants.CAR_MODEL) {
                // The chosen model supplies carId and carPrice, which initgjpay sends. The label
                // is set twice with the same name.
                cxBean = (CXBean.ResultBeanX.ResultBean.DataBean.ChexingListBean) data.getExtras().get("chexing");
                tvModel.setText(cxBean.getCxname());
                carId = cxBean.getId();
                carPrice = cxBean.getPrice();
                tvModel.setText(cxBean.getCxname());
            } else if (requestCode == Constants.CITY) {
                Bundle bundle = data.getExtras();
                // The city result carries both a province and a city bean. provinceId comes from
                // the province bean and the label joins both names, for example province name
                // followed by city name.
                shengfenBean = (ShengFen.ResultBeanX.ResultBean) bundle.get("shengfen");
                cityBean = (City.ResultBeanX.ResultBean) bundle.get("city");
                tvCountry.setText(shengfenBean.getProName() + cityBean.getCityName());
                provinceId = shengfenBean.getProID();
                cityBean = (City.ResultBeanX.ResultBean) bundle.get("city");
                tvCountry.setText(shengfenBean.getProName() + cityBean.getCityName());
                cityName = cityBean.getCityName();
            } else if (requestCode == 101) {
                // Request code 101 returns a VIN in the "result" extra. Setting the text triggers
                // the VIN watcher like typing does.
                String vin = data.getExtras().getString("result");
                etChejiahao.setText(vin);
            }
        }
        // PayActivity was opened by pay() with Constants.PAY, so this path relies on the
        // reportBean, cityBean, cxBean and time that pay() left set.
        if (requestCode == Constants.PAY && resultCode == RESULT_OK) {
            paySuccess();
        }
        // Runs OCR on the photo CameraActivity saved at the FileUtil path used when iv_paizhao was
        // tapped. The loading dialog stays up until the recognition callback runs.
        if (requestCode == Constants.REQUEST_CODE_GENERAL_BASIC && resultCode == RESULT_OK) {
            dialog.show();
            RecognizeService.recGeneralBasic(FileUtil.getSaveFile(activity.getApplicationContext()).getAbsolutePath(), new RecognizeService.ServiceListener() {
                @Override
                public void onResult(String result) {

                    dialog.close();
                    try {
                        OCRbean ocRbean = new Gson().fromJson(result, OCRbean.class);
                        if (ocRbean != null) {
                            List<OCRbean.WordsResultBean> list = ocRbean.getWords_result();
                            if (list != null) {
                                for (int i = 0; i < list.size(); i++) {
                                    // Each recognised line is reduced to ASCII letters and digits
                                    // and upper-cased. For example, "lsv 12345 67890 abcd" becomes
                                    // "LSV1234567890ABCD", which is 17 characters and is taken.
                                    // Shorter or longer lines clear the field, and the loop stops
                                    // at the first 17-character line.
                                    String words = list.get(i).getWords().replaceAll("[^0-9a-zA-Z]", "").toUpperCase();
                                    if (words.length() == 17) {
                                        etChejiahao.setText(words);
                                        break;
                                    } else {
                                        etChejiahao.setText("");
                                    }
                                }
                            }
                        }
                        // Whatever the loop ended with, a field that is not 17 characters long
                        // leads to the retry-or-type-manually toast.
                        if (etChejiahao.getText().toString().length() != 17) {
                            ToastUtil.showMessage(activity, "识别失败，请重试或手动输入");
                        }
                    } catch (Exception e) {
                        ToastUtil.showMessage(activity, "识别失败，请重试或手动输入");
                    }
                }
            });
        }
    }

    /**
     * Single click target for the nine views bound by the injector. It switches on the view ID, so
     * adding a clickable view needs both an ID here and a matching case below.
     */
    @OnClick({R.id.tv_shuoming, R.id.ll_model, R.id.ll_country, R.id.ll_time, R.id.iv_paizhao, R.id.tv_apply, R.id.iv_back, R.id.ll_chekuang, R.id.ll_yongtu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_shuoming:
                Intent intent = new Intent(activity, PeiFuActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_model:
                Intent intent1 = new Intent(activity, SelectCarModelActivity.class);
                startActivityForResult(intent1, Constants.CAR_MODEL);
                break;
            case R.id.ll_country:
                Intent intent2 = new Intent(activity, SelectCityActivity.class);
                startActivityForResult(intent2, Constants.CITY);
                break;
            case R.id.ll_time:
                selectTime();
                break;
            case R.id.iv_paizhao:
                // 跳转到拍照界面
                Intent intent3 = new Intent(activity, CameraActivity.class);
                // CameraActivity writes the photo to the same FileUtil path that the OCR branch of
                // onActivityResult reads back.
                intent3.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, FileUtil.getSaveFile(activity.getApplication()).getAbsolutePath());
                intent3.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_GENERAL);
                startActivityForResult(intent3, Constants.REQUEST_CODE_GENERAL_BASIC);
                break;
            case R.id.tv_apply:
                // In existing-order mode the form is already complete, so payment starts at once.
                // New orders go through submit's validation first.
                if (typeFlag == 0) {
                    initPay(tvApply);
                } else {
                    submit(tvApply);
                }

                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_chekuang:
                android.app.AlertDialog.Builder adb = new android.app.AlertDialog.Builder(activity);
                adb.setTitle("请选择车况");
                // Dialog indexes map to reversed codes: index 0 gives 3, index 1 gives 2 and index
                // 2 gives 1, as kept in chekuang.
                adb.setItems(new String[]{"较差", "一般", "优秀"}, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switch (which) {
                            case 0:
                                chekuang = 3;
                                tv_chekuang.setText("较差");
                                break;
                            case 1:
                                chekuang = 2;
                                tv_chekuang.setText("一般");
                                break;
                            case 2:
                                chekuang = 1;
                                tv_chekuang.setText("优秀");
                                break;

                        }
                    }
                });
                adb.show();
                break;
            case R.id.ll_yongtu:
                android.app.AlertDialog.Builder adb1 = new android.app.AlertDialog.Builder(activity);
                adb1.setTitle("请选择车辆用途");
                // Dialog indexes map to codes one higher: index 0 gives 1 and index 2 gives 3.
                adb1.setItems(new String[]{"自用", "公务商用", "营运"}, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switch (which) {
                            case 0:
                                yongtu = 1;
                                tv_yongtu.setText("自用");
                                break;
                            case 1:
                                yongtu = 2;
                                tv_yongtu.setText("公务商用");
                                break;
                            case 2:
                                yongtu = 3;
                                tv_yongtu.setText("营运");
                                break;
                        }
                    }
                });
                adb1.show();
                break;
        }

    }

    /**
     * Both are set by the model picker. getMileages also sets carId in existing-order mode, while
     * initgjpay sends carPrice as xczdj.
     */
    private String carId;
    private String carPrice;

    /**
     * Validates the new-order form in a fixed order and toasts only the first failure. Color,
     * 17-character VIN, mileage, model, city and a dashed date must all pass before the countdown
     * and initgjpay start.
     */
    public void submit(final TextView tv) {
        //  校验
        yanse = etYanse.getText().toString().trim();
        chejiahao = etChejiahao.getText().toString().trim();
        mileage = etMileage.getText().toString().trim();
        time = tvTime.getText().toString().trim();

        if (TextUtils.isEmpty(yanse)) {
            ToastUtil.showMessage(activity, "请填写车身颜色");
        } else if (etChejiahao.getText().toString().trim().length() != 17) {
            ToastUtil.showMessage(activity, "您输入的vin有误，请重新输入");
        } else if (TextUtils.isEmpty(etMileage.getText())) {
            ToastUtil.showMessage(activity, "请输入公里数");
        } else if (cxBean == null) {
            ToastUtil.showMessage(activity, "请选择车型");
        } else if (cityBean == null) {
            ToastUtil.showMessage(activity, "请选择所在城市");
        } else if (!time.contains("-")) {
            ToastUtil.showMessage(activity, "请选择上牌时间");
        } else {
            TimeDown timeDown = new TimeDown(5000, 1000, tv,this);
            timeDown.start();
            initgjpay();
        }
    }

    /**
     * Shared by showTips and showDialog; each call overwrites them with the views of its own
     * dialog.
     */
    private ImageView iv_close;
    private TextView tv_tishi;
    private TextView tv_ok;

    /**
     * Shows a notice dialog whose OK button dismisses it and then creates the order through
     * initgjpay. The content view is attached after show(), replacing the dialog's default
     * content.
     */
    private void showTips() {
        android.app.AlertDialog.Builder adb = new android.app.AlertDialog.Builder(activity);
        final Dialog dialog = adb.create();
        dialog.show();
        View view = View.inflate(activity, R.layout.dialog_report_cue, null);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
        tv_tishi.setText("您申请鉴定的车辆为名车,可能需要额外缴费,具体内容请等候工作人员联系.");
        tv_ok = (TextView) view.findViewById(R.id.tv_ok);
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
                initgjpay();

            }
        });

        dialog.setContentView(view);
    }

    /**
     * balance and orderPrice are filled by loadPrice, and pay() treats an orderPrice of zero or
     * less as needing no payment. payMoney2 holds the deposit loaded in initdata.
     */
    private double price;
    private double balance;
    private double orderPrice;
    private double payMoney2;

    /**
     * Fetches the evaluation price for the chosen model's price. tvApply is re-enabled on every
     * outcome, and a reply containing "success" stores balance and orderPrice before showDialog.
     */
    private void loadPrice() {
        try {
            OkHttpUtils.post().url("https://www.carservice.example/appHome.do").addParams("serviceName", "authenticApp").addParams("method", "getSuperiorAuthPrice")
                    .addParams("value", BASE64Util.getBase64(new JSONObject().put("userId", SpUtils.getString(activity, "id")).put("price", cxBean.getPrice()).toString()))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {

                    ToastUtil.showMessage(activity, "联网失败,请检查网络");
                    tvApply.setEnabled(true);
                }

                @Override
                public void onResponse(String response) {
                    String fromBase64 = BASE64Util.getFromBase64(response);
                    tvApply.setEnabled(true);
                    if (fromBase64.contains("success")) {
                        HighReportBean reportBean = new Gson().fromJson(fromBase64, HighReportBean.class);
                        balance = reportBean.getResult().getBalance();
                        orderPrice = reportBean.getResult().getOrderPrice();
                        showDialog();
                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            tvApply.setEnabled(true);
        }

    }

    private void showDialog() {
        android.app.AlertDialog.Builder adb = new android.app.AlertDialog.Builder(activity);
        final Dialog dialog = adb.create();
        dialog.show();
        View view = View.inflate(activity, R.layout.dialog_report_cue, null);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
        // Every "%s" in the layout's notice text is replaced with String.valueOf(price).
        tv_tishi.setText(tv_tishi.getText().toString().trim().replace("%s", String.valueOf(price)));
        tv_ok = (TextView) view.findViewById(R.id.tv_ok);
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
                pay();

            }
        });
        dialog.setContentView(view);
    }

    /**
     * Creates an evaluation order, tries to pay it from the balance, and otherwise opens
     * PayActivity. A saved address is required before anything is sent.
     */
    private void pay() {
        String address = SpUtils.getString(activity, "address");
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showMessage(activity, "未定位到您的位置信息");
            return;
        }
        String value = null;
        try {
            // isCompensate checked sends "0" and unchecked sends "1", the same mapping as
            // peifuFlay. licenseTime gets "-01" appended, so "2019-03" is sent as "2019-03-01".
            value = new JSONObject().put("userId", SpUtils.getString(activity, "id")).put("flag", "1").put("price", String.valueOf(orderPrice))
                    .put("tittle", yanse).put("vin", chejiahao).put("engineNum", fadongji).put("carType", cxBean.getCxname())
                    .put("city", cityBean.getCityName()).put("address", SpUtils.getString(activity, "city"))
                    .put("detailAddress", address)
                    .put("licenseTime", tvTime.getText().toString().trim() + "-01").put("mileage", mileage)
                    .put("isCompensate",isCompensate.isChecked()?"0":"1")
                    .toString();
        } catch (JSONException e) {
            e.printStackTrace();
            tvApply.setEnabled(true);
        }
        Log.e("value", "onResponse: " + value);
        OkHttpUtils.post().url("https://www.carservice.example/appHome.do").addParams("serviceName", "authenticApp").addParams("method", "createAuthOrder")
                .addParams("value", BASE64Util.getBase64(value))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.e("aaa", e.toString());
                tvApply.setEnabled(true);
            }

            @Override
            public void onResponse(String response) {
                Log.e("aaa", response);
                String fromBase64 = BASE64Util.getFromBase64(response);
                response1 = fromBase64;
                Log.e("response", "onResponse: " + fromBase64);
                if (fromBase64.contains("success")) {
                    try {
                        // After the order is created, createJuheParam and getBanlancePay are sent
                        // without waiting on each other. Only the balance reply decides what
                        // happens next, while the parameter reply is just logged.
                        reportBean = new Gson().fromJson(response1, StandardReportBean.class);
                        OkHttpUtils.post().url("https://www.carservice.example/appHome.do").addParams("serviceName", "juHeApp").addParams("method", "createJuheParam")
                                .addParams("value", BASE64Util.getBase64(new JSONObject().put("orderId", reportBean.getResult().getOrderId())
                                        .put("carstatus", chekuang)
                                        .put("purpose", yongtu)
                                        .put("city", cityBean.getCityID())
                                        .put("province", cityBean.getProID())
                                        .put("car", cxBean.getId())
                                        .put("useddate", Integer.parseInt(time.split("-")[0]))
                                        .put("useddateMonth", time.split("-")[1])
                                        .put("xczdPrice", cxBean.getPrice())
                                        .put("mileage", mileage).toString()))
                                .build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                tvApply.setEnabled(true);
                            }

                            @Override
                            public void onResponse(String response) {
                                Log.e("response", "onResponse: " + BASE64Util.getFromBase64(response));
                            }
                        });
                        OkHttpUtils.post().url("https://www.carservice.example/appHome.do").addParams("serviceName", "balancePayApp").addParams("method", "getBanlancePay")
                                .addParams("value", BASE64Util.getBase64(new JSONObject().put("userId", SpUtils.getString(activity, "id")).put("orderId", new JSONObject(response1).optJSONObject("result").optString("orderId")).toString()))
                                .build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                ToastUtil.showMessage(activity, "联网失败");
                                tvApply.setEnabled(true);
                            }

                            @Override
                            public void onResponse(String response) {
                                String fromBase64 = BASE64Util.getFromBase64(response);
                                try {
                                    ToastUtil.showMessage(activity, new JSONObject(fromBase64).optString("resultMsg"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (fromBase64.contains("success")) {
                                    try {
                                        // The balance is saved as text with 元 appended. optDouble
                                        // yields NaN when result is missing, which would be saved
                                        // as "NaN元".
                                        SpUtils.saveString(activity, "balance",new JSONObject(fromBase64).optDouble("result")+"元");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    paySuccess();
                                } else if (orderPrice <= 0) {
                                    paySuccess();
                                } else {
                                    tvApply.setEnabled(true);
                                    try {
                                        startActivityForResult(new Intent(activity,PayActivity.class).putExtra("flag","0").putExtra("orderId",new JSONObject(response1).optJSONObject("result").optString("orderId")),Constants.PAY);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tvApply.setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * Sends the evaluation parameters for the order created in pay() to getUsedCarPrice. It toasts
     * the server's resultMsg and finishes the screen on a reply containing "success". It relies on
     * reportBean, cityBean, cxBean and time already being set.
     */
    private void paySuccess() {
        try {
            value = new JSONObject().put("orderId", reportBean.getResult().getOrderId())
                    .put("authenticateId", reportBean.getResult().getAuthenticateId())
                    .put("vin", chejiahao)
                    .put("engine_number", fadongji)
                    .put("carstatus", chekuang)
                    .put("purpose", yongtu)
                    .put("city", cityBean.getCityID())
                    .put("province", cityBean.getProID())
                    .put("car", cxBean.getId())
                    .put("useddate", Integer.parseInt(time.split("-")[0]))
                    .put("useddateMonth", time.split("-")[1])
                    .put("xczdPrice", cxBean.getPrice())
                    .put("mileage", mileage).toString();
            Log.e("getUsedCarPrice", "paySuccess: " + value);
            OkHttpUtils.post().url("https://www.carservice.example/appHome.do").addParams("serviceName", "juHeApp").addParams("method", "getUsedCarPrice").addParams("value", BASE64Util.getBase64(value)).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    tvApply.setEnabled(true);
                }

                @Override
                public void onResponse(String response) {
                    String fromBase64 = BASE64Util.getFromBase64(response);
                    Log.e("response", "onResponse: " + fromBase64);
                    try {
                        ToastUtil.showMessage(activity, new JSONObject(fromBase64).optString("resultMsg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (fromBase64.contains("success")) {
                        activity.finish();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            tvApply.setEnabled(true);
        }
    }

    /**
     * Lets the user pick a registration month and writes it as "year-MM" into tvTime; the day is
     * ignored.
     */
    private void selectTime() {
        Calendar c = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, 0, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth) {

                // The picker's month is zero-based, so one is added and values under 10 get a
                // leading zero. For example, year 2019 with month index 2 gives "2019-03", and
                // index 10 gives "2019-11".
                String textString = new StringBuilder().append(startYear).append("-")
                        .append((startMonthOfYear + 1 < 10) ? "0" + (startMonthOfYear + 1) : (startMonthOfYear + 1)).toString();
                tvTime.setText(textString);

            }
        }, c.get(Calendar.YEAR), // 传入年份
                c.get(Calendar.MONTH), // 传入月份
                c.get(Calendar.DAY_OF_MONTH)); // 传入天数
        datePickerDialog.show();
    }

    public LoadingDialog dialog;

    /**
     * Lists the price ranges between a fixed header and footer. With three ranges, getItemCount is
     * 5: position 0 is the header, positions 1 to 3 read priceList entries 0 to 2, and position 4
     * is the footer.
     */
    public class MyRecAdapter extends RecyclerView.Adapter<MyRecAdapter.ViewHolder> {
        private Context mContext;
        private List<Map<String, String>> list;

        public MyRecAdapter(Context context, List<Map<String, String>> list) {
            mContext = context;
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            if (viewType == REC_HEAD) {
                view = LayoutInflater.from(mContext).inflate(R.layout.gjpc_recy_head, parent, false);
            } else if (viewType == REC_FOOT) {
                view = LayoutInflater.from(mContext).inflate(R.layout.rec_footview, parent, false);
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.gj_rates_item, parent, false);
            }
            // The view type is stored as the view's tag because the ViewHolder constructor only
            // receives the view and must pick its IDs from that type.
            view.setTag(viewType);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position == 0) {
                holder.tvSection.setText("高级评测 如有事故先行赔付");
                holder.tvMoney.setText("专业评估师检测");

            } else if (position > 0 && position < getItemCount() - 1) {
                Map<String, String> map = priceList.get(position - 1);
                // Only ranges whose type is "1" get text; rows of any other type are bound without
                // changes.
                if (map.get("type").equals("1")) {
                    String min = map.get("min");
                    String max = map.get("max");
                    String price = map.get("price");
                    holder.tvSection.setText(min + "-" + max + "万元区间 : ");
                    holder.tvMoney.setText(price + "元");
                }
            } else {
                // The footer reuses tvMoney for the instructions link, and tapping it opens
                // ReportActivity.
                holder.tvMoney.setText("甄车鉴定手续说明");
                holder.tvMoney.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, ReportActivity.class);
                        startActivity(intent);

                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return list.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? REC_HEAD : position == getItemCount() - 1 ? REC_FOOT : REC_PRICE;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvSection;
            private TextView tvMoney;

            public ViewHolder(View itemView) {
                super(itemView);
                // Reads back the Integer tag set in onCreateViewHolder. Each view type looks up a
                // different pair of IDs for the same two fields.
                int viewType = (int) itemView.getTag();
                switch (viewType) {
                    case REC_HEAD:
                        tvSection = (TextView) itemView.findViewById(R.id.rec_headview_left);
                        tvMoney = (TextView) itemView.findViewById(R.id.rec_headview_right);
                        break;
                    case REC_PRICE:
                        tvSection = (TextView) itemView.findViewById(R.id.gj_item_section);
                        tvMoney = (TextView) itemView.findViewById(R.id.gi_item_money);
                        break;
                    case REC_FOOT:
                        tvSection = (TextView) itemView.findViewById(R.id.rec_chakan);
                        tvMoney = (TextView) itemView.findViewById(R.id.rec_shuoming);


                }
            }
        }
    }
}
