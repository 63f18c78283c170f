/*
 * Shows the signed-in user's orders of one state in a pull-to-refresh list and lets the user act
 * on each order: pay, cancel, refund, delete, review, open its report or show a QR code. refresh
 * and onLoadMore set the paging fields pageNo and isRefrash, then initData posts a Base64 JSON
 * request, decodes the Base64 reply, parses it into list and notifies MyAdapter. MyAdapter
 * rebuilds every row and tags each unpaid order's pay button with a KeepData. Tapping that button
 * copies the tag into dingdanId, payMoney1 and checkType, starts the balance and points queries,
 * and opens the payment popup. The popup stores the chosen method in payflag and routes to WeChat,
 * Alipay, balance or points payment. The balance, points and successful Alipay paths end in
 * initGotoFragment03.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xys.libzxing.zxing.encoding.EncodingUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.OrderListBean;
import ixdafen.lingxiu.com.bean.ReceiveOrder;
import ixdafen.lingxiu.com.bean.UsrBalanceBean;
import ixdafen.lingxiu.com.bean.WXBean;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.Constants;
import ixdafen.lingxiu.com.utils.JudgeUtils;
import ixdafen.lingxiu.com.utils.MyUtils;
import ixdafen.lingxiu.com.utils.PayResult;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.utils.TimeDown;
import ixdafen.lingxiu.com.utils.ToastUtil;
import ixdafen.lingxiu.com.view.activity.EvaluateActivity;
import ixdafen.lingxiu.com.view.activity.GouBeiAnActivity;
import ixdafen.lingxiu.com.view.activity.RepotDetailActivity;
import ixdafen.lingxiu.com.widgets.LoadingDialog;
import ixdafen.lingxiu.com.widgets.XListView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one order-state tab; the type field selects which state the server filters
 * on. Most work runs in network callbacks that write shared fields, so those fields describe the
 * most recent request or tap rather than any particular row.
 */
@SuppressLint("ValidFragment")
public class FragmentOrderDetil extends Fragment {


    /**
     * Bound by ButterKnife.inject in onCreateView and null before it. MyAdapter.getCount also uses
     * it to switch pull-to-load on and off.
     */
    @InjectView(R.id.lv)
    XListView lv;
    /**
     * Empty-state image, which getCount shows exactly when list has no rows.
     */
    @InjectView(R.id.iv_bg)
    ImageView iv_bg;
    /**
     * One-based page that initData requests. refresh resets it to 1 and a load-more adds one. A
     * failed load-more subtracts that one again.
     */
    private int pageNo = 1;
    private View view;
    private Context activity;
    /**
     * True when the next reply should replace list rather than be appended to it. refresh sets it
     * and onLoadMore clears it.
     */
    private boolean isRefrash = false;
    private MyAdapter adapter;
    private OrderListBean orderlist;
    /**
     * Rows that MyAdapter draws. It is created empty in onCreateView and changed only by
     * initData's reply, which clears it on refresh and appends the page.
     */
    private List<OrderListBean.ResultBean.ResultsBean> list;

    private MyAdapter.ViewHolder vh1;
    private MyAdapter.ViewHolder vh;
    /**
     * Holder of the row getView is currently building. Every getView call overwrites it, so it
     * only means something during that call.
     */
    private MyAdapter.ViewHolder vh11;
    /**
     * Order state filter. The value -1 leaves typestr empty; any other value is sent as its
     * decimal text.
     */
    private int type;
    /**
     * dingdanId, payMoney1 and checkType are copied from the tapped pay button's KeepData. The
     * popup and all four payment methods read them, so they always describe the last order whose
     * pay button was tapped.
     */
    private String dingdanId;
    private Double payMoney;
    private String value;
    private String checkType;
    private int paytype = -1;
    private Double payMoney1;
    private LoadingDialog dialog;
    private ReceiveOrder receiveOrder;
    private PopupWindow window;
    /**
     * Deposit amount filled in by the first request in initData. The popup shows it for check
     * types other than 0, and it stays 0.0 until that reply has arrived.
     */
    private double payMoney2;
    private String typestr;
    /**
     * Points price for check type 0. It starts as the querying text, and initsyjifen treats that
     * same text in a reply as not ready yet and asks again.
     */
    private String syjifen = "正在查询";
    private int itemposition = -1;
    /**
     * Counter used by initsyjifen: a request is sent only while it is not 0. Each still-querying
     * reply lowers it by one after sending the retry, and nothing resets it. Starting from 5, the
     * fifth retry brings it to 0, so the next still-querying reply sends nothing.
     */
    private int jifenFlay = 5;
    /**
     * Payment method chosen in the popup: 0 none, 1 WeChat, 2 Alipay, 3 balance, 4 points. The pay
     * button in showPopwindow switches on it.
     */
    private int payflag = 0;
    /**
     * The pay button sets this to true and clears it when a balance or points shortfall dialog
     * appears, so the popup then stays open.
     */
    private boolean showFlay = true;

    /**
     * Used when the system recreates the fragment. type then comes from the arguments Bundle in
     * onCreateView.
     */
    public FragmentOrderDetil() {
    }

