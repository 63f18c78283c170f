/*
 * Lists the scan orders of the stored user id in a paged, pull-to-refresh XListView, fetched by
 * POST from the app endpoint. The value parameter goes through BASE64Util.getBase64 and replies go
 * through getFromBase64. refresh asks for page 1 and replaces the rows, while load more raises
 * pageNo and appends; the shared isrefresh flag tells the reply which of the two to do. onResume
 * refreshes every time the screen shows, and each row's detail link opens RepotDetailActivity.
 * getJiFenData fetches a points value with bounded retries, and needPay tries points, then
 * balance, then PayActivity.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import ixdafen.lingxiu.com.bean.ScanListBean;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.utils.ToastUtil;
import ixdafen.lingxiu.com.widgets.LoadingDialog;
import ixdafen.lingxiu.com.widgets.XListView;

import okhttp3.Call;

import org.json.JSONObject;

public class ScanListActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;

    @InjectView(R.id.lv)
    XListView lv;

    /**
     * Page number starting at 1, sent as pageNum. It is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int pageNo = 1;
    /**
     * Rows from every page loaded so far; they are cleared only when a refresh reply arrives.
     */
    private List<ScanListBean.ResultBean.ResultsBean> list = new ArrayList<>();
    /**
     * Set by refresh and cleared by load more; initdata's callbacks read it to choose between
     * replacing and appending.
     */
    private boolean isrefresh = false;
    private MyAdapter adapter;
    /**
     * Number of failed getJiFenData attempts. It starts at 0, and once it reaches 5 no more
     * requests are sent.
     */
    private int count;
    /**
     * id and type store the order id and type at the moment the user is sent to PayActivity.
     */
    private String id;
    private String type;
    /**
     * Holds the sweep_point value from getJiFenData's reply, and stays null if that never
     * succeeds.
     */
    private String jifen;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_xlistview);
        ButterKnife.inject(this);
        // The views are injected before super.onCreate so they already exist when the base class's
        // setup runs.
        super.onCreate(savedInstanceState);
        // The points request runs on its own, apart from the list load that onResume starts.
        getJiFenData();
    }

    @Override
    protected void initView() {
        tvTitle.setText("扫码记录");
        adapter = new MyAdapter();
        lv.setAdapter(adapter);
    }

    @Override
    protected void initdata() {
        // dialog is the base activity's loading dialog; onError, onResponse and the catch below
        // each close it.
        dialog.show();
        try {
            // The query is a JSON object holding the user id, the page as a string such as "2", a
            // fixed flag "0" and a fixed state "1"; connecting is limited to 5000 ms.
            OkHttpUtils
                    .post()
                    .url("https://www.carreport.example/appHome.do")
                    .addParams("serviceName", "sweepOrderApp")
                    .addParams("method", "getSweepOrderByPage")
                    .addParams("value", BASE64Util.getBase64(new JSONObject()
                            .put("userId", SpUtils.getString(activity, "id"))
                            .put("pageNum", String.valueOf(pageNo))
                            .put("flag", "0")
                            .put("state", "1")
                            .toString()
                    ))
                    .build().connTimeOut(5000L)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            showToast("联网失败,请检查网络");
                            // Only a failed load more rolls back. If onLoadMore raised pageNo from
                            // 2 to 3 and the request fails, pageNo drops back to 2, so the next
                            // pull asks for page 3 again. A failed refresh stays on page 1.
                            if (!isrefresh && pageNo > 1) {
                                pageNo--;
                            }
                            dialog.close();
                            lv.stopLoadMore();
                            lv.stopRefresh();
                        }

                        @Override
                        public void onResponse(String s) {
                            // The indicators and the dialog are stopped before parsing, so they
                            // end even when the reply cannot be used.
                            lv.stopLoadMore();
                            lv.stopRefresh();
                            dialog.close();
                            String fromBase64 = BASE64Util.getFromBase64(s);
                            log("getSweepOrderByPage", fromBase64);
                            ScanListBean scanListBean = new Gson().fromJson(fromBase64, ScanListBean.class);
                            // A null bean or a null result leaves the rows unchanged, even during
                            // a refresh.
                            if (scanListBean != null && scanListBean.getResult() != null) {
                                // A refresh replaces the rows; load more appends the new page
                                // after them.
                                if (isrefresh) {
                                    list.clear();
                                }
                                list.addAll(scanListBean.getResult().getResults());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
        } catch (Exception e) {
            // Reached when building the request throws, for example a JSONException from put. No
            // callback will run in that case, so the indicators and the dialog are reset here.
            e.printStackTrace();
            lv.stopLoadMore();
            lv.stopRefresh();
            dialog.close();
        }
    }

    @Override
    protected void initListener() {
        lv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                // pageNo is raised and isrefresh cleared before the request, so the reply appends
                // and a failure rolls the page back.
                pageNo++;
                isrefresh = false;
                initdata();
            }
        });
    }

    /**
     * Shared by pull-down and onResume: it restarts from page 1 in replace mode.
     */
    private void refresh() {
        pageNo = 1;
        isrefresh = true;
        initdata();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Load more is re-checked every time the list asks for the count. With 5 rows it is
            // turned off; with 6 or more it is on, so a first page of fewer than six rows cannot
            // be pulled for more.
            if (list.size() < 6) {
                lv.setPullLoadEnable(false);
            } else {
                lv.setPullLoadEnable(true);
            }
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // A row view is inflated and given its holder only once; recycled views reuse the
            // holder stored in their tag.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.lv_dingdan01, null);
                ViewHolder vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            }

            ViewHolder vh = ((ViewHolder) convertView.getTag());
            final ScanListBean.ResultBean.ResultsBean resultsBean = list.get(i);
            String state = resultsBean.getState();
            String payType = resultsBean.getPayType();
            String type = resultsBean.getType();

            vh.tvBrand.setText(resultsBean.getBrandName());

            // payType "3" marks a price in points. A payMoney of "30" shows as "30积分", and with
            // any other payType it shows as "30元".
            vh.tvPrice.setText(resultsBean.getPayMoney() + ("3".equals(payType) ? "积分" : "元"));
            // Shows only the text before the first space of createTime, such as the date part of a
            // date-and-time value. A value with no space shows whole.
            vh.detil.setText(resultsBean.getCreateTime().split(" ")[0]);
            // The listener is set on every bind so a recycled row opens the order it now shows,
            // which it reads through the final resultsBean.
            vh.lookDetil.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(activity, RepotDetailActivity.class)
                            .putExtra("orderId", resultsBean.getOrderId()));
                }
            });
            return convertView;
        }

        class ViewHolder {
            @InjectView(R.id.tv_state)
            TextView tvState;
            @InjectView(R.id.iv_title)
            ImageView ivTitle;
            @InjectView(R.id.tv_brand)
            TextView tvBrand;
            @InjectView(R.id.tv_kuanshi)
            TextView tvKuanshi;
            @InjectView(R.id.detil)
            TextView detil;
            @InjectView(R.id.tv_price)
            TextView tvPrice;
            @InjectView(R.id.ll_lookdetil)
            LinearLayout lookDetil;

            /**
             * Binds the seven row fields from the given row view.
             */
            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }

        }
    }

    private void getJiFenData() {
        // count grows by one per failure, so only calls made while count is 0 to 4 send a request.
        // That allows at most five attempts, after which a call does nothing.
        if (count < 5) {
            dialog.show();
            // The value parameter here is a fixed encoded string, not one built from a JSON
            // object.
            OkHttpUtils.post().url("https://www.carreport.example/appHome.do")
                    .addParams("serviceName", "tiChengApp")
                    .addParams("method", "getTiCheng")
                    .addParams("value", "e30=")
                    .build().connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            ToastUtil.showMessage(activity, "联网失败,请检查网络");
                            dialog.close();
                            // The old dialog is closed and replaced by one with a reconnecting
                            // message, which the retry's show call then displays.
                            dialog = new LoadingDialog(activity, "正在重新连接服务器......");
                            count++;
                            // Retries at once from inside the error callback, with no delay
                            // between attempts.
                            getJiFenData();
                        }

                        @Override
                        public void onResponse(String s) {
                            String fromBase64 = BASE64Util.getFromBase64(s);
                            dialog.close();
                            try {
                                // A reply that does not contain the substring "success" is
                                // ignored, and jifen stays as it was.
                                if (fromBase64.contains("success")) {
                                    // optJSONObject returns null when result is absent; the
                                    // optString call then throws, and the catch below absorbs it.
                                    JSONObject jsonObject = new JSONObject(fromBase64)
                                            .optJSONObject("result");
                                    jifen = jsonObject.optString("sweep_point");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    //需要支付
    private void needPay(final ScanListBean.ResultBean.ResultsBean resultsBean) {
        // Tries to pay a scan order with points. If the reply code is not success, it asks whether
        // to pay from the balance, and if that also fails it opens PayActivity with request code
        // 900.
        try {
            OkHttpUtils.post().url("https://www.carreport.example/appHome.do")
                    .addParams("serviceName", "pointPay")
                    .addParams("method", "sweepOrderPointPay")
                    .addParams("value", BASE64Util.getBase64(new JSONObject()
                            .put("userId", SpUtils.getString(activity, "id"))
                            .put("sweepOrderId", resultsBean.getId())
                            .toString()))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    dialog.close();
                }

                @Override
                public void onResponse(String s) {
                    String fromBase64 = BASE64Util.getFromBase64(s);
                    Log.e("支付", "onResponse: " + fromBase64);
                    try {
                        // The server's resultMsg is shown as a toast for both outcomes before
                        // resultCode is checked.
                        ToastUtil.showMessage(activity, new JSONObject(fromBase64).optString("resultMsg"));
                        // Only a resultCode of "success" counts; anything else, including a
                        // missing code, leads to the balance offer.
                        if ("success".equals(new JSONObject(fromBase64).optString("resultCode"))) {
                            paySuccess(resultsBean.getType(), resultsBean.getOrderId());
                        } else {
                            dialog.close();
                            AlertDialog.Builder adb = new AlertDialog.Builder(activity);
                            adb.setTitle("警告");
                            adb.setMessage("积分不足，将使用余额支付，是否使用余额支付？");
                            // The negative button, labelled as confirmation, starts the balance
                            // payment; the positive button only closes the prompt.
                            adb.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog1, int which) {
                                    try {
                                        // dialog here is the activity's loading dialog; the
                                        // click's own dialog argument is named dialog1 to keep the
                                        // two apart.
                                        dialog.show();
                                        // The balance request sends the scan order's getId() under
                                        // the key orderId.
                                        OkHttpUtils.post()
                                                .url("https://www.carreport.example/appHome.do")
                                                .addParams("serviceName", "balancePayApp")
                                                .addParams("method", "sweepOrderBanlancePay")
                                                .addParams("value", BASE64Util.getBase64(new JSONObject()
                                                        .put("userId", SpUtils.getString(activity, "id"))
                                                        .put("orderId", resultsBean.getId())
                                                        .toString()))
                                                .build()
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onError(Call call, Exception e) {
                                                        ToastUtil.showMessage(activity, "联网失败，请检查网络");
                                                        dialog.close();
                                                    }

                                                    @Override
                                                    public void onResponse(String s) {
                                                        String fromBase64 = BASE64Util.getFromBase64(s);
                                                        Log.e("余额支付", "onResponse: " + fromBase64);
                                                        try {
                                                            ToastUtil.showMessage(activity, new JSONObject(fromBase64).optString("resultMsg"));
                                                            if ("success".equals(new JSONObject(fromBase64).optString("resultCode"))) {
                                                                paySuccess(resultsBean.getType(), resultsBean.getOrderId());
                                                            } else {
                                                                dialog.close();
                                                                // Request code 900 and flag "6" go to PayActivity
                                                                // along with the scan order id.
                                                                startActivityForResult(new Intent(activity, PayActivity.class)
                                                                        .putExtra("orderId", resultsBean.getId())
                                                                        .putExtra("flag", "6"), 900);
                                                                // Stored after launching, so the order's type and id
                                                                // are still at hand once the payment screen returns.
                                                                type = resultsBean.getType();
                                                                id = resultsBean.getOrderId();
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            dialog.close();

                                                        }
                                                    }
                                                });
                                    } catch (Exception e) {
                                        // Catches a JSONException thrown while building the
                                        // balance request and closes the loading dialog shown
                                        // above.
                                        e.printStackTrace();
                                        dialog.close();
                                    }
                                }
                            });
                            adb.setPositiveButton("取消", null);
                            adb.show();
                        }
                    } catch (Exception e) {
                        dialog.close();
                        Log.e("aaa", e.toString());
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Catches a failure while building the points request and closes the loading dialog.
            dialog.close();
            e.printStackTrace();
        }
    }

    private void paySuccess(String type, String id) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, including the first one after onCreate, so coming back
        // from a detail or payment screen shows fresh rows.
        refresh();
    }

    private void showError() {
        ToastUtil.showMessage(activity, "联网失败，请检查网络");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
