/*
 * Collects a vehicle's details for a standard report request and validates them. It then creates
 * and pays for the report order through a chain of posts to one endpoint, and finishes the host
 * activity once the price query succeeds. Every request sends a base64-encoded JSON string as
 * value and decodes the base64 reply before reading it. Picker activities and dialogs fill the
 * model, city, condition, use and licence month, and a camera capture plus text recognition can
 * fill the VIN. submit resolves the VIN, payorder creates the order and tries points, balance or a
 * payment screen, and getData sends the final query; these steps pass form values through instance
 * fields.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Calendar;
import java.util.List;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.CXBean;
import ixdafen.lingxiu.com.bean.City;
import ixdafen.lingxiu.com.bean.OCRbean;
import ixdafen.lingxiu.com.bean.ShengFen;
import ixdafen.lingxiu.com.bean.StandardReportBean;
import ixdafen.lingxiu.com.bean.VinCarBean;
import ixdafen.lingxiu.com.service.RecognizeService;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.Constants;
import ixdafen.lingxiu.com.utils.FileUtil;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.utils.ToastUtil;
import ixdafen.lingxiu.com.view.activity.PayActivity;
import ixdafen.lingxiu.com.view.activity.QuestionActivity;
import ixdafen.lingxiu.com.view.activity.SelectCarModelActivity;
import ixdafen.lingxiu.com.view.activity.SelectCityActivity;
import ixdafen.lingxiu.com.widgets.DatePickerDialog;
import ixdafen.lingxiu.com.widgets.LoadingDialog;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field annotated here is assigned by the generated injector, which must list the same ids
 * and types.
 */
public class FragmentStandArdReport extends Fragment {
    @InjectView(R.id.et_yuyue)
    EditText etYanse;
    @InjectView(R.id.et_fadongji)
    EditText etFadongji;
    @InjectView(R.id.et_chejiahao)
    EditText etChejiahao;
    @InjectView(R.id.iv_paizhao)
    ImageView ivPaizhao;
    @InjectView(R.id.tv_model)
    TextView tvModel;
    @InjectView(R.id.ll_model)
    LinearLayout llModel;
    @InjectView(R.id.ll_chekuang)
    LinearLayout ll_chekuang;
    @InjectView(R.id.ll_yongtu)
    LinearLayout ll_yongtu;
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
    @InjectView(R.id.tv_apply)
    TextView tvApply;
    @InjectView(R.id.tv_payjifen)
    TextView tv_payjifen;
    @InjectView(R.id.tv_chekuang)
    TextView tv_chekuang;
    @InjectView(R.id.tv_yongtu)
    TextView tv_yongtu;
    @InjectView(R.id.ll_fadongji)
    LinearLayout llFadongji;
    @InjectView(R.id.ll_question)
    LinearLayout llQuestion;

