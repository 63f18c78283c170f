/*
 * Screen that collects vehicle details, checks them locally and posts a query to a server. Clicks
 * arrive through onViewClicked: one opens a dialog that fills tvShenghao, one launches
 * SelectWeiZhangCityActivity, whose result fills bean and sfsx in onActivityResult, and one runs
 * submit. submit validates the inputs in a fixed order, locks the query button for five seconds,
 * then sends a Base64-encoded JSON body and decodes the Base64 reply. A reply containing "success"
 * is parsed with Gson and its list is handed to WeiZhangDetilActivity; any other reply shows the
 * server's message.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.WeiZhang;
import ixdafen.lingxiu.com.bean.WeiZhangCitysBean;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.Constants;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.utils.ToastUtil;
import ixdafen.lingxiu.com.utils.VinUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryBreakRegulationsActivity extends BaseActivity {
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_type)
    TextView tvType;
    @InjectView(R.id.ll_type)
    LinearLayout llType;
    @InjectView(R.id.tv_shenghao)
    TextView tvShenghao;
    @InjectView(R.id.et_number)
    EditText etNumber;
    @InjectView(R.id.ll_number)
    LinearLayout llNumber;
    @InjectView(R.id.tv_chexi)
    TextView tvChexi;
    @InjectView(R.id.ll_chexi)
    LinearLayout llChexi;
    @InjectView(R.id.tv_city)
    TextView tvCity;
    @InjectView(R.id.ll_city)
    LinearLayout llCity;
    @InjectView(R.id.et_chejiahao)
    EditText etChejiahao;
    @InjectView(R.id.ll_chejiahao)
    LinearLayout llChejiahao;
    @InjectView(R.id.et_fadongji)
    EditText etFadongji;
    @InjectView(R.id.ll_fadongji)
    LinearLayout llFadongji;
    @InjectView(R.id.tv_query)
    TextView tvQuery;
    /**
     * Choices shown by selectShenghao. Each entry is one character and becomes the first character
     * of the plate string that checkShopSign tests and that is sent as hphm.
     */
    private String[] shenghaoArr = new String[]{"京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘", "皖", "闽", "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "贵", "粤", "青", "藏", "川", "宁", "琼"};
    private String[] suoxie = new String[]{"AH", "BJ", "CQ", "FB", "FJ", "GD", "HAN", "HB",
            "HN", "JL", "JS", "LN", "NMG", "NX", "QH", "SC", "SD", "SH", "SX", "TJ", "XZ", "ZJ"};
    /**
     * Null until onActivityResult stores a picked city. submit reads its code and name, and its
     * only guard beforehand is that tvCity is not empty; tvCity is set from this bean.
     */
    private WeiZhangCitysBean bean;
    private List<WeiZhangCitysBean> list;
    private Gson gson;
    /**
     * String returned alongside the city and sent as the province field of the query.
     */
    private String sfsx;
    private ArrayList<WeiZhang.ResultBeanX.ResultBean.ListsBean> weizhangList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the views are injected before super.onCreate, so the injected
        // fields are already filled when the base class's onCreate runs.
        setContentView(R.layout.activity_query_weizhang);
        ButterKnife.inject(this);
        list = new ArrayList<>();
        gson = new Gson();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("违章查询");
    }

    @Override
    protected void initdata() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * The case is chosen by the clicked view's id. An id with no matching case does nothing.
     */
    @OnClick({R.id.iv_back, R.id.tv_shenghao, R.id.ll_city, R.id.tv_query, R.id.ll_chexi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_shenghao:
                selectShenghao();
                break;
            case R.id.ll_city:
                Intent intent = new Intent(activity, SelectWeiZhangCityActivity.class);
                // Request code Constants.CITY is matched in onActivityResult to read the chosen city.
                startActivityForResult(intent, Constants.CITY);
                break;
            case R.id.tv_query:
                submit(tvQuery);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Checks run in this order and stop at the first failure with a toast: etNumber empty, plate
     * pattern, tvCity empty, etChejiahao empty, VinUtil.isLegal, etFadongji empty. The timer
     * starts and the request is built only after all of them pass.
     */
    private void submit(final TextView textView) {
        // Upper-casing lets lowercase typing pass checkShopSign, whose pattern accepts only A-Z.
        // For example, "a12345" becomes "A12345".
        String number = etNumber.getText().toString().trim().toUpperCase();
        String chejiahao = etChejiahao.getText().toString().trim().toUpperCase();
        String fadongji = etFadongji.getText().toString().trim().toUpperCase();
        String city = tvCity.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            showToast("请输入车牌号");
            return;
        }
        // checkShopSign returns true for an unusable plate, so no negation is needed here.
        if (checkShopSign(tvShenghao.getText().toString() + number)) {
            showToast("请输入正确的车牌号");
            return;
        }
        if (TextUtils.isEmpty(city)) {
            showToast("请选择城市");
            return;
        }
        if (TextUtils.isEmpty(chejiahao)) {
            showToast("请输入车架号");
            return;
        }
        if (!VinUtil.isLegal(chejiahao)) {
            showToast("请输入正确的车架号");
            return;
        }
        if (TextUtils.isEmpty(fadongji)) {
            showToast("请输入发动机号");
            return;
        }
        // The timer starts before the request and runs regardless of its outcome. It keeps
        // textView disabled for five seconds so no new query can start; onFinish re-enables it and
        // restores its label.
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setEnabled(false);
                // Integer division drops the fraction, so 3400 ms remaining shows 3.
                textView.setText(millisUntilFinished / 1000 + "秒后可重新查询");
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText("立即查询");
            }
        }.start();
        try {
            // All query fields go into one JSON object, which is Base64-encoded into the value
            // parameter; etChejiahao's text fills both classno and vin. If JSONObject.put throws
            // JSONException, control reaches the outer catch with the timer already running, and
            // no request is sent.
            OkHttpUtils.post().
                    url("https://www.vehicle-query.example/appHome.do").
                    addParams("serviceName", "juHeApp").
                    addParams("method", "doQuery").
                    addParams("value", BASE64Util.getBase64(new JSONObject().put("city", bean.getCity_code())
                            .put("hphm", tvShenghao.getText().toString().trim() + number)
                            .put("engineno", fadongji)
                            .put("classno", chejiahao)
                            .put("vin", chejiahao)
                            .put("userId", SpUtils.getString(activity, "id"))
                            .put("userName", SpUtils.getString(activity, "name"))
                            .put("cityName", bean.getCity_name())
                            .put("province", sfsx)
                            .toString())).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    showToast("联网失败，请检测网络设置");
                }

                @Override
                public void onResponse(String response) {
                    String result = BASE64Util.getFromBase64(response);
                    log("response", result);
                    // This is a plain substring test. "success" appearing anywhere in the decoded
                    // text, not in any particular field, selects the Gson branch.
                    if (result.contains("success")) {
                        WeiZhang weiZhang = new Gson().fromJson(result, WeiZhang.class);
                        // Gson builds List fields as ArrayList, so the cast holds. The ArrayList
                        // type lets putExtra accept the list as a Serializable.
                        weizhangList = (ArrayList<WeiZhang.ResultBeanX.ResultBean.ListsBean>) weiZhang.getResult().getResult().getLists();
                        // A null list and an empty list both end in the same toast, and no screen
                        // is opened.
                        if(weizhangList == null || weizhangList.size() == 0){
                            ToastUtil.showMessage(activity,"无违章记录！");
                        }else{
                            startActivity(new Intent(activity,WeiZhangDetilActivity.class).putExtra("list",weizhangList));
                        }
                    } else {
                        try {
                            // optString gives "" when resultMsg is absent, so only the hint text
                            // shows. A reply that is not JSON shows a general failure toast.
                            String err = new JSONObject(result).optString("resultMsg");
                            showToast(err + "请检查输入信息是否有误");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("查询失败，请稍后重试");
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the plate is unusable: null, empty, or not matching the pattern. The
     * pattern needs exactly seven characters: one ideograph in U+4E00..U+9FA5, one uppercase
     * letter, then five of A-Z, digit or underscore. "京A12345" matches and gives false; "A12345",
     * with no leading ideograph, gives true.
     */
    public static boolean checkShopSign(String shopSign) {
        return ((shopSign == null) || shopSign.equals("") || !shopSign.matches("^[\u4E00-\u9FA5]{1}[A-Z]{1}[A-Z_0-9]{5}$"));
    }

    private void selectShenghao() {
        AlertDialog.Builder adb = new AlertDialog.Builder(activity);
        // which is the index of the tapped row, so it indexes the same array that was passed to
        // setItems.
        adb.setItems(shenghaoArr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                tvShenghao.setText(shenghaoArr[which]);
            }
        });
        adb.show();
    }

    /**
     * Only a RESULT_OK result for request Constants.CITY is read. A cancelled pick leaves bean,
     * sfsx and tvCity as they were.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.CITY) {
                // The city arrives as a plain Object extra under "city" and is cast to
                // WeiZhangCitysBean; sfsx comes as a separate string extra.
                bean = (WeiZhangCitysBean) data.getExtras().get("city");
                sfsx = data.getStringExtra("sfsx");
                tvCity.setText(bean.getCity_name());
            }
        }
    }
}
