/*
 * Shows the user's insurance query orders as a paged, pull-to-refresh list and runs the
 * pay-then-query flow for one order. initdata posts the user id and pageNo as Base64-encoded JSON,
 * decodes the reply, and either replaces or extends list, which a single adapter renders. Paying
 * goes through PayActivity. On its OK result, onActivityResult reloads page 1 and calls
 * queryInsurance, either directly or through getmCode, which first shows a verification-code
 * dialog. The bean field carries the tapped row to that result, and RandomStr ties the code
 * request to the query. A successful query opens InsuranceDetilActivity and closes this screen.
 */
package ixdafen.lingxiu.com.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.InsuranceListBean;
import ixdafen.lingxiu.com.bean.QueryInsuranceDetilBean;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.Constants;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.widgets.XListView;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 保险查询
 */

public class InsuranceListActivity extends BaseActivity {
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.lv_insurance)
    XListView lvInsurance;
    /**
     * Rows for every page loaded so far. The adapter is built over this same list, so the list is
     * filled in place and never replaced.
     */
    private List<InsuranceListBean.ResultBean.ResultsBean> list;
    private CommonAdapter<InsuranceListBean.ResultBean.ResultsBean> adapter;
    /**
     * 1-based page to request next. onLoadMore raises it before the call, and onError lowers it
     * again if that load fails.
     */
    private int pageNo = 1;
    /**
     * True while the latest request came from refresh, so a good reply clears list first. It stays
     * true until onLoadMore resets it.
     */
    private boolean isRefrash = false;
    /**
     * order_id sent with both the code request and the query. When it is null or empty, a new
     * random value is made on next use and kept.
     */
    private String RandomStr;
    /**
     * Code image source taken from the last getmCode reply.
     */
    private String verify_code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are injected and list is created before super.onCreate, so both exist for any
        // override below that runs from there.
        setContentView(R.layout.activity_insurance_list);
        ButterKnife.inject(this);
        list = new ArrayList<>();
        super.onCreate(savedInstanceState);
        lvInsurance.inVisibleFooterView();
    }

    @Override
    protected void initView() {
        tvTitle.setText("保险查询列表");
    }

    @Override
    protected void initdata() {
        // A JSONException while building the body lands in the catch, which ends the loading UI
        // just as a network error does.
        try {
            dialog.show();
            // value holds the JSON body Base64-encoded by BASE64Util. onResponse decodes the reply
            // the same way.
            OkHttpUtils.post().url("https://www.carapp.example/appHome.do")
                    .addParams("serviceName", "userInsuranceApp")
                    .addParams("method", "queryUserInsuranceList")
                    .addParams("value", BASE64Util.getBase64(new JSONObject()
                            .put("userId", SpUtils.getString(activity, "id"))
                            .put("pageNo", String.valueOf(pageNo))
                            .toString())).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    showToast("联网失败,请检查网络");
                    // Undoes the increment from onLoadMore so the same page is requested next
                    // time. For example, a failed load of page 4 leaves pageNo at 3. Refreshes and
                    // page 1 keep their value.
                    if (!isRefrash && pageNo > 1) {
                        pageNo--;
                    }
                    dialog.close();
                    lvInsurance.stopLoadMore();
                    lvInsurance.stopRefresh();
                }

                @Override
                public void onResponse(String response) {
                    // The indicators stop first so they end even when the reply is unusable and
                    // the method returns early.
                    dialog.close();
                    lvInsurance.stopLoadMore();
                    lvInsurance.stopRefresh();
                    response = BASE64Util.getFromBase64(response);
                    log("getInsurancePicList", response);
                    InsuranceListBean insuranceListBean = new Gson().fromJson(response, InsuranceListBean.class);
                    // A reply with no result list leaves list, the adapter and the load-more
                    // setting untouched.
                    if (insuranceListBean == null || insuranceListBean.getResult() == null
                            || insuranceListBean.getResult().getResults() == null) {
                        return;
                    }
                    // Clearing only after a usable reply keeps the old rows on screen when a
                    // refresh fails.
                    if (isRefrash) {
                        list.clear();
                    }
                    list.addAll(insuranceListBean.getResult().getResults());
                    // Rows are appended before this check, so the last page still shows. With
                    // bottomPageNo 2 and pageNo 3, the toast appears and pull-to-load turns off. A
                    // later refresh at page 1 turns it back on when bottomPageNo is at least 1.
                    if (insuranceListBean.getResult().getBottomPageNo() < pageNo) {
                        showToast("未查询到更多记录");
                        lvInsurance.setPullLoadEnable(false);
                    } else {
                        lvInsurance.setPullLoadEnable(true);
                    }
                    // After the first reply the adapter already wraps list, so a redraw is enough.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    lvInsurance.setAdapter(adapter = new CommonAdapter<InsuranceListBean.ResultBean.ResultsBean>(activity, R.layout.item_lv_insurance,
                            list) {
                        @Override
                        protected void convert(ViewHolder vh, final InsuranceListBean.ResultBean.ResultsBean item, int position) {
                            vh.setText(R.id.tv_paymoney, "应支付金额：￥" + item.getPayMoney());
                            // Maps state codes "0" to "4" to their labels. Any other code gets an
                            // empty label.
                            vh.setText(R.id.tv_state, "支付状态：" +
                                    ("0".equals(item.getState()) ? "未支付" : "1".equals(item.getState()) ? "待查询" : "2".equals(item.getState()) ? "查询成功"
                                            : "3".equals(item.getState()) ? "查询失败" : "4".equals(item.getState()) ? "支付失败" : ""));
                            vh.setText(R.id.tv_baoxiangongsi, "保险公司名称：" + item.getCompany());
                            vh.setText(R.id.tv_baodanhao, "保单号：" + item.getInsuranceNum());
                            vh.setText(R.id.tv_vin, "车架号：" + item.getVin());
                            vh.setText(R.id.tv_cardid, "身份证号：" + item.getIdentifyNo());
                            // The pay action shows only for states "0" and "4". Setting visibility
                            // every time hides it again on recycled rows with any other state.
                            vh.setVisible(R.id.tv_reason, "0".equals(item.getState()) || "4".equals(item.getState()));
                            vh.setOnClickListener(R.id.tv_reason, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // PayActivity receives the order id and flag "4". Its result
                                    // comes back to onActivityResult under QUERY_INSURANCE.
                                    InsuranceListActivity.this.startActivityForResult(new Intent(activity, PayActivity.class)
                                            .putExtra("orderId", item.getId())
                                            .putExtra("flag", "4"), Constants.QUERY_INSURANCE);
                                // Remembers the tapped row so that onActivityResult, and the code
                                // and query requests after it, can read its id, company id and
                                // code flag.
                                bean = item;

                                }
                            });
                            // Keeps only the text before the first space of addTime, so "A B"
                            // shows as "A". A value with no space shows whole.
                            vh.setText(R.id.tv_time, "查询时间：" + item.getAddTime().split(" ")[0]);
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Also reached when building the JSON throws, so the indicators never stay running.
            dialog.close();
            lvInsurance.stopLoadMore();
            lvInsurance.stopRefresh();
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        lvInsurance.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request, and onError rolls it back on failure.
                pageNo++;
                isRefrash = false;
                initdata();
            }
        });
        lvInsurance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list header
                int i = position - 1;
                // The bounds check also drops taps on the header and on any position past the last
                // row, such as a footer.
                if (i >= 0 && i < list.size()) {
                    // Only state "2" opens details. Other states get a toast with their state
                    // label, which is empty for an unknown code.
                    if ("2".equals(list.get(i).getState())) {
                        startActivity(new Intent(activity, InsuranceDetilActivity.class)
                                .putExtra("id", list.get(i).getInsuranceQueryId())
                                .putExtra("state", list.get(i).getState()));
                    } else {
                        showToast("该订单" + ("0".equals(list.get(i).getState()) ? "未支付" : "1".equals(list.get(i).getState()) ? "待查询" : "3".equals(list.get(i).getState()) ? "查询失败" : "4".equals(list.get(i).getState()) ? "支付失败" : "") + "，暂无法查看");
                    }
                }
            }
        });
    }

    /**
     * Starts over at page 1 and marks the request as a refresh, so a good reply replaces list
     * instead of extending it.
     */
    private void refresh() {
        pageNo = 1;
        isRefrash = true;
        initdata();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Verification-code dialog built by getmCode. It stays null until one is shown, and
     * queryInsurance checks for that.
     */
    private Dialog dailog;

    /**
     * Requests a verification code for bean's company. On success it shows a dialog with the code
     * image, an input and a confirm button that calls queryInsurance.
     */
    private void getmCode() {
        try {
            dialog.show();
            // order_id reuses RandomStr if set. Otherwise it stores a new value from
            // Random.nextInt(999999999), from 0 to 999999998, so queryInsurance later sends the
            // same one.
            OkHttpUtils.post().url("https://www.carapp.example/appHome.do")
                    .addParams("serviceName", "daShenApp")
                    .addParams("method", "getInsuranceClaimVerifyCode")
                    .addParams("value", BASE64Util.getBase64(new JSONObject()
                            .put("company_id", String.valueOf(bean.getCompanyId()))
                            .put("order_id", TextUtils.isEmpty(RandomStr) ? (RandomStr = String.valueOf(new Random().nextInt(999999999))) : RandomStr)
                            .toString())).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    dialog.close();
                    showToast("联网失败,请检查网络");
                }

                @Override
                public void onResponse(String response) {
                    dialog.close();
                    response = BASE64Util.getFromBase64(response);
                    // Success is a plain substring test on the decoded reply. Any other reply
                    // shows nothing further.
                    if (response.contains("success")) {
                        AlertDialog.Builder alertadb = new AlertDialog.Builder(activity);
                        // Kept in a field so queryInsurance can dismiss the dialog or re-enable
                        // tv_ok.
                        dailog = alertadb.create();
                        dailog.show();

                        View dialogview = View.inflate(activity, R.layout.et_code, null);
                        final TextView tv_ok = (TextView) dialogview.findViewById(R.id.tv_ok);
                        final EditText et_code = (EditText) dialogview.findViewById(R.id.et_code);
                        final ImageView iv_code = (ImageView) dialogview.findViewById(R.id.iv_code);
                        dailog.setContentView(dialogview);
                        // Taps outside the dialog don't close it, so code entry stays open until a
                        // successful query dismisses it.
                        dailog.setCanceledOnTouchOutside(false);
                        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for et_code
                        // inside the dialog.
                        dailog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        try {
                            // optJSONObject returns null when result or response is missing. The
                            // next call then throws into the catch below, leaving the image empty.
                            verify_code = new JSONObject(response).optJSONObject("result").optJSONObject("response").optString("verify_code");
                            log("verify_code", verify_code);
                            // Both caches are skipped so each code image is fetched fresh.
                            Glide.with(activity)
                                    .load(verify_code)
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(iv_code);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String code = et_code.getText().toString().trim();
                                if (TextUtils.isEmpty(code)) {
                                    showToast("请输入验证码");
                                } else {
                                    // Disabled to block repeat submits. queryInsurance enables it
                                    // again on a network error or a rejected code.
                                    tv_ok.setEnabled(false);
                                    queryInsurance(code);
                                }
                            }
                        });
                        iv_code.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
//                                重新获取验证码
                                try {
                                    // Clearing RandomStr makes the request below use a new
                                    // order_id, which queryInsurance then sends too.
                                    RandomStr = null;
                                    dialog.show();
                                    OkHttpUtils.post().url("https://www.carapp.example/appHome.do")
                                            .addParams("serviceName", "daShenApp")
                                            .addParams("method", "getInsuranceClaimVerifyCode")
                                            .addParams("value", BASE64Util.getBase64(new JSONObject()
                                                    .put("company_id", String.valueOf(bean.getCompanyId()))
                                                    .put("order_id", TextUtils.isEmpty(RandomStr) ? (RandomStr = String.valueOf(new Random().nextInt(999999999))) : RandomStr)
                                                    .toString())).build().execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e) {
                                            dialog.close();
                                            showToast("联网失败,请检查网络");
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            dialog.close();
                                            response = BASE64Util.getFromBase64(response);
                                            if (response.contains("success")) {
                                                try {
                                                    // The new image replaces the old one in iv_code. A
                                                    // failed or unsuccessful reply leaves the old image
                                                    // in place.
                                                    Glide.with(activity)
                                                            .load(new JSONObject(response).optJSONObject("result").optJSONObject("response").optString("verify_code"))
                                                            .skipMemoryCache(true)
                                                            .into(iv_code);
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
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parsed reply of a successful query. Its response part is passed to InsuranceDetilActivity.
     */
    private QueryInsuranceDetilBean queryInsuranceDetilBean;

    /**
     * Submits the query for bean's order with code, which is empty when no code is needed, and the
     * shared RandomStr as order_id.
     */
    private void queryInsurance(String code) {
        try {
            dialog.show();
            OkHttpUtils.post().url("https://www.carapp.example/appHome.do")
                    .addParams("serviceName", "daShenApp")
                    .addParams("method", "createQueryInsuranceClaimByPartner")
                    .addParams("value", BASE64Util.getBase64(new JSONObject()
                            .put("id", String.valueOf(bean.getId()))
                            .put("verify_code", TextUtils.isEmpty(code) ? "" : code)
                            .put("order_id", TextUtils.isEmpty(RandomStr) ? (RandomStr = String.valueOf(new Random().nextInt(999999999))) : RandomStr)
                            .toString())).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    dialog.close();
                    showToast("联网失败,请检查网络");
                    // tv_ok was disabled on submit and is re-enabled for another try. dailog is
                    // null on the no-code path.
                    if (dailog != null) {
                        dailog.findViewById(R.id.tv_ok).setEnabled(true);
                    }
                }

                @Override
                public void onResponse(String response) {
                    dialog.close();
                    response = BASE64Util.getFromBase64(response);
                    showMsg(response);
                    // Success again means the decoded text contains "success".
                    if (response.contains("success")) {
                        queryInsuranceDetilBean = new Gson().fromJson(response, QueryInsuranceDetilBean.class);
                        // no code dialog exists when the query needed no verification code
                        if (dailog != null) {
                            dailog.dismiss();
                        }
                        // The detail screen gets the response object as an extra, and then this
                        // screen closes.
                        startActivity(new Intent(activity, InsuranceDetilActivity.class)
                                .putExtra("bean", queryInsuranceDetilBean.getResult().getResponse()));
                        finish();
                    } else {
                        // Any other reply is reported as a wrong code, and the dialog stays open
                        // for another try.
                        showToast("验证码错误");
                        if (dailog != null) {
                            dailog.findViewById(R.id.tv_ok).setEnabled(true);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Row whose pay action was tapped last. The adapter's click listener sets it, and it is read
     * after the pay result.
     */
    private InsuranceListBean.ResultBean.ResultsBean bean;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from PayActivity continues. Other results and request codes are
        // ignored.
        if (requestCode == Constants.QUERY_INSURANCE && resultCode == RESULT_OK) {
            // The list reloads from page 1 alongside the query below.
            refresh();
            // Is_need_code "0" queries right away with an empty code. Any other value goes through
            // getmCode and its dialog.
            if (bean.getIs_need_code().equals("0")) {
                queryInsurance("");
            } else {
                getmCode();
            }
        }
    }
}