    /**
     * Picker results stored by onActivityResult. submit treats a null cxBean or cityBean as not
     * yet chosen, and payorder and getData read their ids and price; shengfenBean is only used for
     * the displayed text.
     */
    private CXBean.ResultBeanX.ResultBean.DataBean.ChexingListBean cxBean;
    private City.ResultBeanX.ResultBean cityBean;
    private ShengFen.ResultBeanX.ResultBean shengfenBean;
    /**
     * Set from the createAuthOrder reply. Its order id feeds every later payment and query
     * request, so getData must not run before payorder has set it.
     */
    private StandardReportBean reportBean;
    /**
     * Cached result of the last successful VIN lookup. Together with vin, it lets a second submit
     * of the same VIN skip the lookup.
     */
    private VinCarBean vinCarBean;
    /**
     * Read from the VIN lookup reply's result object on each lookup response, and read by
     * showTips.
     */
    private String error_code;
    /**
     * Form values captured by submit and reused by the asynchronous callbacks and by the code-900
     * result path. They reflect the last submit, not later edits.
     */
    private String chejiahao, fadongji, mileage, time;
    /**
     * Server codes for condition and use. The defaults equal what the dialogs set for condition
     * item 1 and use item 0, so submitting without opening either dialog sends 2 and 1.
     */
    private int chekuang = 2, yongtu = 1;
    private int year;
    private int month, day;
    /**
     * Created once per view in onCreateView and shown only while text recognition runs.
     */
    public LoadingDialog dialog;
    private String value;
    private String vin;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null root, so no parent layout params are applied to the
        // returned view.
        View view = View.inflate(getActivity(), R.layout.fragment_apply_standar_report, null);
        // Binding must happen here, before onViewCreated calls initview and initData, because both
        // touch injected views.
        ButterKnife.inject(this, view);
        // The label passed here is the text the loading dialog displays while it is open.
        dialog = new LoadingDialog(getActivity(), "玩命加载中...");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both calls need the views injected in onCreateView, which has already run by this point.
        initview();
        initData();
    }

    private void initview() {
        etChejiahao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Upper-cases the VIN as it is typed. setText fires this watcher again, but the
            // upper-cased text has no a–z, so the second pass stops. For "ab1" the text becomes
            // "AB1" and the cursor moves to 3, the trimmed length, which never exceeds the new
            // text's length.
            @Override
            public void afterTextChanged(Editable s) {
                String str = etChejiahao.getText().toString().trim();
                if (str.matches("^.*[a-z].*")) {
                    etChejiahao.setText(etChejiahao.getText().toString().toUpperCase());
                    etChejiahao.setSelection(str.length());
                }
            }
        });
    }

    private void getBrandInfo(String vin) {

    }


    /**
     * 填充数据
     */
    private void initData() {
        // Fetches the points cost of this report with flag 0 and shows it in tv_payjifen. A
        // network error leaves the label unchanged.
        try {
            OkHttpUtils.post().url("https://www.service.example/appHome.do")
                    .addParams("serviceName", "authenticApp")
                    .addParams("method", "getJuniorAuthPoint")
                    .addParams("value", BASE64Util.getBase64(new JSONObject().put("flag", "0").toString()))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(String response) {
                            String base64 = BASE64Util.getFromBase64(response);
                            Log.e("aaa", base64);
                            // The reply is parsed only when the decoded text contains "success"
                            // anywhere. If parsing fails, result stays 0, so the label shows zero
                            // points.
                            if (base64.contains("success")) {
                                int result = 0;
                                try {
                                    result = new JSONObject(base64).optInt("result");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                tv_payjifen.setText("消耗" + result + "积分");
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
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == Constants.CAR_MODEL) {//选择车型
                Bundle extras = data.getExtras();
                cxBean = (CXBean.ResultBeanX.ResultBean.DataBean.ChexingListBean) extras.get("chexing");
                tvModel.setText(cxBean.getCxname());
            } else if (requestCode == Constants.CITY) {//选择城市
                Bundle extras = data.getExtras();
                shengfenBean = (ShengFen.ResultBeanX.ResultBean) extras.get("shengfen");
                cityBean = (City.ResultBeanX.ResultBean) extras.get("city");
                tvCountry.setText(shengfenBean.getProName() + cityBean.getCityName());
            } else if (requestCode == 100) {//输入车架号
                Bundle extras = data.getExtras();
                String result = extras.getString("result");
                etChejiahao.setText(result);
            }
        }
        //扫描成功回调
        if (requestCode == Constants.REQUEST_CODE_GENERAL_BASIC && resultCode == Activity.RESULT_OK) {
            dialog.show();
            RecognizeService.recGeneralBasic(FileUtil.getSaveFile(getActivity().getApplicationContext()).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            // The loading dialog is closed before parsing, so a parse failure
                            // cannot leave it open.
                            dialog.close();
                            try {
                                Gson gson = new Gson();
                                OCRbean ocr = gson.fromJson(result, OCRbean.class);
                                if (ocr != null) {
                                    List<OCRbean.WordsResultBean> words_result = ocr.getWords_result();
                                    if (words_result != null) {
                                        // Takes the first recognised line that is exactly 17
                                        // characters after keeping only ASCII letters and digits
                                        // and upper-casing. Each rejected line clears the field,
                                        // so with no match the field ends empty; "vin: 1a-2b"
                                        // becomes "VIN1A2B", seven characters, and is rejected.
                                        // With an empty or null list, the field keeps its old
                                        // text.
                                        for (int i = 0; i < words_result.size(); i++) {
                                            String words = words_result.get(i).getWords();
                                            String string = words.replaceAll("[^0-9a-zA-Z]", "").toUpperCase();
                                            if (string.length() == 17) {
                                                etChejiahao.setText(string);
                                                break;
                                            } else {
                                                etChejiahao.setText("");
                                            }
                                        }
                                    }

                                }
                                // The toast appears whenever the field does not end with 17
                                // characters, including when earlier text was kept or a parse
                                // exception skipped the loop.
                                if (etChejiahao.getText().toString().length() != 17) {
                                    ToastUtil.showMessage(getActivity(), "识别失败，请重试或手动输入");
                                }
                            } catch (Exception e) {
                                ToastUtil.showMessage(getActivity(), "识别失败，请重试或手动输入");
                            }
                        }
                    });
        }
        // Code 900 is the PayActivity request started after a failed balance payment. On success,
        // the price query is sent with the values saved by the last submit.
        if (requestCode == 900 && resultCode == Activity.RESULT_OK) {
            try {
                getData(chejiahao, mileage, time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared handler for the injected click listeners; it dispatches on view id. The model and
     * city pickers report back through onActivityResult under their Constants request codes.
     */
    @OnClick({R.id.ll_model, R.id.ll_country, R.id.ll_time, R.id.iv_paizhao, R.id.tv_apply, R.id.ll_chekuang
            , R.id.ll_yongtu, R.id.ll_question})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_model://选择车型
                Intent intent = new Intent(getActivity(), SelectCarModelActivity.class);
                startActivityForResult(intent, Constants.CAR_MODEL);
                break;
            case R.id.ll_country://选择城市
                startActivityForResult(new Intent(getActivity(), SelectCityActivity.class), Constants.CITY);
                break;
            case R.id.ll_time://上牌时间
                showDialog();
                break;
            case R.id.iv_paizhao:
                // The camera writes to the path from FileUtil.getSaveFile, and onActivityResult
                // reads the same path, so the recognised image is the one just taken.
                Intent paizhao = new Intent(getActivity(), CameraActivity.class);
                paizhao.putExtra("outputFilePath",
                        FileUtil.getSaveFile(getActivity().getApplication()).getAbsolutePath());
                paizhao.putExtra("contentType", "general");
                startActivityForResult(paizhao, Constants.REQUEST_CODE_GENERAL_BASIC);
                break;
            case R.id.tv_apply:
                submit();
                break;
            case R.id.ll_chekuang:
                AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
                adb.setTitle("请选择车况");
                // Items are listed from worst to best but coded in reverse: item 0 sends 3, item 1
                // sends 2 and item 2 sends 1. The label shown matches the item picked.
                adb.setItems(new String[]{"较差", "一般", "优秀"}, new DialogInterface.OnClickListener() {
                    @Override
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
                AlertDialog.Builder adb1 = new AlertDialog.Builder(getActivity());
                adb1.setTitle("请选择车辆用途");
                // The use code is the item index plus one: 0 gives 1, 1 gives 2 and 2 gives 3.
                adb1.setItems(new String[]{"自用", "公务商用", "营运"}, new DialogInterface.OnClickListener() {
                    @Override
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
            case R.id.ll_question:
                startActivity(new Intent(getActivity(), QuestionActivity.class));
                break;
        }
    }

    //提交申请
    private void submit() {
        // Validates colour, model, city, licence month and then the stored address, stopping with
        // a toast at the first one missing. The engine number is read but not required here; the
        // VIN lookup decides whether it is needed.
        String yanse = etYanse.getText().toString().trim();
        chejiahao = etChejiahao.getText().toString().trim();
        mileage = etMileage.getText().toString().trim();
        time = tvTime.getText().toString().trim();
        if (TextUtils.isEmpty(yanse)) {
            ToastUtil.showMessage(getActivity(), "请填写车身颜色");
            return;
        }
        fadongji = etFadongji.getText().toString().trim();

        if (cxBean == null) {
            ToastUtil.showMessage(getActivity(), "请选择车型");
            return;
        }

        if (cityBean == null) {
            ToastUtil.showMessage(getActivity(), "请选择所在城市");
            return;
        }

        // Text set by showDialog always contains a dash, so text without one means no month was
        // picked.
        if (!time.contains("-")) {
            ToastUtil.showMessage(getActivity(), "请选择上牌时间");
            return;
        }
        try {
            // The address comes from preferences. An empty value blocks submission before any
            // request is sent.
            String address = SpUtils.getString(getActivity(), "address");
            if (TextUtils.isEmpty(address)) {
                ToastUtil.showMessage(getActivity(), "未定位到您的位置信息");
                return;
            }
            // Disabled to stop repeat taps while requests run; the request callbacks re-enable it
            // on reply or error.
            tvApply.setEnabled(false);
            // Skips the lookup when an earlier successful lookup covered this same VIN and an
            // engine number has now been entered. This is the second tap after a lookup asked for
            // the engine number.
            if (vinCarBean != null && vinCarBean.getResult() != null && chejiahao.equals(vin) && !TextUtils.isEmpty(fadongji)) {
                //支付
                payorder(yanse, address);
            } else {
                // connTimeOut caps the connection wait at 5000 ms for this lookup only. The VIN is
                // sent upper-cased, straight from the field.
                OkHttpUtils.post().url("https://www.service.example/appHome.do")
                        .addParams("serviceName", "daShenApp")
                        .addParams("method", "getBrandInfo")
                        .addParams("value", BASE64Util.getBase64(new JSONObject().put("vin", etChejiahao.getText().toString().trim().toUpperCase()).toString())).build()
                        .connTimeOut(5000)
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                tvApply.setEnabled(true);
                            }

                            @Override
                            public void onResponse(String response) {
                                tvApply.setEnabled(true);
                                String s = BASE64Util.getFromBase64(response);
                                Log.e("getBrandInfo", "onResponse: " + s);
                                try {
                                    // error_code is taken before the success check. The server's
                                    // message is toasted whatever the outcome.
                                    error_code = new JSONObject(s).optJSONObject("result").optString("error_code");
                                    ToastUtil.showMessage(getActivity(), new JSONObject(s).optString("resultMsg"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    String resultCode = new JSONObject(s).optString("resultCode");
                                    // Only a success reply caches the lookup and the VIN it was
                                    // for, which enables the shortcut branch above.
                                    if ("success".equals(resultCode)) {
                                        vinCarBean = new Gson().fromJson(s, VinCarBean.class);
                                        vin = chejiahao;
                                        //不需要发动机号
                                        if ("0".equals(vinCarBean.getResult().getResponse().getIs_need_engine_number())) {
                                            llFadongji.setVisibility(View.GONE);
                                            //支付
                                            payorder(yanse, address);


                                        } else {
                                            llFadongji.setVisibility(View.VISIBLE);
                                            ToastUtil.showMessage(getActivity(), "需输入发动机号");
                                            return;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        } catch (Exception e) {
            // Reached when building either request's payload throws; the button is restored so the
            // user can retry.
            tvApply.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Creates the order. On success it starts two requests in parallel: createJuheParam, whose
     * reply only re-enables the button, and isNewUser, whose result picks the payment path. The
     * order id in reportBean ties all later requests to this order.
     */
    private void payorder(String yanse, String address) throws JSONException {
        tvApply.setEnabled(false);
        // Builds the order payload from submit's values with price "0". licenseTime appends -01 to
        // the year-month, so a picked September becomes YYYY-09-01. address is the saved city, and
        // detailAddress is the address checked in submit.
        String value = new JSONObject()
                .put("userId", SpUtils.getString(getActivity(), "id"))
                .put("flag", "0")
                .put("price", "0")
                .put("tittle", yanse)
                .put("vin", chejiahao)
                .put("engineNum", fadongji)
                .put("carType", cxBean.getCxname())
                .put("city", cityBean.getCityName())
                .put("licenseTime", tvTime.getText().toString().trim() + "-01")
                .put("address", SpUtils.getString(getActivity(), "city"))
                .put("detailAddress", address)
                .put("mileage", mileage)
                .put("isCompensate", "asf").toString();
        Log.e("value", "onResponse: " + value);
        OkHttpUtils.post().url("https://www.service.example/appHome.do")
                .addParams("serviceName", "authenticApp")
                .addParams("method", "createAuthOrder")
                .addParams("value", BASE64Util.getBase64(value))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.e("aaa", e.toString());
                tvApply.setEnabled(true);
                ToastUtil.showMessage(getActivity(), "联网失败，请检查网络");
            }

            @Override
            public void onResponse(String response) {
                Log.e("aaa", response);
                String fromBase64 = BASE64Util.getFromBase64(response);
                Log.e("response", "onResponse: " + fromBase64);
                // Re-enabled as soon as the order reply arrives, even though the follow-up payment
                // requests are still running.
                tvApply.setEnabled(true);
                // This is a substring check on the decoded reply; any reply that mentions success
                // is parsed as an order.
                if (fromBase64.contains("success")) {
                    reportBean = new Gson().fromJson(fromBase64, StandardReportBean.class);
                    try {
                        // useddate is the year parsed as an int, and useddateMonth is the
                        // two-digit month string, both split from time in YYYY-MM form, so YYYY-09
                        // gives month "09". A non-numeric year throws, and the catch below
                        // re-enables the button.
                        OkHttpUtils.post().url("https://www.service.example/appHome.do")
                                .addParams("serviceName", "juHeApp")
                                .addParams("method", "createJuheParam")
                                .addParams("value", BASE64Util.getBase64(new JSONObject()
                                        .put("orderId", reportBean.getResult().getOrderId())
                                        .put("carstatus", chekuang)
                                        .put("purpose", yongtu)
                                        .put("city", cityBean.getCityID())
                                        .put("province", cityBean.getProID())
                                        .put("car", cxBean.getId())
                                        .put("useddate", Integer.parseInt(time.split("-")[0]))
                                        .put("useddateMonth", time.split("-")[1])
                                        .put("xczdPrice", cxBean.getPrice())
                                        .put("mileage", mileage)
                                        .toString()))
                                .build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                // These callbacks check getActivity first because they can arrive
                                // after the fragment is detached.
                                if (getActivity() == null) {
                                    return;
                                }
                                tvApply.setEnabled(true);
                                ToastUtil.showMessage(getActivity(), "联网失败，请检查网络");
                            }

                            @Override
                            public void onResponse(String response) {
                                Log.e("response", "onResponse: " + BASE64Util.getFromBase64(response));
                                if (getActivity() != null) {
                                    tvApply.setEnabled(true);
                                }
                            }
                        });
                        //积分支付
                        OkHttpUtils.post().url("https://www.service.example/appHome.do")
                                .addParams("serviceName", "pointPay")
                                .addParams("method", "isNewUser")
                                .addParams("value", BASE64Util.getBase64(new JSONObject()
                                        .put("orderId", reportBean.getResult().getOrderId())
                                        .put("flag", "0")
                                        .put("userId", SpUtils.getString(getActivity(), "id"))
                                        .toString()))
                                .build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                // A network failure here closes the loading dialog and shows a
                                // toast; the button keeps whatever state the earlier replies left
                                // it in.
                                ToastUtil.showMessage(getActivity(), "联网失败，请检查网络");
                                dialog.close();
                            }

                            // A reply without success only closes the loading dialog.
                            @Override
                            public void onResponse(String response) {
                                String fromBase641 = BASE64Util.getFromBase64(response);
                                if (fromBase641.contains("success")) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(fromBase641);
                                        String result = jsonObject.getString("result");
                                        // A result of "1" leads to points payment with flag 3. Any
                                        // other value sends the price query directly, with no
                                        // payment step here.
                                        if ("1".equals(result)) {

                                            OkHttpUtils.post().url("https://www.service.example/appHome.do")
                                                    .addParams("serviceName", "pointPay")
                                                    .addParams("method", "pointPay")
                                                    .addParams("value", BASE64Util.getBase64(new JSONObject()
                                                            .put("userId", SpUtils.getString(getActivity(), "id"))
                                                            .put("flag", "3")
                                                            .put("orderId", reportBean.getResult().getOrderId())
                                                            .toString()))
                                                    .build().execute(new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e) {
                                                    tvApply.setEnabled(true);
                                                }

                                                @Override
                                                public void onResponse(String response) {
                                                    String fromBase642 = BASE64Util.getFromBase64(response);
                                                    Log.e("支付", "onResponse: " + fromBase642);
                                                    try {
                                                        ToastUtil.showMessage(getActivity(), new JSONObject(fromBase642).optString("resultMsg"));
                                                        // The server message is toasted first. Points
                                                        // success goes on to the price query, and any other
                                                        // resultCode opens a dialog offering balance
                                                        // payment.
                                                        if ("success".equals(new JSONObject(fromBase642).optString("resultCode"))) {
                                                            getData(chejiahao, mileage, time);
                                                        } else {
                                                            AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
                                                            adb.setTitle("警告");
                                                            adb.setMessage("积分不足，将使用余额支付，是否使用余额支付？");
                                                            // The negative button, labelled confirm, starts
                                                            // balance payment. The positive button, labelled
                                                            // cancel, has no listener and only dismisses the
                                                            // dialog.
                                                            adb.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    //余额支付
                                                                    try {
                                                                        OkHttpUtils.post().url("https://www.service.example/appHome.do")
                                                                                .addParams("serviceName", "balancePayApp")
                                                                                .addParams("method", "getBanlancePay")
                                                                                .addParams("value", BASE64Util.getBase64(new JSONObject()
                                                                                        .put("userId", SpUtils.getString(getActivity(), "id"))
                                                                                        .put("orderId", reportBean.getResult().getOrderId())
                                                                                        .toString()))
                                                                                .build()
                                                                                .execute(new StringCallback() {
                                                                                    @Override
                                                                                    public void onError(Call call, Exception e) {
                                                                                        ToastUtil.showMessage(getActivity(), "联网失败，请检查网络");
                                                                                    }

                                                                                    @Override
                                                                                    public void onResponse(String response) {
                                                                                        String base64 = BASE64Util.getFromBase64(response);
                                                                                        Log.e("余额支付", "onResponse: " + base64);
                                                                                        try {
                                                                                            ToastUtil.showMessage(getActivity(), new JSONObject(base64).optString("resultMsg"));
                                                                                            if ("success".equals(new JSONObject(base64).optString("resultCode"))) {
                                                                                                // Stores the new balance from result with a yuan
                                                                                                // suffix, so 12.5 is saved as "12.5元". optDouble
                                                                                                // gives NaN when result is absent.
                                                                                                SpUtils.saveString(getActivity(), "balance", new JSONObject(base64).optDouble("result") + "元");
                                                                                                getData(chejiahao, mileage, time);
                                                                                            } else {
                                                                                                // When balance payment fails, PayActivity takes over
                                                                                                // with the order id under request code 900, which
                                                                                                // onActivityResult handles.
                                                                                                startActivityForResult(new Intent(getActivity(), PayActivity.class)
                                                                                                        .putExtra("orderId", reportBean.getResult().getOrderId())
                                                                                                        .putExtra("flag", "0"), 900);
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
                                                            });
                                                            adb.setPositiveButton("取消", null);
                                                            adb.show();
                                                        }
                                                    } catch (Exception e) {
                                                        Log.e("aaa", e.toString());
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });


                                        } else {
                                            getData(chejiahao, mileage, time);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        dialog.close();
                                    }

                                } else {
                                    dialog.close();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        tvApply.setEnabled(true);
                    }

                }
            }
        });
    }

    /**
     * Sends the full price query and finishes the host activity when the reply mentions success.
     * VIN, mileage and time arrive as parameters, but the engine number, condition and use codes,
     * picker beans and reportBean are read from fields. The year and month come from splitting
     * time on the dash, as in payorder.
     */
    private void getData(String chejiahao, String mileage, String time) throws JSONException {
        value = new JSONObject()
                .put("orderId", reportBean.getResult().getOrderId())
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
                .put("mileage", mileage)
                .toString();
        Log.e("getUsedCarPrice", "getData: " + value);
        OkHttpUtils.post().url("https://www.service.example/appHome.do")
                .addParams("serviceName", "juHeApp")
                .addParams("method", "getUsedCarPrice")
                .addParams("value", BASE64Util.getBase64(value))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                if (getActivity() != null) {
                    tvApply.setEnabled(true);
                }
            }

            @Override
            public void onResponse(String response) {
                // The fragment may be detached by the time the reply arrives. Without an activity,
                // the button update and the toast are skipped.
                if (getActivity() == null) {
                    return;
                }
                tvApply.setEnabled(true);
                String fromBase64 = BASE64Util.getFromBase64(response);
                try {
                    ToastUtil.showMessage(getActivity(), new JSONObject(fromBase64).optString("resultMsg"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Finishing the activity closes this form. A reply without success leaves the form
                // open with the button re-enabled.
                if (fromBase64.contains("success")) {
                    getActivity().finish();
                }

            }
        });
    }

    //展示提示
    private void showTips() {
        // Maps a non-zero error_code from the VIN lookup to a toast. Codes not listed get a
        // generic failure message, and "0" shows nothing.
        if (!"0".equals(error_code)) {
            if (error_code.equals("-1")) {
                ToastUtil.showMessage(getActivity(), "系统繁忙");
            } else if (error_code.equals("40001")) {
                ToastUtil.showMessage(getActivity(), "参数不完整");
            } else if (error_code.equals("40002")) {
                ToastUtil.showMessage(getActivity(), "未能通过车架号识别品牌");
            } else if (error_code.equals("40003")) {
                ToastUtil.showMessage(getActivity(), "不合法的合作伙伴ID");
            } else if (error_code.equals("40004")) {
                ToastUtil.showMessage(getActivity(), "\uf967\u5408\u6cd5\u7684\u7b7e\u540d");
            } else if (error_code.equals("40005")) {
                ToastUtil.showMessage(getActivity(), "不合法的参数编码字符串");
            } else if (error_code.equals("40006")) {
                ToastUtil.showMessage(getActivity(), "\uf967\u5408\u6cd5\u7684\u7b7e\u540d\u65b9\u5f0f");
            } else if (error_code.equals("40007")) {
                ToastUtil.showMessage(getActivity(), "不合法的通知地址");
            } else if (error_code.equals("40008")) {
                ToastUtil.showMessage(getActivity(), "\uf967\u5408\u6cd5\u7684\u8f66\u67b6\u53f7");
            } else if (error_code.equals("40009")) {
                ToastUtil.showMessage(getActivity(), "\uf967\u5408\u6cd5\u7684\u8ba2\u5355\u53f7");
            } else if (error_code.equals("40010")) {
                ToastUtil.showMessage(getActivity(), "不合法的车辆品牌ID");
            } else if (error_code.equals("40013")) {
                ToastUtil.showMessage(getActivity(), "未能通过车架号识别品牌");
            } else if (error_code.equals("40014")) {
                ToastUtil.showMessage(getActivity(), "此品牌系统维护中");
            } else if (error_code.equals("40015")) {
                ToastUtil.showMessage(getActivity(), "需要输入发动机号");
            } else if (error_code.equals("40016")) {
                ToastUtil.showMessage(getActivity(), "\u6682\uf967\u652f\u6301\u67e5\u8be2");
            } else {
                ToastUtil.showMessage(getActivity(), "查询失败,系统内部发生错误,请联系客服处理!");
            }
        }
    }

    //时间选择器
    private void showDialog() {
        // Opens the picker at today's date but keeps only year and month. The month arrives
        // zero-based and is zero-padded below ten, so 8 becomes "09" and 10 becomes "11". The
        // resulting YYYY-MM text is what submit, payorder and getData split on the dash.
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(getActivity(), 0,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear,
                                          int startMonthOfYear, int startDayOfMonth) {
                        String textString = new StringBuilder().append(startYear).append("-").append(startMonthOfYear + 1 < 10 ? "0" + (startMonthOfYear + 1) : startMonthOfYear + 1)
                                .toString();
                        tvTime.setText(textString);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH)).show();
    }
}
