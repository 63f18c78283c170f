/*
 * Lets the user pick an entry on a selection screen and enter a VIN (typed, or read by OCR from a
 * photo), et_baodanhao and cardid. It then creates an order on the server and sends the user to
 * PayActivity. When payment returns OK, it either queries at once or first fetches a code image,
 * shows it in a dialog and queries with the typed code; success opens InsuranceDetilActivity and
 * closes this screen. State passes between steps through fields: bean is the selection,
 * insuranceBean and orderKey cache the order for the current inputs, and RandomStr is the order_id
 * shared by the code fetch and the query. Each request posts a Base64-encoded JSON value and
 * Base64-decodes the reply before checking it for "success".
 */
package ixdafen.lingxiu.com.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Random;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.BaoXianGongSiBean;
import ixdafen.lingxiu.com.bean.OCRbean;
import ixdafen.lingxiu.com.bean.QueryInsuranceBean;
import ixdafen.lingxiu.com.bean.QueryInsuranceDetilBean;
import ixdafen.lingxiu.com.service.RecognizeService;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.Constants;
import ixdafen.lingxiu.com.utils.FileUtil;
import ixdafen.lingxiu.com.utils.JudgeUtils;
import ixdafen.lingxiu.com.utils.SpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryInsuranceActivity extends BaseActivity {
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_baoxiangongsi)
    TextView tvBaoxiangongsi;
    @InjectView(R.id.ll_baoxiangongsi)
    LinearLayout llBaoxiangongsi;
    @InjectView(R.id.et_code)
    EditText etCode;
    @InjectView(R.id.iv_paizhao)
    ImageView ivPaizhao;
    @InjectView(R.id.et_cardid)
    EditText etCardid;
    @InjectView(R.id.et_name)
    EditText etName;
    @InjectView(R.id.et_baodanhao)
    EditText et_baodanhao;
    @InjectView(R.id.et_chejiahao)
    EditText etChejiahao;
    @InjectView(R.id.iv_code)
    ImageView ivCode;
    @InjectView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Request code for the selection screen; onActivityResult compares requestCode against it.
     */
    private int REQUEST_BAOXIANGONGSI = 989;
    /**
     * Current selection. It stays null until a result with a non-zero is_finish arrives, and
     * submit refuses to go on while it is null.
     */
    private BaoXianGongSiBean.ResultBean.ResponseBean bean;
    /**
     * Order returned by createOrder. submit reuses it while orderKey still matches the inputs, and
     * queryInsurance sends its id.
     */
    private QueryInsuranceBean.ResultBean insuranceBean;
    /**
     * order_id sent with the code fetch and the query. It is generated lazily when empty and kept
     * until the code image is refreshed.
     */
    private String RandomStr;
    /**
     * Code-entry dialog, kept so a repeat fetch and a successful query can dismiss it. It is
     * separate from the inherited dialog that is shown around requests.
     */
    private Dialog dailog;
    private String verify_code;
    private QueryInsuranceDetilBean queryInsuranceDetilBean;
    /**
     * The four inputs that the current insuranceBean was created for, joined with '|'.
     */
    private String orderKey;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be inflated before inject, so the bound fields exist before anything
        // reads them.
        setContentView(R.layout.activity_query_insurance);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("保险查询");
    }

    @Override
    protected void initdata() {

    }

    @Override
    protected void initListener() {
        // Each of the three watchers uppercases its field whenever the text contains a lowercase
        // ASCII letter. setText fires afterTextChanged again, but the second pass finds no
        // lowercase letter, so it stops after one round. Example: typing 'l' after 'LSV' gives
        // 'LSVl', which becomes 'LSVL', and the cursor is put at index 4.
        etChejiahao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = etChejiahao.getText()
                        .toString().trim();
                if (str.matches("^.*[a-z].*")) {
                    etChejiahao.setText(etChejiahao.getText()
                            .toString().toUpperCase());
                    etChejiahao.setSelection(str.length());
                }
            }
        });
        // Same uppercasing for cardid; for example, a trailing 'x' becomes 'X'.
        etCardid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = etCardid.getText()
                        .toString().trim();
                if (str.matches("^.*[a-z].*")) {
                    etCardid.setText(etCardid.getText()
                            .toString().toUpperCase());
                    etCardid.setSelection(str.length());
                }
            }
        });
        // Same uppercasing for et_baodanhao.
        et_baodanhao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = et_baodanhao.getText()
                        .toString().trim();
                if (str.matches("^.*[a-z].*")) {
                    et_baodanhao.setText(et_baodanhao.getText()
                            .toString().toUpperCase());
                    et_baodanhao.setSelection(str.length());
                }
            }
        });
    }

    /**
     * One handler for the four bound clicks; the view id picks the branch.
     */
    @OnClick({R.id.tv_submit, R.id.ll_baoxiangongsi, R.id.iv_paizhao, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                submit();
                break;
            case R.id.ll_baoxiangongsi:
                // The pick comes back in onActivityResult under REQUEST_BAOXIANGONGSI, as a
                // Serializable extra named 'bean'.
                startActivityForResult(new Intent(activity, SelectBaoxiangongsiActivity.class), REQUEST_BAOXIANGONGSI);
                break;
            case R.id.iv_paizhao:
                // The camera screen writes its photo to the FileUtil save file, and
                // onActivityResult reads the same path for recognition.
                Intent intent = new Intent(activity, CameraActivity.class);
                intent.putExtra("outputFilePath", FileUtil.getSaveFile(activity.getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "general");
                startActivityForResult(intent, Constants.REQUEST_CODE_GENERAL_BASIC);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Checks the inputs in order: selection, VIN, et_baodanhao, then cardid, which must also pass
     * JudgeUtils.isCard. The first failure shows a toast and returns. etName and etCode are not
     * read here.
     */
    private void submit() {
        if (bean == null) {
            showToast("请选择保险公司");
            return;
        }
        String vin = etChejiahao.getText().toString().trim();
        if (TextUtils.isEmpty(vin)) {
            showToast("请输入车架号");
            return;
        }
        String baodanhao = et_baodanhao.getText().toString().trim();
                if (TextUtils.isEmpty(baodanhao)) {
                    showToast("请输入保单号");
                    return;
                }
        String cardid = etCardid.getText().toString().trim();
        if (TextUtils.isEmpty(cardid) || !JudgeUtils.isCard(cardid)) {
            showToast("请输入正确的身份证号");
            return;
        }
        // Example key: 'LSVAB123456789012|<cardid>|<no>|7'. A change in any of the four parts
        // drops the cached order, so a new one is created. Unchanged inputs go straight to payment
        // with the existing order id, so no second order is created.
        String key = vin + "|" + cardid + "|" + baodanhao + "|" + bean.getId();
        if (!key.equals(orderKey)) {
            insuranceBean = null;
            orderKey = key;
        }
        if(insuranceBean==null){
            // userName is read from SpUtils inside createOrder, not from this argument.
            createOrder(vin,"",cardid,baodanhao);
        }else {
            // flag '4' and QUERY_INSURANCE route the payment result back to onActivityResult.
            startActivityForResult(new Intent(activity,PayActivity.class)
                    .putExtra("orderId",insuranceBean.getId())
                    .putExtra("flag","4"),Constants.QUERY_INSURANCE);
        }
    }

    /**
     * Posts the order with a 5000 ms connect timeout. When the decoded reply contains 'success',
     * its result becomes insuranceBean and payment opens; any other reply does nothing visible.
     * The catch covers only the JSON building.
     */
    private void createOrder(String vin,String name, String cardid,String baodanhao) {
        try {
            OkHttpUtils.post().url("https://www.carservice.example/appHome.do")
                    .addParams("serviceName", "userInsuranceApp")
                    .addParams("method", "createUserInsuranceOrder")
                    .addParams("value", BASE64Util.getBase64(new JSONObject()
                            .put("userId", SpUtils.getString(activity, "id"))
                            .put("company", bean.getTitle())
                            .put("companyId",String.valueOf(bean.getId()))
                            .put("vin", vin)
                            .put("userName", SpUtils.getString(activity, "name"))
                            .put("insuranceNum", baodanhao)
                            .put("identifyNo", cardid)
                            .put("is_need_code", String.valueOf(bean.getIs_need_code()))
                            .toString()))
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
                            if (fromBase64.contains("success")) {
                                insuranceBean = new Gson().fromJson(fromBase64, QueryInsuranceBean.class).getResult();
                                startActivityForResult(new Intent(activity,PayActivity.class)
                                        .putExtra("orderId",insuranceBean.getId())
                                        .putExtra("flag","4"),Constants.QUERY_INSURANCE);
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
        if (resultCode == RESULT_OK && requestCode == REQUEST_BAOXIANGONGSI) {
            // An is_finish of 0 rejects the pick and keeps any earlier selection.
            BaoXianGongSiBean.ResultBean.ResponseBean selected = (BaoXianGongSiBean.ResultBean.ResponseBean) data.getSerializableExtra("bean");
            if (selected.getIs_finish() == 0) {
                showToast("该保险公司暂不可查询");
            } else {
                bean = selected;
                tvBaoxiangongsi.setText(bean.getTitle());
            }
        }
        // Recognition runs on the same file the camera screen wrote. The inherited dialog stays up
        // until the listener fires.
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
                                // 在识别结果中查找 17 位的车架号
                                for (int i = 0; i < list.size(); i++) {
                                    String words = list.get(i).getWords();
                                    // Example: 'LSV AB12-3456789012' becomes 'LSVAB123456789012',
                                    // which has 17 characters, so it fills the field and the loop
                                    // stops. Every line of another length clears the field, so a
                                    // miss leaves it empty.
                                    words = words.replaceAll("[^0-9a-zA-Z]", "").toUpperCase();
                                    if (words.length() == 17) {
                                        etChejiahao.setText(words);
                                        break;
                                    } else {
                                        etChejiahao.setText("");
                                    }
                                }
                            }
                        }
                        // Catches both the case where no line had 17 characters and a cleared
                        // field. A null result or null list leaves the field's earlier text, so an
                        // earlier 17-character value suppresses this toast.
                        if (etChejiahao.getText().toString().length() != 17) {
                            showToast("识别失败，请重试或手动输入");
                        }
                    } catch (Exception e) {
                        // Any parse failure ends in the same toast.
                        showToast("识别失败，请重试或手动输入");
                    }
                }
            });
        }
        // Runs after payment returns OK; insuranceBean was set before payment started. An
        // is_need_code of 0 queries with no code, and any other value fetches a code image first.
        if(requestCode==Constants.QUERY_INSURANCE&&resultCode==RESULT_OK){
            if(bean.getIs_need_code()==0){
                queryInsurance("");
            }else {
                getmCode();
            }
        }
    }


    /**
     * Fetches a code image for the selected entry, sending RandomStr as order_id and creating it
     * if empty. On success it builds the code-entry dialog; the typed code then goes through
     * queryInsurance with the same RandomStr, so the image and the query share one order_id.
     */
    private void getmCode() {
        try {
            dialog.show();
            OkHttpUtils.post().url("https://www.carservice.example/appHome.do")
                    .addParams("serviceName","daShenApp")
                    .addParams("method","getInsuranceClaimVerifyCode")
                    .addParams("value", BASE64Util.getBase64(new JSONObject()
                    .put("company_id",String.valueOf(bean.getId()))
                    .put("order_id",TextUtils.isEmpty(RandomStr)?RandomStr=String.valueOf(new Random().nextInt(999999999)):RandomStr)
                            .toString()))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            dialog.close();
                            showToast("联网失败,请检查网络");
                        }

                        @Override
                        public void onResponse(String response) {
                            dialog.close();
                            String fromBase64 = BASE64Util.getFromBase64(response);
                    if(fromBase64.contains("success")){
                        AlertDialog.Builder adb=new AlertDialog.Builder(activity);
                        // A dialog left from an earlier fetch is dismissed so only one stays on
                        // screen.
                        if (dailog != null) dailog.dismiss();
                        dailog = adb.create();
                        // Shown before setContentView, because AlertDialog installs its own
                        // content when created; setting the view afterwards keeps the custom
                        // layout.
                        dailog.show();
                        View view=View.inflate(activity,R.layout.et_code,null);
                        TextView tv_ok=(TextView)view.findViewById(R.id.tv_ok);
                        EditText et_code=(EditText)view.findViewById(R.id.et_code);
                        ImageView iv_code=(ImageView)view.findViewById(R.id.iv_code);
                        dailog.setContentView(view);
                        dailog.setCanceledOnTouchOutside(false);
                        // AlertDialog sets this flag when it finds no text editor, which would
                        // keep the soft keyboard from opening for et_code.
                        dailog.getWindow().clearFlags(
                                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                               //获取验证码
                        try {
                            // optString yields an empty string when verify_code is absent. The
                            // value goes to Glide as the image source, and skipMemoryCache keeps a
                            // refreshed image from being served from memory.
                            verify_code = new JSONObject(fromBase64)
                                    .optJSONObject("result")
                                    .optJSONObject("response")
                                    .optString("verify_code");
                            log("verify_code", verify_code);
                            Glide.with(activity)
                                    .load(verify_code)
                                    .skipMemoryCache(true)
                                    .into(iv_code);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An empty code only shows a toast. Otherwise the query runs, and
                                // the dialog stays open until that query succeeds.
                                String code = et_code.getText().toString().trim();
                                if(TextUtils.isEmpty(code)){
                                    showToast("请输入验证码");
                                }else {
                                    queryInsurance(code);
                                }
                            }
                        });

                        iv_code.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                 // Clearing RandomStr makes the request below generate a new
                                 // order_id, which queryInsurance later reuses with the new image.
                                 // The view stays disabled until a response, an error or a JSON
                                 // failure, so repeated taps can't start parallel fetches.
                                 RandomStr=null;
                                iv_code.setEnabled(false);
                                try {
                                    dialog.show();
                                    OkHttpUtils.post().url("https://www.carservice.example/appHome.do")
                                            .addParams("serviceName","daShenApp")
                                            .addParams("method","getInsuranceClaimVerifyCode")
                                            .addParams("value", BASE64Util.getBase64(new JSONObject()
                                                    .put("company_id",String.valueOf(bean.getId()))
                                                    .put("order_id",TextUtils.isEmpty(RandomStr)?RandomStr=String.valueOf(new Random().nextInt(999999999)):RandomStr)
                                                    .toString()))
                                            .build()
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e) {
                                                    dialog.close();
                                                    showToast("联网失败,请检查网络");
                                                  iv_code.setEnabled(true);
                                                }

                                                @Override
                                                public void onResponse(String response) {
                                                 iv_code.setEnabled(true);
                                                    dialog.close();
                                                    String fromBase64Again = BASE64Util.getFromBase64(response);
                                                    // Only a successful reply replaces the image;
                                                    // otherwise the old image stays.
                                                    if(fromBase64Again.contains("success")){
                                                        try {
                                                            String verifyCode = new JSONObject(fromBase64Again)
                                                                    .optJSONObject("result")
                                                                    .optJSONObject("response")
                                                                    .optString("verify_code");
                                                            Glide.with(activity)
                                                                    .load(verifyCode)
                                                                    .skipMemoryCache(true)
                                                                    .into(iv_code);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            });
                                } catch (JSONException e) {
                                    iv_code.setEnabled(true);
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends insuranceBean's id, the code (empty when none) and RandomStr. On success it parses the
     * detail, dismisses the code dialog, opens InsuranceDetilActivity with result.response as
     * 'bean', and finishes. Every other reply shows the same toast, whether or not a code was
     * sent.
     */
    private void queryInsurance(String code) {
        try {
            dialog.show();
            OkHttpUtils.post().url("https://www.carservice.example/appHome.do")
                    .addParams("serviceName","daShenApp")
                    .addParams("method","createQueryInsuranceClaimByPartner")
                    .addParams("value", BASE64Util.getBase64(new JSONObject()
                    .put("id",String.valueOf(insuranceBean.getId()))
                    .put("verify_code",TextUtils.isEmpty(code)?"":code)
                            .put("order_id",TextUtils.isEmpty(RandomStr)?RandomStr=String.valueOf(new Random().nextInt(999999999)):RandomStr)
                            .toString()))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            dialog.close();
                            showToast("联网失败,请检查网络");
                        }
                        @Override
                        public void onResponse(String response) {
                            dialog.close();
                            String fromBase64 = BASE64Util.getFromBase64(response);
                            // The decoded reply goes to showMsg before the success check, so it is
                            // passed on in both cases.
                            showMsg(fromBase64);
                            if(fromBase64.contains("success")){
                                queryInsuranceDetilBean = new Gson().fromJson(fromBase64, QueryInsuranceDetilBean.class);
                                if (dailog != null) dailog.dismiss();
                                startActivity(new Intent(activity,InsuranceDetilActivity.class)
                                        .putExtra("bean", queryInsuranceDetilBean.getResult().getResponse())
                                );
                                // Finishing removes this screen, so going back from the detail
                                // screen skips it.
                                finish();
                            }else{
                                showToast("验证码错误");
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