    /**
     * Also writes type into the arguments Bundle, so a recreated fragment built with the empty
     * constructor reads back the same filter.
     */
    public FragmentOrderDetil(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied to the root
        // view.
        view = View.inflate(getActivity(), R.layout.fragment_order_detil, null);
        // Must run before lv and iv_bg are touched below, since both fields are null until then.
        ButterKnife.inject(this, view);
        // Kept as a Context for the toasts, dialogs and SpUtils calls in callbacks that run long
        // after this method returns.
        activity = getActivity();
        lv.setPullLoadEnable(true);
        lv.setPullRefreshEnable(true);
        // Created before any request so that both the adapter and initData's reply always find a
        // list.
        list = new ArrayList<>();
        dialog = new LoadingDialog(getActivity(), "拼命加载中");
        typestr = "";
        // Arguments win over the constructor's field, so a recreated fragment keeps its filter.
        // With no arguments type stays 0.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        // Sets the state filter text: type 2 sends "2", and type -1 leaves typestr empty.
        if (type != -1) {
            typestr = String.valueOf(type);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter reads list, lv and iv_bg, so it is attached only after onCreateView has
        // created all three.
        adapter = new MyAdapter();
        lv.setAdapter(adapter);
        initListener();
    }

    private void initListener() {
        lv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                // Asks for the next page and appends it. initData's onError subtracts this step
                // again if the request fails.
                pageNo++;
                isRefrash = false;
                initData();
            }
        });
    }

    /**
     * 刷新动作,显示第一页数据
     */
    private void refresh() {
        // Reloads from page 1 and replaces the rows. onResume calls this every time the fragment
        // comes back to the front.
        pageNo = 1;
        isRefrash = true;
        initData();

    }

    /**
     * Sends two independent POSTs with a 5000 ms connect timeout. The first fetches the deposit
     * shown later in the payment popup. The second, sent only when a user id is stored, fetches
     * the current page of orders. Both replies are Base64 and are decoded before use.
     */
    private void initData() {
        OkHttpUtils
                .post()
                .url("https://www.carorder.example/appHome.do")
                .addParams("serviceName", "tiChengApp")
                .addParams("method", "getTiCheng")
                .addParams("value", "e30=")
                .build()
                .connTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showMessage(activity, "联网失败，请检测网络");
                    }

                    @Override
                    public void onResponse(String response) {
                        String str = BASE64Util.getFromBase64(response);
                        if (str.contains("success")) {
                            JSONObject ruselt = null;
                            try {
                                ruselt = new JSONObject(str).getJSONObject("result");
                                payMoney2 = ruselt.getDouble("downMoney");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

        // Without a stored user id the list is hidden and no order request is sent.
        if (!JudgeUtils.isEmpty(SpUtils.getString(activity, "id"))) {
            lv.setVisibility(View.VISIBLE);
            // The loading dialog is closed again in onError, in onResponse and in the catch below,
            // so every path takes it down.
            dialog.show();
            try {
                OkHttpUtils
                        .post()
                        .url("https://www.carorder.example/appHome.do")
                        .addParams("serviceName", "chaUserOrderApp")
                        .addParams("method", "getOrderList")
                        .addParams("value", BASE64Util.getBase64(new JSONObject()
                                .put("userId", SpUtils.getString(activity, "id"))
                                .put("pageNo", String.valueOf(pageNo))
                                .put("state", typestr)
                                .toString()))
                        .build()
                        .connTimeOut(5000)
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                // Only a load-more raised pageNo, so only then is it lowered
                                // again. A failed load of page 3 leaves pageNo at 2, so the next
                                // load-more asks for page 3 again.
                                if (!isRefrash && pageNo > 1) {
                                    pageNo--;
                                }
                                lv.stopLoadMore();
                                lv.stopRefresh();
                                dialog.close();
                                ToastUtil.showMessage(activity, "联网失败,请检查网络");
                            }

                            @Override
                            public void onResponse(String response) {
                                // The dialog and both pull indicators are stopped before the
                                // success check, so they also stop when the reply reports a
                                // failure.
                                dialog.close();
                                lv.stopLoadMore();
                                lv.stopRefresh();
                                String fromBase64 = BASE64Util.getFromBase64(response);
                                if (fromBase64.contains("success")) {
                                    orderlist = new Gson().fromJson(fromBase64, OrderListBean.class);
                                    // A refresh replaces the rows; a load-more appends the new
                                    // page after the existing ones.
                                    if (isRefrash) {
                                        list.clear();
                                    }
                                    list.addAll(orderlist.getResult().getResults());
                                    adapter.notifyDataSetChanged();
                                    // MyUtils.setRefreshTime is called with lv once a page has
                                    // been shown.
                                    MyUtils.setRefreshTime(lv);
                                    //暂时没有数据就不让加载更多了
                                    if (list.size() == 0) {
                                        lv.setPullLoadEnable(false);
                                    } else {
                                        lv.setPullLoadEnable(true);
                                    }

                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                dialog.close();
                lv.stopLoadMore();
                lv.stopRefresh();
            }
        } else {
            lv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the shared payflay flag. Either way the list reloads from page 1, so returning
        // from any screen opened here shows fresh orders.
        if (Constants.payflay) {
            Constants.payflay = false;
        }
        refresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyUtils.log("OrderDeetil", "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyUtils.log("OrderDeetil", "onDestroy");
    }




    /**
     * Rebuilds each row from list on every getView call. getItem and getItemId return fixed
     * values, so anything that needs an order reads list by position.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // getCount also drives the UI: pull-to-load is offered only with two or more rows, and
            // iv_bg is shown exactly when there are none. It returns 0 when list is null.
            if (list != null && list.size() >= 2) {
                lv.setPullLoadEnable(true);
            } else {
                lv.setPullLoadEnable(false);
            }
            if (list == null || list.size() == 0) {
                iv_bg.setVisibility(View.VISIBLE);
            } else {
                iv_bg.setVisibility(View.GONE);
            }
            return list != null ? list.size() : 0;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            vh11 = null;
            // convertView is ignored and a new row is inflated each time, so no visibility or
            // listener from an earlier order can carry into this row.
            convertView = View.inflate(activity, R.layout.item_lv_dingdan, null);
            vh11 = new ViewHolder(convertView);
            final OrderListBean.ResultBean.ResultsBean resultsBean = list.get(position);
            // state arrives as text, so a non-numeric value throws NumberFormatException here.
            int state = Integer.parseInt(resultsBean.getState());
            vh11.tvBrand.setText(resultsBean.getBrandname());
            vh11.tv_order_code.setText(resultsBean.getOrdernum());
            // Joins the two date parts with a dash, so "2015" and "6" give "2015-6". The row shows
            // it only when neither part is the empty string.
            final String time = resultsBean.getUseddate() + "-" + resultsBean.getUseddatemonth();
            if (!"".equals(resultsBean.getUseddate())) {
                if (!"".equals(resultsBean.getUseddatemonth()))
                    vh11.detil.setText(resultsBean.getMileage() + "万公里 | " + time + " 上牌");
                else {
                    vh11.detil.setText(resultsBean.getMileage() + "万公里 | 没有上牌");
                }
            } else {
                vh11.detil.setText(resultsBean.getMileage() + "万公里 | 没有上牌");
            }
            KeepData keepdata;
            // Each state decides which actions the row offers. 0 shows pay, 1 may show cancel, 2
            // and 3 enable the report link and the QR code, and 2 adds review. All other states
            // hide those actions, and 5 also shows refund.
            switch (state) {
                case 0:
                    vh11.tvState.setText("待付款");
                    vh11.tvState.setTextColor(getResources().getColor(R.color.red));
                    vh11.tvPay.setVisibility(View.VISIBLE);
                    // The pay click reads its order from this tag instead of from resultsBean. The
                    // tag also carries the button itself so that TimeDown can act on it.
                    keepdata = new KeepData(position, resultsBean.getId(), resultsBean.getPaymoney(), resultsBean.getChecktype(), vh11.tvPay);
                    vh11.tvPay.setTag(keepdata);
                    vh11.tvPingjia.setVisibility(View.GONE);
                    vh11.llLookDetil.setEnabled(false);
                    vh11.tv_erweima.setVisibility(View.GONE);
                    vh11.tvGaoJiPingCe.setVisibility(View.GONE);
                    // showTable differs from setImage only by hiding cancel for check type 0.
                    showTable(vh11, resultsBean);
                    break;
                case 1:
                    vh11.tvState.setText("待查询");
                    vh11.tvState.setTextColor(getResources().getColor(R.color.main));
                    Log.e("TGG", "getView: " + resultsBean.getChecktype());
                    // Cancel appears only for check type 1. A null check type throws here.
                    if (resultsBean.getChecktype().equals("1")) {
                        vh11.tvCancel.setVisibility(View.VISIBLE);
                    }
                    vh11.tvPay.setVisibility(View.GONE);
                    vh11.tvPingjia.setVisibility(View.GONE);
                    vh11.llLookDetil.setEnabled(false);
                    vh11.tv_erweima.setVisibility(View.GONE);
                    vh11.tvGaoJiPingCe.setVisibility(View.GONE);

                    showTable(vh11, resultsBean);
                    break;
                case 2:
                    vh11.tvState.setText("待评价");
                    vh11.tvState.setTextColor(getResources().getColor(R.color.main));
                    vh11.tvPay.setVisibility(View.GONE);
                    vh11.tvPingjia.setVisibility(View.VISIBLE);
                    // The advanced-check button is shown for every check type except 1.
                    if (resultsBean.getChecktype().equals("1")) {
                        vh11.tvGaoJiPingCe.setVisibility(View.GONE);
                    } else {
                        vh11.tvGaoJiPingCe.setVisibility(View.VISIBLE);
                    }

                    vh11.tvTuiKuan.setVisibility(View.GONE);
                    vh11.llLookDetil.setEnabled(true);
                    vh11.tv_erweima.setVisibility(View.VISIBLE);
                    vh11.llLookDetil.setVisibility(View.VISIBLE);
                    vh11.tvPingjia.setVisibility(View.VISIBLE);
                    setImage(vh11, resultsBean);
                    break;
                case 3:
                    vh11.tvState.setText("已完成");
                    vh11.tvState.setTextColor(getResources().getColor(R.color.main));
                    vh11.tvPay.setVisibility(View.GONE);
                    vh11.tvPingjia.setVisibility(View.GONE);
                    vh11.llLookDetil.setEnabled(true);
                    vh11.tv_erweima.setVisibility(View.VISIBLE);
                    vh11.llLookDetil.setVisibility(View.VISIBLE);

                    if (resultsBean.getChecktype().equals("1")) {
                        vh11.tvGaoJiPingCe.setVisibility(View.GONE);
                    } else {
                        vh11.tvGaoJiPingCe.setVisibility(View.VISIBLE);
                    }
                    setImage(vh11, resultsBean);
                    break;
                // Covers 4, 5, 6 and any other code. A code outside 4 to 6 keeps the state label
                // from the layout.
                default:
                    vh11.tvPay.setVisibility(View.GONE);
                    vh11.tvPingjia.setVisibility(View.GONE);
                    vh11.llLookDetil.setEnabled(false);
                    vh11.tv_erweima.setVisibility(View.GONE);
                    vh11.tvGaoJiPingCe.setVisibility(View.GONE);
                    setImage(vh11, resultsBean);
                    if (state == 4) {
                        vh11.tvState.setText("已取消");
                    }
                    if (state == 5) {
                        vh11.tvState.setText("查询失败");
                        // Only a failed query (state 5) offers refund; state 6 hides it again.
                        vh11.tvTuiKuan.setVisibility(View.VISIBLE);
                        vh11.tvState.setTextColor(getResources().getColor(R.color.red));
                    } else if (state == 6) {
                        vh11.tvState.setText("已退款");
                        vh11.tvTuiKuan.setVisibility(View.GONE);
                    }
                    break;
            }
            String tmcId = resultsBean.getTmcid();
            if (tmcId == null || "".equals(tmcId)) {
                if (state == 2 || state == 3) {
                    vh11.tvYiGouBeiAn.setVisibility(View.GONE);
                } else {
                    vh11.tvYiGouBeiAn.setVisibility(View.GONE);
                }
            } else {
                vh11.tvYiGouBeiAn.setVisibility(View.GONE);
            }
            vh11.tvYiGouBeiAn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), GouBeiAnActivity.class).putExtra("chaUserOrderId", list.get(position).getId()));
                }
            });
            vh11.tvGaoJiPingCe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getNum only logs the server's reply. The dialog that follows opens at once
                    // without waiting for it, and neither button does anything.
                    getNum();
                    new AlertDialog.Builder(getActivity())
                            .setTitle("提示:")
                            .setMessage("开发中，敬请期待。")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
                }
            });
            // Refund needs confirmation first. It then posts the order id, toasts resultMsg from
            // whatever reply comes back, and reruns initData.
            vh11.tvTuiKuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(activity)
                            .setTitle("提示:")
                            .setMessage("是否选择退款？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    final LoadingDialog dialog1 = new LoadingDialog(activity, "正在加载...");
                                    dialog1.show();
                                    try {
                                        OkHttpUtils.post().url("https://www.carorder.example/appHome.do")
                                                .addParams("serviceName", "chaUserOrderApp")
                                                .addParams("method", "refundMoney")
                                                .addParams("value", BASE64Util.getBase64(new JSONObject().put("orderId", resultsBean.getId()).toString()))
                                                .build().connTimeOut(5000)
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onError(Call call, Exception e) {
                                                        dialog1.close();
                                                    }

                                                    @Override
                                                    public void onResponse(String response) {
                                                        String fromBase64 = BASE64Util.getFromBase64(response);
                                                        dialog1.close();
                                                        try {
                                                            JSONObject jo = new JSONObject(fromBase64);
                                                            Toast.makeText(getActivity(), jo.optString("resultMsg"), Toast.LENGTH_SHORT).show();
                                                            // initData keeps the current pageNo and isRefrash,
                                                            // so right after a refresh this replaces the rows
                                                            // with that page again.
                                                            initData();

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });

                                    } catch (JSONException e) {
                                        dialog1.close();
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ToastUtil.showMessage(activity, "您取消了退款");
                                }
                            }).show();
                }
            });

            // Cancel follows the same pattern as refund, but calls cancelAuth with the order id.
            // The dialog warns that the deposit is not returned.
            vh11.tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(activity)
                            .setTitle("提示:")
                            .setMessage("是否取消订单？如果取消订单将不返还定金。")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    final LoadingDialog dialog1 = new LoadingDialog(activity, "正在加载..");
                                    dialog1.show();
                                    try {
                                        OkHttpUtils.post().url("https://www.carorder.example/appHome.do")
                                                .addParams("serviceName", "chaUserOrderApp")
                                                .addParams("method", "cancelAuth")
                                                .addParams("value", BASE64Util.getBase64(new JSONObject().put("orderId", resultsBean.getId()).toString()))
                                                .build().connTimeOut(5000)
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onError(Call call, Exception e) {
                                                        dialog1.close();
                                                    }

                                                    @Override
                                                    public void onResponse(String response) {
                                                        String fromBase64 = BASE64Util.getFromBase64(response);
                                                        Log.e("response", "onResponse: " + fromBase64);
                                                        dialog1.close();
                                                        try {
                                                            JSONObject jo = new JSONObject(fromBase64);
                                                            Toast.makeText(getActivity(), jo.optString("resultMsg"), Toast.LENGTH_SHORT).show();
                                                            initData();

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });

                                    } catch (JSONException e) {
                                        dialog1.close();
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                }
            });

            vh11.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // show() returns the dialog, which println only writes to standard output; the
                    // dialog appears either way.
                    System.out.println(new AlertDialog.Builder(activity)
                            .setTitle("提示:")
                            .setMessage("是否删除订单")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    final LoadingDialog dialog1 = new LoadingDialog
                                            (activity, "正在加载..");
                                    dialog1.show();
                                    try {
                                        // Delete sends the order id, the stored user id and flag
                                        // "0", then toasts resultMsg and reruns initData.
                                        OkHttpUtils.post().url("https://www.carorder.example/appHome.do")
                                                .addParams("serviceName", "chaUserOrderApp")
                                                .addParams("method", "delChaUserOrder")
                                                .addParams("value", BASE64Util.getBase64
                                                        (new JSONObject().put("orderId", resultsBean.getId())
                                                                .put("userId", SpUtils.getString(activity, "id"))
                                                                .put("flag", "0")
                                                                .toString()))
                                                .build().connTimeOut(5000)
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onError(Call call, Exception e) {
                                                        dialog1.close();
                                                    }

                                                    @Override
                                                    public void onResponse(String response) {
                                                        String fromBase64 = BASE64Util.getFromBase64
                                                                (response);
                                                        Log.e("response",
                                                                "onResponse: " + fromBase64);
                                                        dialog1.close();
                                                        try {
                                                            JSONObject jo = new
                                                                    JSONObject(fromBase64);
                                                            Toast.makeText(getActivity(),
                                                                    jo.optString("resultMsg"),
                                                                    Toast.LENGTH_SHORT).show();
                                                            initData();

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });

                                    } catch (JSONException e) {
                                        dialog1.close();
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ToastUtil.showMessage(activity, "取消了删除");
                                }
                            }).show());
                }
            });

            // Opens the report screen for this order. getView enables llLookDetil only for states
            // 2 and 3, and a disabled view does not run click listeners.
            vh11.llLookDetil.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity, RepotDetailActivity.class)
                            .putExtra("orderId", resultsBean.getId()));
                }
            });

            vh11.tvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag, not the row's captured data, supplies the order. TimeDown runs for
                    // 5000 ms with 1000 ms ticks on the tapped button itself.
                    KeepData data = (KeepData) view.getTag();
                    TextView textView = data.getTextView();
                    TimeDown down = new TimeDown(5000, 1000, textView, activity);
                    down.start();

                    checkType = data.getCheckType().trim();
                    dingdanId = data.getDingdanId().trim();
                    payMoney1 = data.getPayMoney();
                    int position = data.getPosition();
                    // inituserBalance and initsyjifen only start requests. showPopwindow runs at
                    // once and reads the usrBalance, usrPoint and syjifen values that are already
                    // stored, which the replies update later.
                    inituserBalance();
                    payMoney = payMoney1;
                    // checkType must be numeric text after trimming. Only check type 0 asks for
                    // the points price, because the popup offers points only for that type.
                    if (Integer.parseInt(checkType) == 0) {
                        initsyjifen();
                    } else if (Integer.parseInt(checkType) == 1) {
                    }
                    showPopwindow();
                }
            });

            vh11.tvPingjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), EvaluateActivity.class);
                    intent.putExtra("id", resultsBean.getId());
                    intent.putExtra("name", resultsBean.getCarname());

                    // Passes the order id, the car name and a detail line to the review screen.
                    // time is the same joined text built above, even when a date part is empty.
                    intent.putExtra("detil", resultsBean.getMileage() + "公里 | "
                            + time + " 上牌");
                    startActivity(intent);
                }
            });

            vh11.tv_erweima.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The QR code carries the download page address with value set to the plain
                    // JSON of id and flag. Unlike the server calls, it is not Base64, so order id
                    // "12" gives ?value={"id":"12","flag":"0"}.
                    String content = "http://www.carorder.example/inviteRegister/toDownLoadPage.do";
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("id", resultsBean.getId());
                        jo.put("flag", "0");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    content += "?value=" + jo.toString();
                    Log.e("content", "onClick: " + content);
                    Bitmap bitmap01 = BitmapFactory.decodeResource(getResources(), R.drawable.erweimalogo);
                    // Encodes the address as a 250 by 250 bitmap with the erweimalogo drawable
                    // passed as the logo.
                    Bitmap bitmap = EncodingUtils.createQRCode(content, 250, 250, bitmap01);
                    // The car name, not the order id, is passed as id and becomes part of the
                    // saved file's name.
                    showErWeiMa(bitmap, resultsBean.getCarname());
                }
            });

            return convertView;
        }

        /**
         * Posts seniorOrderNum with an empty JSON object and only logs the decoded reply. A failed
         * request is ignored.
         */
        private void getNum() {

            OkHttpUtils.post().url("https://www.carorder.example/appHome.do")
                    .addParams("serviceName", "chaUserOrderApp")
                    .addParams("method", "seniorOrderNum")
                    .addParams("value", BASE64Util.getBase64(new JSONObject().toString()))
                    .build().connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(String response) {
                            Log.e("TAG", "onResponse: " + BASE64Util.getFromBase64(response).toString());
                        }
                    });

        }

        /**
         * Chooses the basic or advanced icon by check type and prints the price. With check type 0
         * and pay type "3" the price is shown in points, so payPoint 200 prints as "200积分";
         * otherwise it prints money, such as 50.0 as "50.0元". Other check types leave the icon and
         * price from the layout. A non-numeric check type throws.
         */
        private void setImage(ViewHolder vh, OrderListBean.ResultBean.ResultsBean resultsBean) {
            String payType = resultsBean.getPaytype();
            switch (Integer.parseInt(resultsBean.getChecktype())) {
                case 0:
                    Glide.with(activity).load(R.mipmap.chuji).into(vh.iv_title);
                    vh.tvPrice.setText("3".equals(payType) ? resultsBean.getPayPoint() + "积分" : resultsBean.getPaymoney() + "元");
                    break;
                case 1:
                    Glide.with(activity).load(R.mipmap.gaoji).into(vh.iv_title);
                    vh.tvPrice.setText(resultsBean.getPaymoney() + "元");
                    break;
                default:
                    break;
            }
        }

        /**
         * Used for states 0 and 1. Same icon and price rules as setImage, and it also hides cancel
         * for check type 0.
         */
        private void showTable(ViewHolder vh, OrderListBean.ResultBean.ResultsBean resultsBean) {
            String payType = resultsBean.getPaytype();
            switch (Integer.parseInt(resultsBean.getChecktype())) {
                case 0:
                    Glide.with(activity).load(R.mipmap.chuji).into(vh.iv_title);
                    vh.tvPrice.setText("3".equals(payType) ? resultsBean.getPayPoint() + "积分" : resultsBean.getPaymoney() + "元");
                    vh.tvCancel.setVisibility(View.GONE);
                    break;
                case 1:
                    Glide.with(activity).load(R.mipmap.gaoji).into(vh.iv_title);
                    vh.tvPrice.setText(resultsBean.getPaymoney() + "元");
                    break;
                default:
                    break;
            }
        }

        /**
         * The constructor fills every field through ButterKnife.inject, so a holder can be used as
         * soon as it is built.
         */
        public class ViewHolder {


            @InjectView(R.id.iv_title)
            ImageView iv_title;
            @InjectView(R.id.tv_state)
            TextView tvState;
            @InjectView(R.id.tv_brand)
            TextView tvBrand;
            @InjectView(R.id.tv_order_code)
            TextView tv_order_code;
            @InjectView(R.id.tv_kuanshi)
            TextView tvKuanshi;
            @InjectView(R.id.detil)
            TextView detil;
            @InjectView(R.id.tv_price)
            TextView tvPrice;
            @InjectView(R.id.ll_lookdetil)
            LinearLayout llLookDetil;
            @InjectView(R.id.iv_delete)
            ImageView ivDelete;
            @InjectView(R.id.tv_tuikuan)
            TextView tvTuiKuan;
            @InjectView(R.id.tv_cancel)
            TextView tvCancel;
            @InjectView(R.id.tv_pingjia)
            TextView tvPingjia;
            @InjectView(R.id.tv_pay)
            TextView tvPay;
            @InjectView(R.id.tv_erweima)
            TextView tv_erweima;
            @InjectView(R.id.dingdan_lv_item_gaojipingche)
            TextView tvGaoJiPingCe;
            @InjectView(R.id.dingdan_lv_item_yigoubeian)
            TextView tvYiGouBeiAn;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

    /**
     * Data for one unpaid order, stored as its pay button's tag. It holds the list position, the
     * order id, the amount and the check type, and the button itself for the countdown.
     */
    public class KeepData {
        public int position;
        public String dingdanId;
        public Double payMoney;
        public String checkType;
        public TextView textView;

        public KeepData(int position, String dingdanId, Double payMoney, String checkType, TextView textView) {
            this.position = position;
            this.dingdanId = dingdanId;
            this.payMoney = payMoney;
            this.checkType = checkType;
            this.textView = textView;
        }

        public TextView getTextView() {
            return textView;
        }

        public void setTextView(TextView textView) {
            this.textView = textView;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getDingdanId() {
            return dingdanId;
        }

        public void setDingdanId(String dingdanId) {
            this.dingdanId = dingdanId;
        }

        public Double getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(Double payMoney) {
            this.payMoney = payMoney;
        }

        public String getCheckType() {
            return checkType;
        }

        public void setCheckType(String checkType) {
            this.checkType = checkType;
        }
    }

    /**
     * Fetches the points price for basic checks into syjifen. A reply whose result is still the
     * querying text sends another request before lowering jifenFlay. Errors, replies without
     * success and parse failures end the chain, and syjifen keeps its last value.
     */
    private void initsyjifen() {
        if (jifenFlay != 0) {
            try {
                OkHttpUtils
                        .post()
                        .url("https://www.carorder.example/appHome.do")
                        .addParams("serviceName", "authenticApp")
                        .addParams("method", "getJuniorAuthPoint")
                        .addParams("value", BASE64Util.getBase64(new JSONObject().put("flag", "0").toString()))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(String response) {
                                String fromBase64 = BASE64Util.getFromBase64(response);
                                if (fromBase64.contains("success")) {
                                    try {
                                        JSONObject jo = new JSONObject(fromBase64);
                                        syjifen = jo.optString("result");
                                        if ("正在查询".equals(syjifen)) {
                                            initsyjifen();
                                            jifenFlay--;
                                        }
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

    private void showFailToast() {
        ToastUtil.showMessage(activity, "联网失败请检测网络");
    }

    /**
     * Fetches the user's points and balance and stores them as text in SpUtils under usrPoint and
     * usrBalance. The popup and the pay checks read them from there. A score of 35.0 is stored as
     * "35.0", which Double.valueOf reads back later. A network error toasts and closes the shared
     * loading dialog.
     */
    private void inituserBalance() {
        try {
            OkHttpUtils
                    .post()
                    .url("https://www.carorder.example/appHome.do")
                    .addParams("serviceName", "userApp")
                    .addParams("method", "getBalance")
                    .addParams("value", BASE64Util.getBase64(new JSONObject()
                            .put("id", SpUtils.getString(activity, "id"))
                            .put("flag", "0")
                            .toString()))
                    .build()
                    .connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            showFailToast();
                            dialog.close();
                        }

                        @Override
                        public void onResponse(String response) {
                            String str = BASE64Util.getFromBase64(response);
                            if (str.contains("success")) {
                                UsrBalanceBean balance = new Gson().fromJson(str, UsrBalanceBean.class);
                                Double usrPoint = balance.getResult().getScore();
                                Double usrBalance = balance.getResult().getBalance();
                                SpUtils.saveString(activity, "usrPoint", usrPoint.toString());
                                SpUtils.saveString(activity, "usrBalance", usrBalance.toString());
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new bottom popup on every call and keeps it in window, so the cancel icon and the
     * pay button can dismiss it. It reads checkType, payMoney1, payMoney2 and syjifen as they are
     * when it runs.
     */
    private void showPopwindow() {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.sy_pcpay, null);
        window = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // 设置这了PopWindow能够获得焦点
        window.setFocusable(true);
        // 设置背景色
        ColorDrawable dw = new ColorDrawable(0xb0ffffff);
        // A background is set because PopupWindow can ignore outside touches without one on older
        // platforms.
        window.setBackgroundDrawable(dw);
        // 动画
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 点击外部，将pop消失
        window.setOutsideTouchable(true);
        // 在底部显示
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        //关闭加载dialog
        dialog.close();
        // 下面就是设置监听，以及PopWindow本身的处理
        ImageView iv_scance = (ImageView) view.findViewById(R.id.iv_cance);
        TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
        // For check type 0 the popup shows money and points, so 50.0 and "300" give "￥50.0 元  /
        // 300 积分". Other types show the total and the deposit payMoney2.
        if (checkType.equals("0")) {
            tv_money.setText("￥" + payMoney1 + " 元  / " + syjifen + " 积分");
        } else {
            tv_money.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.x22));
            tv_money.setText("￥" + payMoney1 + " 元(包含定金" + payMoney2 + "元)");
        }

        RelativeLayout ll_wx = (RelativeLayout) view.findViewById(R.id.tv_wx);
        RelativeLayout ll_ali = (RelativeLayout) view.findViewById(R.id.tv_ali);
        final RelativeLayout ll_balance = (RelativeLayout) view.findViewById(R.id.tv_balance);
        final RelativeLayout ll_jifen = (RelativeLayout) view.findViewById(R.id.tv_jifen);
        // Points payment is hidden for check type 1.
        if (checkType.equals("1")) {
            ll_jifen.setVisibility(View.GONE);
        }
        final ImageView wx_tickoff = (ImageView) view.findViewById(R.id.wx_tickoff);
        final ImageView ali_tickoff = (ImageView) view.findViewById(R.id.ali_tickoff);
        final ImageView balance_tickoff = (ImageView) view.findViewById(R.id.balance_tickoff);
        final ImageView point_tickoff = (ImageView) view.findViewById(R.id.jifen_tickoff);
        LinearLayout ll_pay = (LinearLayout) view.findViewById(R.id.ll_pay);
        TextView tv_useBalance = (TextView) view.findViewById(R.id.tv_usebalance);
        TextView tv_useJifen = (TextView) view.findViewById(R.id.tv_usejifen);

        // Shows the balance stored by the last completed inituserBalance, which is not the one
        // this tap just started.
        tv_useBalance.setText("(余额为: " + SpUtils.getString(activity, "usrBalance") + "元)");
        if (checkType.equals("0")) {
            tv_useJifen.setText("(积分为: " + SpUtils.getString(activity, "usrPoint") + "分)");
        }


        iv_scance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        // All four option rows work alike. Tapping a row sets payflag to its code and shows only
        // its tick. Tapping a row that is already ticked hides the tick and resets payflag to 0.
        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payflag = 1;

                if (wx_tickoff.getVisibility() == View.VISIBLE) {
                    wx_tickoff.setVisibility(View.INVISIBLE);
                    payflag = 0;
                } else {
                    wx_tickoff.setVisibility(View.VISIBLE);
                    ali_tickoff.setVisibility(View.INVISIBLE);
                    balance_tickoff.setVisibility(View.INVISIBLE);
                    point_tickoff.setVisibility(View.INVISIBLE);
                }
            }
        });

        ll_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payflag = 2;
                if (ali_tickoff.getVisibility() == View.VISIBLE) {
                    ali_tickoff.setVisibility(View.INVISIBLE);
                    payflag = 0;
                } else {
                    ali_tickoff.setVisibility(View.VISIBLE);
                    wx_tickoff.setVisibility(View.INVISIBLE);
                    balance_tickoff.setVisibility(View.INVISIBLE);
                    point_tickoff.setVisibility(View.INVISIBLE);
                }
            }
        });

        ll_balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payflag = 3;
                if (balance_tickoff.getVisibility() == View.VISIBLE) {
                    balance_tickoff.setVisibility(View.INVISIBLE);
                    payflag = 0;
                } else {
                    balance_tickoff.setVisibility(View.VISIBLE);
                    ali_tickoff.setVisibility(View.INVISIBLE);
                    wx_tickoff.setVisibility(View.INVISIBLE);
                    point_tickoff.setVisibility(View.INVISIBLE);
                }
            }
        });

        ll_jifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payflag = 4;
                if (point_tickoff.getVisibility() == View.VISIBLE) {
                    point_tickoff.setVisibility(View.INVISIBLE);
                    payflag = 0;
                } else {
                    point_tickoff.setVisibility(View.VISIBLE);
                    ali_tickoff.setVisibility(View.INVISIBLE);
                    wx_tickoff.setVisibility(View.INVISIBLE);
                    balance_tickoff.setVisibility(View.INVISIBLE);
                }
            }
        });

        ll_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFlay = true;
                // Dispatches on payflag; WeChat and Alipay need no local check before their
                // requests.
                if (payflag == 0) {
                    ToastUtil.showMessage(activity, "请选择支付方式");
                } else if (payflag == 1) {
                    initWXPay();
                } else if (payflag == 2) {
                    alipay();
                } else if (payflag == 3) {
                    // Needs usrBalance to hold a number written by inituserBalance. A stored
                    // "30.0" against a payMoney1 of 25.0 pays by balance; against 40.0 it shows
                    // the shortfall dialog.
                    String balance = SpUtils.getString(activity, "usrBalance").trim();
                    Double qwbalance = Double.valueOf(balance);
                    if (qwbalance >= Double.valueOf(payMoney1)) {
                        initBalancePay();
                    } else {
                        showFlay = false;
                        new AlertDialog.Builder(activity)
                                .setMessage("温馨提示 : ")
                                .setMessage("您的余额不足,请选择其他支付方式")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Disables the balance row for this popup and hides its
                                        // tick. payflag stays 3 until another row is tapped.
                                        ll_balance.setEnabled(false);
                                        balance_tickoff.setVisibility(View.INVISIBLE);
                                    }
                                }).show();
                    }
                } else if (payflag == 4) {
                    // Needs both texts to be numbers. If the points price has not arrived, syjifen
                    // still holds the initial querying text, which Double.valueOf cannot parse.
                    String havejifen = SpUtils.getString(activity, "usrPoint").trim();
                    String jifen = syjifen.trim();
                    Double qwjifen = Double.valueOf(havejifen);
                    if (qwjifen >= Double.valueOf(jifen)) {
                        initJifen();
                    } else {
                        showFlay = false;
                        new AlertDialog.Builder(activity)
                                .setMessage("温馨提示 : ")
                                .setMessage("您的积分不足,请选择其他支付方式")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        ll_jifen.setEnabled(false);
                                        point_tickoff.setVisibility(View.INVISIBLE);
                                        showFlay = false;
                                    }
                                }).show();
                    }
                }
                // The popup closes after a payment has been dispatched, but stays open when no
                // method is chosen or a shortfall dialog is showing.
                if (payflag != 0 && showFlay) {
                    window.dismiss();
                }
            }
        });

    }

    /**
     * Pays the order in dingdanId with the stored user's points. On any reply it shows the success
     * toast and moves to Fragment03 without reading the reply.
     */
    private void initJifen() {
        try {
            OkHttpUtils
                    .post()
                    .url("https://www.carorder.example/appHome.do")
                    .addParams("serviceName", "pointPay")
                    .addParams("method", "chaUserOrderPointPay")
                    .addParams("value", BASE64Util.getBase64(new JSONObject()
                            .put("orderId", dingdanId)
                            .put("userId", SpUtils.getString(activity, "id"))
                            .toString()))
                    .build()
                    .connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            ToastUtil.showMessage(activity, "网络连接失败,请检测网络");
                        }

                        @Override
                        public void onResponse(String response) {
                            Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                            initGotoFragment03();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pays dingdanId from the user's balance. It toasts success only when the decoded reply
     * contains success, but moves to Fragment03 on every reply.
     */
    private void initBalancePay() {
        try {
            OkHttpUtils
                    .post()
                    .url("https://www.carorder.example/appHome.do")
                    .addParams("serviceName", "balancePayApp")
                    .addParams("method", "chaUserOrderBanlancePay")
                    .addParams("value", BASE64Util.getBase64(new JSONObject()
                            .put("orderId", dingdanId)
                            .put("userId", SpUtils.getString(activity, "id"))
                            .toString()))
                    .build()
                    .connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            ToastUtil.showMessage(activity, "网络连接失败,请检测网络");
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.e("TAG", "onResponse: " + BASE64Util.getFromBase64(response).toString());
                            if (BASE64Util.getFromBase64(response).contains("success")) {
                                Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                            }
                            initGotoFragment03();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the payment parameters for dingdanId with flag "11" and hands them to the WeChat SDK
     * as a PayReq. The payment result is not received in this class.
     */
    private void initWXPay() {
        try {
            OkHttpUtils
                    .post()
                    .url("https://www.carorder.example/appHome.do")
                    .addParams("serviceName", "weiXinPayApp")
                    .addParams("method", "getPayStr")
                    .addParams("value", BASE64Util.getBase64(new JSONObject()
                            .put("orderId", dingdanId)
                            .put("flag", "11")
                            .toString()))
                    .build()
                    .connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            ToastUtil.showMessage(activity, "联网失败，请检查网络");

                        }

                        @Override
                        public void onResponse(String response) {
                            String fromBase64 = BASE64Util.getFromBase64(response);
                            MyUtils.log("response", fromBase64);
                            WXBean wxBean = new Gson().fromJson(fromBase64, WXBean.class);
                            // A reply without a result object stops here with a failure toast and
                            // sends no request.
                            if (wxBean == null || wxBean.getResult() == null) {
                                ToastUtil.showMessage(activity, "支付失败");
                                return;
                            }
                            //1. 注册微信api
                            IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false);
                            api.registerApp("YOUR_WX_APP_ID");
                            //2. 组装并发送支付请求
                            PayReq request = new PayReq();
                            // Every PayReq field, including the signature, is copied from the
                            // server's reply.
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

    /**
     * Returns when the fragment is no longer attached, since payment callbacks can arrive after
     * that. Otherwise it replaces the container with a new Fragment03(-1), adds the change to the
     * back stack, and checks rb_03 so that the bottom bar matches.
     */
    private void initGotoFragment03() {
        if (getActivity() == null) {
            return;
        }
        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        Fragment03 fragment03 = new Fragment03(-1);
        ft.addToBackStack(null);
        ft.replace(R.id.container, fragment03);
        RadioGroup radioGroup = (RadioGroup) getActivity().findViewById(R.id.rb_rg);
        radioGroup.check(R.id.rb_03);
        ft.commit();
    }

    /**
     * Fetches an order string for dingdanId with flag "11". It passes that string to alipayV5 only
     * when resultCode is success; any other code shows the signing-failure toast.
     */
    private void alipay() {
        try {
            OkHttpUtils
                    .post()
                    .url("https://www.carorder.example/appHome.do")
                    .addParams("serviceName", "aliPayApp")
                    .addParams("method", "getPayStr")
                    .addParams("value", BASE64Util.getBase64(new JSONObject()
                            .put("orderId", dingdanId)
                            .put("flag", "11")
                            .toString()))
                    .build()
                    .connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            showFailToast();

                        }

                        @Override
                        public void onResponse(String response) {
                            String fromBase64 = BASE64Util.getFromBase64(response);
                            MyUtils.log("response", fromBase64);
                            try {
                                JSONObject jo = new JSONObject(fromBase64);
                                if ("success".equals(jo.optString("resultCode"))) {
                                    String orderStr = jo.optJSONObject("result").optString("orderStr");
                                    alipayV5(orderStr);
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
     * Message code that links the payment thread's result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * PayTask.payV2 blocks until the payment screen closes, so it runs on its own thread. The
     * result map is sent back through mHandler so that toasts and the fragment switch happen on
     * the handler's thread.
     */
    private void alipayV5(final String infoStr) {
        MyUtils.log("str", infoStr);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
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

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult reads the status and result text from the map that payV2 returned.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    MyUtils.log("resultInfo", resultInfo.toString());
                    MyUtils.log("resultStatus", resultStatus.toString());

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                        initGotoFragment03();
                    } else {
                        // 6001 代表用户取消，其余视为支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(activity, "用户取消", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }

    };

    private void showError() {
        ToastUtil.showMessage(activity, "联网失败，请检查网络");
    }

    /**
     * Saves the QR bitmap with MyUtils.saveFile under "mcwy" plus the car name plus ".png", then
     * asks the media scanner to index a file of that name under the public DCIM folder. It then
     * shows that same file in a dialog. An IOException from saving returns before the dialog, so
     * nothing is shown.
     */
    private void showErWeiMa(Bitmap bitmap, String id) {
        File file = null;
        try {
            MyUtils.saveFile(bitmap, "mcwy" + id + ".png");
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath(), "/mcwy" + id + ".png");
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            activity.sendBroadcast(intent);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        AlertDialog.Builder adb = new AlertDialog.Builder(activity);
        View view = View.inflate(activity, R.layout.dialog_erweima, null);
        adb.setView(view);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_erweima);
        // Skips Glide's memory cache, so a car name seen before shows the newly saved image rather
        // than a cached one.
        Glide.with(activity).load(file).skipMemoryCache(true).into(iv);
        ToastUtil.showMessage(activity, "二维码已保存至" + file.getAbsolutePath());
        adb.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 333 with RESULT_OK leads to Fragment03; every other result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 333) {
            initGotoFragment03();
        }
    }
}
