/*
 * Shows the signed-in user's scan orders as a paged pull-to-refresh list and lets the user pay for
 * an unpaid order or open its report. Each page comes from a POST whose Base64-encoded JSON
 * carries the user id and page number, and the decoded rows are appended to list or replace it on
 * refresh. Paying runs a chain of calls: a new-user check, a points payment priced by the
 * sweep_point value fetched at start, a balance payment, and finally a separate pay screen whose
 * result returns through onActivityResult. Every successful path ends in paySuccess, which opens
 * the report screen chosen by the order's type.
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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

public class ScanListHaHaActivity extends BaseActivity{

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.lv)
    XListView lv;
    private MyAdapter adapter;
    /**
     * One-based page number sent as pageNum. Load-more raises it before the request, and a failed
     * load-more lowers it again.
     */
    private int pageNo = 1;
    /**
     * Rows shown by the adapter, read directly by position. Its size gives the row count and also
     * decides whether load-more is enabled.
     */
    private List<ScanListBean.ResultBean.ResultsBean> list = new ArrayList<>();
    /**
     * When true, the next successful page replaces list instead of being appended. refresh sets it
     * and load-more clears it.
     */
    private boolean isrefresh = false;
    /**
     * Points price read from sweep_point at creation. It stays null until that request succeeds,
     * and it is shown in the payment prompt.
     */
    private String jifen;
    /**
     * Failed attempts of the points-price request. getJiFenData stops once this reaches 5, so at
     * most five requests are sent.
     */
    private int count;
    /**
     * Order type and order id kept while the external pay screen is open, so onActivityResult can
     * open the right report. They are set when that screen starts. Inside getView, a local
     * variable named type shadows this field.
     */
    private String type;
    private String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the fields are injected before super.onCreate, so tvTitle and lv
        // are already bound when the base class's onCreate runs.
        setContentView(R.layout.activity_xlistview);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
        // Fetches the points price once per creation. The list itself is loaded from page 1
        // through refresh in onResume.
        getJiFenData();
    }

    @Override
    protected void initView() {
        tvTitle.setText("扫码记录");
        adapter = new MyAdapter();
        // The adapter reads list and lv from the activity, so it is attached only after injection
        // has bound lv.
        lv.setAdapter(adapter);
    }

    @Override
    protected void initdata() {
        // The loading dialog stays up until one of the callbacks, or the catch below, closes it.
        dialog.show();
        try {
            // Posts the page request with a 5000 ms connect timeout. value is the Base64 of a JSON
            // object holding the stored user id and pageNo as a string, for example pageNum "2"
            // for the second page.
            OkHttpUtils.post().url("https://www.carshop.example/appHome.do").addParams("serviceName", "sweepOrderApp")
                    .addParams("method", "getSweepOrderByPage")
                    .addParams("value", BASE64Util.getBase64(new JSONObject()
                            .put("userId", SpUtils.getString(activity, "id"))
                            .put("pageNum", String.valueOf(pageNo)).toString())).build().connTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    showToast("联网失败,请检查网络");
                    // Undoes the page increment of a failed load-more so the next attempt asks for
                    // the same page: a failure while fetching page 3 leaves pageNo at 2. Refreshes
                    // and page 1 are left unchanged.
                    if (!isrefresh && pageNo > 1) {
                        pageNo--;
                    }
                    dialog.close();
                    // Both pull indicators are stopped on every outcome, whichever gesture started
                    // the request.
                    lv.stopLoadMore();
                    lv.stopRefresh();
                }

                @Override
                public void onResponse(String response) {
                    lv.stopLoadMore();
                    lv.stopRefresh();
                    dialog.close();
                    // The body arrives Base64-encoded and is decoded before Gson parses it into
                    // ScanListBean.
                    response = BASE64Util.getFromBase64(response);
                    log("getSweepOrderByPage", response);
                    ScanListBean scanListBean = new Gson().fromJson(response, ScanListBean.class);
                    // A null bean or a null result leaves list and the screen unchanged.
                    if (scanListBean != null) {
                        if (scanListBean.getResult() != null) {
                            // On refresh, the old rows are dropped only after a reply has arrived,
                            // so a failed refresh keeps the current list on screen.
                            if (isrefresh) {
                                list.clear();
                            }
                            // Load-more replies are appended, so the rows of page 2 follow those
                            // of page 1.
                            list.addAll(scanListBean.getResult().getResults());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Reached if building the JSON throws. No request is sent, so the indicators and the
            // dialog are closed here instead of in a callback.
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
                // Moves to the next page and switches to append mode before requesting. onError
                // rolls pageNo back if this request fails.
                pageNo++;
                isrefresh = false;
                initdata();
            }
        });
    }

    /**
     * Restarts from page 1 in replace mode. It is used by pull-to-refresh and by every onResume.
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

    private void getJiFenData() {
        // Retries are bounded by count. Calls made with count from 0 to 4 send a request, and the
        // fifth failure raises count to 5, which ends the chain.
        if (count < 5) {
            dialog.show();
            OkHttpUtils.post().url("https://www.carshop.example/appHome.do").addParams("serviceName", "tiChengApp")
                    .addParams("method", "getTiCheng").addParams("value", "e30=").build().connTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    ToastUtil.showMessage(activity, "联网失败,请检查网络");
                    dialog.close();
                    // Replaces the dialog with one that shows a reconnect message. The retried
                    // call below, and every later dialog.show() in this activity, use this new
                    // instance.
                    dialog = new LoadingDialog(activity, "正在重新连接服务器......");
                    count++;
                    // Retries by calling itself from inside the error callback.
                    getJiFenData();
                }

                @Override
                public void onResponse(String response) {
                    response = BASE64Util.getFromBase64(response);
                    dialog.close();
                    try {
                        // Only a decoded reply that contains the text success anywhere is parsed.
                        // sweep_point is read as a string from the result object.
                        if (response.contains("success")) {
                            jifen = new JSONObject(response).optJSONObject("result").optString("sweep_point");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Opens the report screen that matches the order type and passes the id as orderId. The
     * parameters shadow the fields of the same names. Any type other than 高级, 初级 or vin only
     * closes the dialog.
     */
    private void paySuccess(String type, String id) {
        dialog.close();
        if (type.equals("高级")) {
            startActivity(new Intent(activity, HighReportActivity.class).putExtra("orderId", id));
        } else if (type.equals("初级")) {
            startActivity(new Intent(activity, StandardReportActivity.class).putExtra("orderId", id));
        } else if (type.equals("vin")) {//VIN
            startActivity(new Intent(activity, VINMessageDetilActivity.class).putExtra("orderId", id));
        }
    }

    @Override
    protected void onResume() {
        // Reloads page 1 each time the screen comes back to the front, for example after a report
        // or pay screen closes.
        super.onResume();
        refresh();
    }

    /**
     * Renders the rows of list. getView reads list by position and the click handlers capture each
     * row's bean, so nothing here relies on getItem or getItemId.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Load-more is offered only once there are at least 6 rows: with 5 rows it is
            // disabled, with 6 it is enabled. This is re-evaluated every time the list asks for
            // the count.
            if (list.size() < 6) {
                lv.setPullLoadEnable(false);
            } else {
                lv.setPullLoadEnable(true);
            }
            return list.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row is inflated, and its holder attached as the tag, only when no recycled view is
            // supplied. Recycled rows reuse the holder they already carry.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_lv_dingdan, null);
                ViewHolder vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            }
            final ViewHolder vh = (ViewHolder) convertView.getTag();
            // These three buttons are hidden on every bind, including on recycled rows.
            vh.tvCancel.setVisibility(View.GONE);
            vh.tvErweima.setVisibility(View.GONE);
            vh.tvPingjia.setVisibility(View.GONE);
            final ScanListBean.ResultBean.ResultsBean resultsBean = list.get(position);
            String state = resultsBean.getState();//支付状态：0 未支付 1 支付成功 2支付失败 3，无需支付
            final String payType = resultsBean.getPayType();//支付方式，3 为积分

            final String type = resultsBean.getType();

            // state must be a decimal string. States 0 and 2 show the pay button, while 1 and 3
            // show the details button instead.
            switch (Integer.parseInt(state)) {
                case 0:
                    vh.tvState.setText("未支付");
                    vh.tvPay.setVisibility(View.VISIBLE);
                    vh.lookDetil.setVisibility(View.GONE);
                    break;
                case 1:
                    vh.tvState.setText("支付成功");
                    vh.tvPay.setVisibility(View.GONE);
                    vh.lookDetil.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    vh.tvState.setText("支付失败");
                    vh.tvPay.setVisibility(View.VISIBLE);
                    vh.lookDetil.setVisibility(View.GONE);
                    break;
                case 3:
                    vh.tvState.setText("无需支付");
                    vh.tvPay.setVisibility(View.GONE);
                    vh.lookDetil.setVisibility(View.VISIBLE);
                    break;
            }
            vh.tvBrand.setText(resultsBean.getBrandName());//品牌
            // The suffix depends on payType. "3" appends 积分, and any other value, including null,
            // appends 元. For example, payMoney 50 with payType "3" shows 50积分.
            vh.tvPrice.setText(resultsBean.getPayMoney() + ("3".equals(payType) ? "积分" : "元"));
            // Keeps only the part of createTime before the first space.
            vh.detil.setText(resultsBean.getCreateTime().split(" ")[0]);//创建时间
            // Opens the report screen for the row's type with its orderId, using the same mapping
            // as paySuccess. Other types do nothing.
            vh.lookDetil.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type.equals("高级")) {
                        startActivity(new Intent(activity, HighReportActivity.class).putExtra("orderId", resultsBean.getOrderId()));
                    } else if (type.equals("初级")) {
                        startActivity(new Intent(activity, StandardReportActivity.class).putExtra("orderId", resultsBean.getOrderId()));
                    } else if (type.equals("vin")) {//VIN
                        startActivity(new Intent(activity, VINMessageDetilActivity.class).putExtra("orderId", resultsBean.getOrderId()));
                    }
                }
            });

            // Starts the payment chain for this row. The dialog shown here is closed by whichever
            // callback ends the step.
            vh.tvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.show();
                    // 判断是否为新用户
                    try {
                        // Calls isNewUser with the row's id (not its orderId) as orderId, flag "1"
                        // and the stored user id, Base64-encoded like every request here.
                        OkHttpUtils.post().url("https://www.carshop.example/appHome.do").addParams("serviceName", "pointPay")
                                .addParams("method", "isNewUser")
                                .addParams("value", BASE64Util.getBase64(new JSONObject()
                                        .put("orderId", resultsBean.getId())
                                        .put("flag", "1")
                                        .put("userId", SpUtils.getString(activity, "id")).toString()))
                                .build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                showError();
                                dialog.close();
                            }

                            @Override
                            public void onResponse(String response) {
                                dialog.close();
                                response = BASE64Util.getFromBase64(response);
                                if (response.contains("success")) {
                                    try {
                                        // When result is "1", the user is asked to confirm paying
                                        // jifen points before needPay runs. Any other result goes
                                        // straight to the report through paySuccess.
                                        if ("1".equals(new JSONObject(response).getString("result"))) {
                                            AlertDialog.Builder adb = new AlertDialog.Builder(activity);
                                            adb.setTitle("温馨提示");
                                            adb.setMessage("本次鉴定需支付" + jifen + "积分,是否继续？");
                                            // The button labelled 确定 runs needPay, and the one
                                            // labelled 取消 only dismisses the dialog.
                                            adb.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    needPay(resultsBean);
                                                }
                                            });
                                            adb.setPositiveButton("取消", null);
                                            adb.show();
                                        } else {
                                            paySuccess(type, resultsBean.getOrderId());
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
                    }
                }
            });
            Glide.with(activity).load("初级".equals(type) ? R.mipmap.chuji : "高级".equals(type) ? R.mipmap.chuji : R.mipmap.vin)
                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(vh.ivTitle);
            return convertView;
        }

        /**
         * Holds one row's views, bound once per inflated row by the injection in its constructor.
         */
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
            @InjectView(R.id.tv_cancel)
            TextView tvCancel;
            @InjectView(R.id.tv_erweima)
            TextView tvErweima;
            @InjectView(R.id.look_detil)
            TextView lookDetil;
            @InjectView(R.id.tv_pingjia)
            TextView tvPingjia;
            @InjectView(R.id.tv_pay)
            TextView tvPay;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

    /**
     * Pays for the order with points first, then falls back to balance and finally to the pay
     * screen. Each reply is Base64-decoded and its resultMsg is shown as a toast. A resultCode of
     * success at any stage ends in paySuccess with the row's type and orderId.
     */
    private void needPay(final ScanListBean.ResultBean.ResultsBean resultsBean) {
        try {
            // This request names the order by the row's id under sweepOrderId, while the report
            // screens later receive orderId.
            OkHttpUtils.post().url("https://www.carshop.example/appHome.do").addParams("serviceName", "pointPay")
                    .addParams("method", "sweepOrderPointPay")
                    .addParams("value", BASE64Util.getBase64(new JSONObject()
                            .put("userId", SpUtils.getString(activity, "id"))
                            .put("sweepOrderId", resultsBean.getId()).toString()))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    // A network failure here only closes the dialog and shows no message.
                    dialog.close();
                }

                @Override
                public void onResponse(String response) {
                    response = BASE64Util.getFromBase64(response);
                    Log.e("支付", "onResponse: " + response);
                    try {
                        ToastUtil.showMessage(activity, new JSONObject(response).optString("resultMsg"));
                        // Any resultCode other than success leads to the offer of paying from the
                        // balance.
                        if ("success".equals(new JSONObject(response).optString("resultCode"))) {
                            paySuccess(resultsBean.getType(), resultsBean.getOrderId());
                        } else {
                            dialog.close();
                            AlertDialog.Builder adb = new AlertDialog.Builder(activity);
                            adb.setTitle("警告");
                            adb.setMessage("积分不足，将使用余额支付，是否使用余额支付？");
                            adb.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    try {
                                        dialog.show();
                                        // The balance payment sends the same row id, this time
                                        // under orderId.
                                        OkHttpUtils.post().url("https://www.carshop.example/appHome.do")
                                                .addParams("serviceName", "balancePayApp")
                                                .addParams("method", "sweepOrderBanlancePay")
                                                .addParams("value", BASE64Util.getBase64(new JSONObject()
                                                        .put("userId", SpUtils.getString(activity, "id"))
                                                        .put("orderId", resultsBean.getId()).toString()))
                                                .build().execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e) {
                                                ToastUtil.showMessage(activity, "联网失败，请检查网络");
                                                dialog.close();
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                response = BASE64Util.getFromBase64(response);
                                                Log.e("余额支付", "onResponse: " + response);
                                                try {
                                                    ToastUtil.showMessage(activity, new JSONObject(response).optString("resultMsg"));
                                                    if ("success".equals(new JSONObject(response).optString("resultCode"))) {
                                                        paySuccess(resultsBean.getType(), resultsBean.getOrderId());
                                                    } else {
                                                        dialog.close();
                                                        // If the balance payment also fails, the pay screen
                                                        // opens with request code 900 and flag "6". type and
                                                        // id are stored in the activity fields so that
                                                        // onActivityResult can finish the flow.
                                                        startActivityForResult(new Intent(activity, PayActivity.class)
                                                                .putExtra("orderId", resultsBean.getId())
                                                                .putExtra("flag", "6"), 900);
                                                        // No local named type exists in needPay, so this
                                                        // assignment writes the activity field.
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
                                        e.printStackTrace();
                                        dialog.close();
                                    }
                                }
                            });
                            adb.setPositiveButton("取消", null);
                            adb.show();
                        }
                    } catch (Exception e) {
                        // A reply that is not valid JSON ends here and only closes the dialog.
                        dialog.close();
                        Log.e("aaa", e.toString());
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            dialog.close();
            e.printStackTrace();
        }
    }

    private void showError() {
        ToastUtil.showMessage(activity, "联网失败，请检查网络");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 900 with RESULT_OK goes on to the report, using the type and id stored
        // before the pay screen opened. Any other result returns without opening a report.
        if (requestCode == 900 && resultCode == RESULT_OK) {
            paySuccess(type, id);
        }
    }
}
