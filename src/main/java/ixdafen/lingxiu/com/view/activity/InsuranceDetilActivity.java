/*
 * Shows one insurance record as two lists, policy entries and claim entries, with each row showing
 * a title and content. onCreate injects the views and reads an id, a state and an optional
 * serialized record from the launching intent before handing over to the base class. When a record
 * was passed in, initdata fills both lists from it directly. Otherwise QueryInsurance posts the id
 * to a remote service, decodes the Base64 reply, parses it with Gson and fills the same lists from
 * the response. The back view closes the screen.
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
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.List;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.InsuranceDetilBean;
import ixdafen.lingxiu.com.bean.QueryInsuranceDetilBean;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.widgets.NotScrollListView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceDetilActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_title2)
    TextView tvTitle2;
    @InjectView(R.id.lv_baodan)
    NotScrollListView lvBaodan;
    @InjectView(R.id.tv_title3)
    TextView tvTitle3;
    @InjectView(R.id.lv_lipei)
    NotScrollListView lvLipei;
    @InjectView(R.id.tv_pay)
    TextView tvPay;
    /**
     * Both start as "-1", but onCreate overwrites them with getStringExtra, which yields null when
     * the extra is missing, so later code has to accept null here.
     */
    private String id = "-1", state = "-1";
    /**
     * Record passed in by the caller. When it is null, initdata fetches the details over the
     * network instead.
     */
    private QueryInsuranceDetilBean.ResultBean.ResponseBean bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout, injection and the extras all come before super.onCreate, so the views and fields
        // are already set when control passes to the base class.
        setContentView(R.layout.activity_insurance_detil);
        ButterKnife.inject(this);
        id = getIntent().getStringExtra("id");
        state = getIntent().getStringExtra("state");
        bean = (QueryInsuranceDetilBean.ResultBean.ResponseBean) getIntent().getSerializableExtra("bean");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("保险详情");
        // Every branch here, including a null state, hides the pay view, so the state value has no
        // visible effect on it.
        if (state != null) {
            if (state.equals("-1")) {
                tvPay.setVisibility(View.GONE);
            } else if (state.equals("0") || state.equals("4")) {
                tvPay.setVisibility(View.GONE);
            } else {
                tvPay.setVisibility(View.GONE);
            }
        } else {
            tvPay.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initdata() {
        // A null record selects the network path. Otherwise the lists are filled from the passed
        // record and no request is made.
        if (bean == null) {
            QueryInsurance();
        } else {
            // Each list is filled only if its part of the record is non-null; a null part leaves
            // that list without an adapter.
            if (bean.getClaim() != null) {
                // Claims and policies share one row layout, and each row's tv_title and tv_content
                // are set from the entry's title and content.
                lvLipei.setAdapter(new CommonAdapter<QueryInsuranceDetilBean.ResultBean.ResponseBean.ClaimBean>(activity, R.layout.item_lvbaodan, bean.getClaim()) {
                    @Override
                    protected void convert(ViewHolder viewHolder, QueryInsuranceDetilBean.ResultBean.ResponseBean.ClaimBean item, int position) {
                        viewHolder.setText(R.id.tv_title, item.getTitle());
                        viewHolder.setText(R.id.tv_content, item.getContent());

                        tvTitle2.setFocusable(true);
                    }
                });
            }
            if (bean.getInsurance() != null) {
                lvBaodan.setAdapter(new CommonAdapter<QueryInsuranceDetilBean.ResultBean.ResponseBean.InsuranceBean>(activity, R.layout.item_lvbaodan, bean.getInsurance()) {
                    @Override
                    protected void convert(ViewHolder viewHolder, QueryInsuranceDetilBean.ResultBean.ResponseBean.InsuranceBean item, int position) {
                        log("ClaimListBean", item.getTitle());
                        viewHolder.setText(R.id.tv_title, item.getTitle());
                        viewHolder.setText(R.id.tv_content, item.getContent());

                        tvTitle2.setFocusable(true);
                    }
                });
            }
            // The pay view is hidden again on this path, matching initView.
            tvPay.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_pay})
    public void onViewClicked(View view) {
        // Only the back id has an action. A pay click falls to the default case and does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the dialog, then posts the service name, the method and a Base64-encoded JSON object
     * that holds the id as insuranceQueryId. The reply arrives asynchronously in the callback,
     * which closes the dialog on both success and error.
     */
    public void QueryInsurance() {
        dialog.show();
        try {

            // request parameters and response body are Base64-encoded
            final RequestCall mInstance = OkHttpUtils.post().url("https://api.service.example/appHome.do")
                    .addParams("serviceName", "userInsuranceApp")
                    .addParams("method", "userInsuranceDetail")
                    .addParams("value", BASE64Util.getBase64(new JSONObject()
                            .put("insuranceQueryId", id).toString()))
                    .build();

            mInstance.execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e) {
                    dialog.close();
                    showToast("联网失败,请检查网络");
                }

                @Override
                public void onResponse(String response) {
                    dialog.close();
                    // The body is Base64 text, so it is decoded before it is logged and parsed.
                    String str = BASE64Util.getFromBase64(response);
                    log("userInsuranceDetail", str);
                    // The decoded text is parsed only if it contains "success" anywhere. Otherwise
                    // the response is dropped once the dialog has closed.
                    if (str.contains("success")) {
                        // This local bean shadows the field, which stays null on this path.
                        InsuranceDetilBean bean = new Gson().fromJson(str, InsuranceDetilBean.class);
                        List<InsuranceDetilBean.ResultBean.ClaimListBean> claim = bean.getResult().getClaimList();
                        List<InsuranceDetilBean.ResultBean.InsuranceListBean> msgList = bean.getResult().getInsuranceList();
                        log("msgList", String.valueOf(msgList));
                        // As in initdata, a null list in the response leaves the matching view
                        // without a new adapter.
                        if (claim != null) {
                            lvLipei.setAdapter(new CommonAdapter<InsuranceDetilBean.ResultBean.ClaimListBean>(activity, R.layout.item_lvbaodan, claim) {
                                @Override
                                protected void convert(ViewHolder viewHolder, InsuranceDetilBean.ResultBean.ClaimListBean item, int position) {
                                    viewHolder.setText(R.id.tv_title, item.getTitle());
                                    viewHolder.setText(R.id.tv_content, item.getContent());

                                    tvTitle2.setFocusable(true);
                                }
                            });
                        }
                        if (msgList != null) {
                            lvBaodan.setAdapter(new CommonAdapter<InsuranceDetilBean.ResultBean.InsuranceListBean>(activity, R.layout.item_lvbaodan, msgList) {
                                @Override
                                protected void convert(ViewHolder viewHolder, InsuranceDetilBean.ResultBean.InsuranceListBean item, int position) {
                                    log("ClaimListBean", item.getTitle());
                                    viewHolder.setText(R.id.tv_title, item.getTitle());
                                    viewHolder.setText(R.id.tv_content, item.getContent());

                                    tvTitle2.setFocusable(true);
                                }
                            });
                        }
                    }
                }
            });
        } catch (JSONException e) {
            // A JSONException can only come from building the request value; it is printed, and no
            // request is sent.
            e.printStackTrace();
        }
    }
}
