/*
 * Form for adding a purchased-car record: name, plate and dealer are typed in, three year-month
 * dates are picked from dialogs, and tvRight submits to myCarApp/addMyCar. onViewClicked routes
 * each tap. Date texts call selectTime with a slot key, and tvRight checks the six fields one by
 * one, calling run only when none is empty. run builds JSON from the fields, the stored user id
 * and the order id from the intent, then Base64-encodes and posts it. On success it opens
 * MyCarActivity and finishes.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.MyCarBean;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.utils.ToastUtil;
import ixdafen.lingxiu.com.widgets.DatePickerDialog;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购备案界面
 */

public class GouBeiAnActivity extends BaseActivity {


    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.et_name)
    EditText etName;
    @InjectView(R.id.et_chepaihao)
    EditText etChePaiHao;
    @InjectView(R.id.tv_ruhu)
    TextView tvRuHu;
    @InjectView(R.id.et_chehang)
    EditText etCheHang;
    @InjectView(R.id.tv_jiaoqiangxian)
    TextView jiaoqiangxian;
    @InjectView(R.id.tv_shangyexian)
    TextView shangyexian;

    private int pageNo = 1;
    private boolean isRefrash = false;
    private List<MyCarBean.ResultBean.ResultsBean> list;
    private String sex = "1";
    String date;
    /**
     * Read from the intent in onCreate and sent unchanged in run; it is null when the intent
     * carries no such extra.
     */
    String chaUserOrderId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the fields are bound before super.onCreate, so the views exist
        // when the base class's onCreate runs.
        setContentView(R.layout.activity_mycar_houqiweiquan);
        ButterKnife.inject(this);
        list = new ArrayList<>();
        chaUserOrderId = getIntent().getStringExtra("chaUserOrderId");
        // tvRight is made visible here so it can act as the submit action that initView labels.
        tvRight.setVisibility(View.VISIBLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("已购备案");
        tvRight.setText("添加");
    }

    @Override
    protected void initdata() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.iv_back, R.id.tv_ruhu, R.id.tv_jiaoqiangxian, R.id.tv_shangyexian, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The slot keys "0", "1" and "2" choose which TextView receives the picked date.
            case R.id.tv_ruhu:
                selectTime("0");
                break;
            case R.id.tv_jiaoqiangxian:
                selectTime("1");
                break;
            case R.id.tv_shangyexian:
                selectTime("2");
                break;
            case R.id.tv_right:
                // The fields are checked in order: name, plate, dealer, entry date,
                // compulsory-insurance date, then commercial-insurance date. The first empty one
                // shows its toast and stops the chain, so run is reached only when all six are
                // filled.
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    ToastUtil.showMessage(activity, "姓名不能为空");
                } else {
                    if (TextUtils.isEmpty(etChePaiHao.getText().toString().trim())) {
                        ToastUtil.showMessage(activity, "车牌号不能为空");
                    } else {
                        if (TextUtils.isEmpty(etCheHang.getText().toString().trim())) {
                            ToastUtil.showMessage(activity, "购买车行不能为空");
                        } else {
                            if (TextUtils.isEmpty(tvRuHu.getText().toString().trim())) {
                                ToastUtil.showMessage(activity, "入户日期不能为空");
                            } else {
                                if (TextUtils.isEmpty(jiaoqiangxian.getText().toString().trim())) {
                                    ToastUtil.showMessage(activity, "交强险到期日期不能为空");
                                } else {
                                    if (TextUtils.isEmpty(shangyexian.getText().toString().trim())) {
                                        ToastUtil.showMessage(activity, "商业险到期日期不能为空");
                                    } else {
                                        run();
                                    }
                                }
                            }
                        }
                    }
                }


                break;
        }
    }

    /**
     * Opens a DatePickerDialog starting at today's date. pos picks the TextView that receives the
     * result, and any value other than "0" or "1" goes to the commercial-insurance field. The
     * picked day is dropped and only the year and month are written.
     */
    private void selectTime(String pos) {
        Calendar c = Calendar.getInstance();
        if ("0".equals(pos)) {
            new DatePickerDialog(activity, 0, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth) {
                    // The picker's month is zero-based, so 1 is added and single-digit months get
                    // a leading zero: index 2 gives "-03", and index 10 gives "-11".
                    String textString = String.valueOf(startYear) + "-" + (startMonthOfYear + 1 < 10 ? ("0" + (startMonthOfYear + 1)) : (startMonthOfYear + 1));
                    tvRuHu.setText(textString);
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        } else if ("1".equals(pos)) {
            new DatePickerDialog(activity, 0, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth) {
                    String textString = String.valueOf(startYear) + "-" + (startMonthOfYear + 1 < 10 ? ("0" + (startMonthOfYear + 1)) : (startMonthOfYear + 1));
                    jiaoqiangxian.setText(textString);
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        } else {
            new DatePickerDialog(activity, 0, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth) {
                    String textString = String.valueOf(startYear) + "-" + (startMonthOfYear + 1 < 10 ? ("0" + (startMonthOfYear + 1)) : (startMonthOfYear + 1));
                    shangyexian.setText(textString);
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        }
    }


    /**
     * Sends the filled form; it is called only after the checks in onViewClicked pass.
     */
    public void run() {
        try {
            JSONObject object = new JSONObject();
            object.put("userName", etName.getText().toString().trim());
            object.put("licenseplate", etChePaiHao.getText().toString().trim());
            // Appending "-01" turns the year-month text into a full date, so "...-03" becomes
            // "...-03-01"; the same is done for both insurance dates.
            object.put("ruhuDate", tvRuHu.getText().toString().trim() + "-01");
            // The user id is read from SpUtils under the key "id".
            object.put("userId", SpUtils.getString(activity, "id"));
            object.put("chehang", etCheHang.getText().toString().trim());
            object.put("jqxEndDate", jiaoqiangxian.getText().toString().trim() + "-01");
            object.put("syxEndDate", shangyexian.getText().toString().trim() + "-01");
            object.put("chaUserOrderId", chaUserOrderId);
            OkHttpUtils
                    .post()
                    .url("https://api.app-server.example/appHome.do")
                    .addParams("serviceName", "myCarApp")
                    .addParams("method", "addMyCar")
                    .addParams("value", BASE64Util.getBase64(object.toString()))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            ToastUtil.showMessage(activity, "联网失败,请检查网络");
                        }

                        @Override
                        public void onResponse(String response) {
                            // Closes dialog as soon as a response arrives, before the content is
                            // looked at.
                            dialog.close();
                            String str = BASE64Util.getFromBase64(response);
                            try {
                                JSONObject object = new JSONObject(str);
                                // Success is judged by "success" appearing anywhere in the decoded
                                // text. resultMsg is shown either way, and only on success does it
                                // open MyCarActivity and finish this screen.
                                if (str.contains("success")) {
                                    ToastUtil.showMessage(activity, object.getString("resultMsg"));
                                    startActivity(new Intent(activity, MyCarActivity.class));
                                    finish();
                                } else {
                                    ToastUtil.showMessage(activity, object.getString("resultMsg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil.showMessage(activity, "数据解析失败,请稍后重试");
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
