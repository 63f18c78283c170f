/*
 * Shows a paged, pull-to-refresh list of the signed-in user's orders, filtered by an order state
 * passed in as an argument, and drives payment, cancellation, evaluation, report viewing and QR
 * code sharing from each row. initData posts a Base64-encoded JSON request for one page and either
 * replaces or appends to the shared list field, which MyAdapter renders. refresh resets paging to
 * page one and runs on every resume and every activity result. Payment paths chain several posts
 * per checktype, sharing the receiveOrder and value fields between callbacks, and end in
 * paySuccess or getVinData, which reload the list. Activities started with request codes
 * Constants.PAY, 900 and 901 resume those paths in onActivityResult.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.xys.libzxing.zxing.encoding.EncodingUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.OrderList;
import ixdafen.lingxiu.com.bean.OrderResult;
import ixdafen.lingxiu.com.bean.ReceiveOrder;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.Constants;
import ixdafen.lingxiu.com.utils.JudgeUtils;
import ixdafen.lingxiu.com.utils.MyUtils;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.utils.ToastUtil;
import ixdafen.lingxiu.com.view.activity.ApplyHighReportActivity;
import ixdafen.lingxiu.com.view.activity.EvaluateActivity;
import ixdafen.lingxiu.com.view.activity.GouBeiAnActivity;
import ixdafen.lingxiu.com.view.activity.PayActivity;
import ixdafen.lingxiu.com.view.activity.RepotDetailActivity;
import ixdafen.lingxiu.com.widgets.LoadingDialog;
import ixdafen.lingxiu.com.widgets.XListView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ValidFragment is suppressed because of the public constructor taking type. The type is also
 * written into the arguments, so an instance that is recreated through the empty constructor can
 * still read it back in onCreateView.
 */
@SuppressLint("ValidFragment")
public class FragmentOrderDetilHa extends Fragment {
    /**
     * Package-private so that the ViewInjector class in the same package can assign it; it is null
     * before onCreateView and after reset.
     */
    @InjectView(R.id.lv)
    XListView lv;
    /**
     * Background image that is shown only while list is empty; MyAdapter.getCount switches it on
     * every count request.
     */
    @InjectView(R.id.iv_bg)
    ImageView iv_bg;
    private int paytype = -1;
    /**
     * Order state filter sent with each list request; -1 means no filter and leaves typestr empty.
     */
    private int type;
    private View view;
    /**
     * One-based page that initData requests next. onLoadMore increments it before the request,
     * refresh resets it to 1, and a failed load-more decrements it again.
     */
    private int pageNo = 1;
    private MyAdapter adapter;
    /**
     * Tells the response handler whether to clear list before appending: true after refresh, false
     * after load-more.
     */
    private boolean isRefrash = false;
    /**
     * Set in onCreateView and used as the Context for the callbacks, dialogs, Glide and the
     * broadcast.
     */
    private Context activity;
    private OrderList orderlist;
    /**
     * Rows shown by MyAdapter. It is created in onCreateView, cleared by refresh responses,
     * appended to by every successful page, and shrunk by a successful cancel.
     */
    private List<OrderList.ResultBean.ResultsBean> list;
    /**
     * Loading overlay that is shown while requests run; the callbacks close it on their success
     * and error branches.
     */
    private LoadingDialog dialog;
    private String typestr;
    private ReceiveOrder receiveOrder;
    /**
     * Base64 request body built in payVin and read by getVinData, including after PayActivity
     * returns with request code 901.
     */
    private String value;

    public FragmentOrderDetilHa() {

    }

    /**
     * Stores type both in the field and in the arguments Bundle. onCreateView overwrites the field
     * from the arguments, so the value in the arguments is the one that counts.
     */
    public FragmentOrderDetilHa(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without a parent and injects lv and iv_bg, so both fields can be used only
        // after this call. Pull-to-load starts enabled, but MyAdapter.getCount resets it whenever
        // the list asks for its count.
        view = View.inflate(getActivity(), R.layout.fragment_order_detil, null);
        ButterKnife.inject(this, view);
        activity = getActivity();
        lv.setPullLoadEnable(true);
        lv.setPullRefreshEnable(true);
        list = new ArrayList<>();
        dialog = new LoadingDialog(getActivity(), "拼命加载中");
        typestr = "";
        // When there is no arguments Bundle (the empty constructor without setArguments), type
        // stays at its default 0, so typestr becomes "0" rather than empty.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        // Only -1 keeps typestr empty, which sends an empty state in the list request.
        if (type != -1) {
            typestr = String.valueOf(type);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter and listeners are attached here, but no data is requested yet; the first
        // load comes from onResume calling refresh.
        adapter = new MyAdapter();
        Log.e("list.size","onViewCreated: " + list.size());
        lv.setAdapter(adapter);
        initListener();
    }

    private void initListener() {
        // Pull-down reloads page one. Pull-up asks for the next page with isRefrash set to false,
        // so the results are appended.
        lv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                isRefrash = false;
                initData();
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener's position is one more than the index into list, so the row at
                // position 1 is list index 0, and positions outside the list are ignored. Only
                // orders in state "5" react, by showing their failure reason in a dialog that the
                // close button dismisses.
                position = position - 1;
                if (position >= 0 && position < list.size() && "5".equals(list.get(position).getState())){
                    AlertDialog.Builder adb = new AlertDialog.Builder(activity);
                    adb.setTitle("失败原因");
                    adb.setMessage(list.get(position).getReason());
                    adb.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    adb.show();
                }
            }
        });
    }

    /**
     * Resets paging to the first page and marks the next response as a replacement for the whole
     * list.
     */
    private void refresh() {
        pageNo = 1;
        isRefrash = true;
        Log.e("ok","refresh: 1");
        initData();
    }

    /**
     * Without a stored user id the list is hidden and no request is made. Otherwise the body is
     * the JSON {userId, pageNo, state}, Base64-encoded into the value parameter and sent with a 5
     * second connect timeout.
     */
    private void initData() {
        if (!JudgeUtils.isEmpty(SpUtils.getString(activity, "id"))) {
            lv.setVisibility(View.VISIBLE);
            dialog.show();
            // JSONObject.put can throw JSONException, so the whole request build is wrapped. The
            // catch closes the dialog and stops both pull indicators, as the callbacks would.
            try {
                OkHttpUtils.post().url("https://www.ordersvc.example/appHome.do").addParams("serviceName", "orderApp").addParams("method", "getOrderList")
                        .addParams("value", BASE64Util.getBase64(new JSONObject().put("userId", SpUtils.getString(activity, "id")).put("pageNo", String.valueOf(pageNo)).put("state", typestr).toString())).build().connTimeOut(5000L).execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Undoes the increment from onLoadMore so that a retry asks for the same
                        // page. For example, a failure on page 3 leaves pageNo at 2, and the next
                        // pull-up requests 3 again; a failed refresh keeps pageNo at 1.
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
                        Log.e("response","onResponse: " + response);
                        dialog.close();
                        lv.stopLoadMore();
                        lv.stopRefresh();
                        // Responses are Base64 text. Only those whose decoded text contains
                        // "success" anywhere are parsed; any others only end the loading state.
                        String fromBase64 = BASE64Util.getFromBase64(response);
                        if (fromBase64.contains("success")) {
                            orderlist = new Gson().fromJson(fromBase64, OrderList.class);
                            // A refresh replaces the list, and a load-more appends to it.
                            if (isRefrash) {
                                list.clear();
                            }
                            list.addAll(orderlist.getResult().getResults());
                            adapter.notifyDataSetChanged();
                            MyUtils.setRefreshTime(lv);
                            // Pull-to-load is turned off here only when the whole list is empty.
                            // When the list redraws, getCount later applies its own threshold of
                            // two rows.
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

    /**
     * Reloads page one on every resume, including when returning from the activities this fragment
     * starts.
     */
    @Override
    public void onResume() {
        super.onResume();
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
     * Pays a checktype 0 order with points by calling pointPay with flag "3". Success continues to
     * paySuccess; any other resultCode asks the user whether to pay from the balance instead.
     */
    private void payStandardReport(final OrderList.ResultBean.ResultsBean resultsBean) {
        try {
            OkHttpUtils.post().url("https://www.ordersvc.example/appHome.do").addParams("serviceName", "pointPay").addParams("method", "pointPay")
                    .addParams("value", BASE64Util.getBase64(new JSONObject().put("userId", SpUtils.getString(getActivity(), "id")).put("flag","3").put("orderId", resultsBean.getId()).toString())).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    showError();
                }

                @Override
                public void onResponse(String response) {
                    final String fromBase64 = BASE64Util.getFromBase64(response);
                    Log.e("支付", "onResponse: " + fromBase64);
                    try {
                        // The server message is shown for both outcomes before the code branches
                        // on resultCode.
                        ToastUtil.showMessage(getActivity(), new JSONObject(fromBase64).optString("resultMsg"));
                        if ("success".equals(new JSONObject(fromBase64).optString("resultCode"))) {
                            paySuccess(resultsBean.getId());
                        } else {
                            AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
                            adb.setTitle("警告");
                            adb.setMessage("积分不足，将使用余额支付，是否使用余额支付？");
                            // The negative button carries the confirm label and starts the balance
                            // payment; the positive button carries the cancel label and only
                            // dismisses.
                            adb.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        dialog.dismiss();
                                        OkHttpUtils.post().url("https://www.ordersvc.example/appHome.do").addParams("serviceName", "balancePayApp").addParams("method", "getBanlancePay").addParams(
                                                "value", BASE64Util.getBase64(new JSONObject().put("userId", SpUtils.getString(getActivity(), "id")).put("orderId", resultsBean.getId()).toString())).build().execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e) {
                                                ToastUtil.showMessage(getActivity(), "联网失败，请检查网络");
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                String fromBase641 = BASE64Util.getFromBase64(response);
                                                Log.e("余额支付", "onResponse: " + fromBase641);
                                                try {
                                                    ToastUtil.showMessage(getActivity(), new JSONObject(fromBase641).optString("resultMsg"));
                                                    // On balance success the returned amount is saved
                                                    // under "balance" with the yuan suffix, so a result
                                                    // of 12.5 is stored as "12.5元". Otherwise
                                                    // PayActivity opens with request code 900, which
                                                    // onActivityResult routes to paySuccess on
                                                    // RESULT_OK.
                                                    if ("success".equals(new JSONObject(fromBase641).optString("resultCode"))) {
                                                        SpUtils.saveString(getActivity(), "balance", new JSONObject(fromBase641).optDouble("result") + "元");
                                                        paySuccess(resultsBean.getId());
                                                    } else {
                                                        startActivityForResult(new Intent(getActivity(), PayActivity.class).putExtra("orderId", resultsBean.getId()).putExtra("flag", "0"), 900);
                                                    }
                                                } catch (JSONException e5) {
                                                    e5.printStackTrace();
                                                }
                                            }
                                        });
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            adb.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            adb.show();
                        }
                    } catch (JSONException e) {
                        Log.e("aaa", e.toString());
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showError() {
        ToastUtil.showMessage(activity, "联网失败，请检查网络");
    }


    /**
     * Runs the checktype 2 chain. It fetches the authentication for the order, builds value from
     * its id and vin, asks isNewUser, and then either pays first or goes straight to getVinData.
     */
    private void payVin(final OrderList.ResultBean.ResultsBean resultsBean) {
        try {
            // getResultByOrderId is sent with only the order id and a 5 second connect timeout.
            OkHttpUtils.post().url("https://www.ordersvc.example/appHome.do").addParams("serviceName", "authenticApp").addParams("method", "getResultByOrderId")
                    .addParams("value", BASE64Util.getBase64(new JSONObject().put("orderId", resultsBean.getId()).toString())).build().connTimeOut(5000L).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    showError();
                    dialog.close();
                }

                @Override
                public void onResponse(String response) {
                    final String fromBase64 = BASE64Util.getFromBase64(response);
                    Log.e("response", "onResponse: " + fromBase64);
                    try {
                        // Only an exact resultCode of "success" continues; otherwise the dialog
                        // closes and the server message is shown.
                        if ("success".equals(new JSONObject(fromBase64).optString("resultCode"))) {
                            final OrderResult orderResult = new Gson().fromJson(fromBase64, OrderResult.class);
                                // value is kept in a field rather than a local because
                                // onActivityResult needs it after PayActivity returns with 901.
                                value = BASE64Util.getBase64(new JSONObject()
                                        .put("orderId", resultsBean.getId())
                                        .put("authenticateId", orderResult.getResult().getAuth().getId())
                                        .put("vin", orderResult.getResult().getAuth().getVin()).toString());
                                //判断是否是新用户
                                OkHttpUtils.post().url("https://www.ordersvc.example/appHome.do").addParams("serviceName","pointPay").addParams("method","isNewUser").addParams("value",BASE64Util.getBase64(new JSONObject().put("orderId",resultsBean.getId()).put("flag","0").put("userId",SpUtils.getString(activity,"id")).toString())).build().execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        showError();
                                        dialog.close();
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        final String fromBase64 = BASE64Util.getFromBase64(response);
                                        // A decoded response without "success" only closes the
                                        // dialog. getString throws when result is missing, and the
                                        // catch below also closes the dialog.
                                        if (fromBase64.contains("success")){
                                            try {
                                                // A result of "1" leads to a points payment with
                                                // flag "1"; any other result skips payment and
                                                // fetches the record directly.
                                                if ("1".equals(new JSONObject(fromBase64).getString("result"))){
                                                    //支付
                                                    try {
                                                        // On points success the chain continues to
                                                        // getVinData with value. Otherwise the loading
                                                        // dialog closes and the user chooses whether to pay
                                                        // from the balance.
                                                        OkHttpUtils.post().url("https://www.ordersvc.example/appHome.do").addParams("serviceName", "pointPay").addParams("method", "pointPay")
                                                                .addParams("value", BASE64Util.getBase64(new JSONObject().put("userId", SpUtils.getString(getActivity(), "id")).put("flag","1").put("orderId", resultsBean.getId()).toString())).build().execute(new StringCallback() {
                                                            @Override
                                                            public void onError(Call call, Exception e) {
                                                                showError();
                                                                dialog.close();
                                                            }

                                                            @Override
                                                            public void onResponse(String response) {
                                                                final String fromBase642 = BASE64Util.getFromBase64(response);
                                                                Log.e("支付", "onResponse: " + fromBase642);
                                                                try {
                                                                    ToastUtil.showMessage(getActivity(), new JSONObject(fromBase642).optString("resultMsg"));
                                                                    if ("success".equals(new JSONObject(fromBase642).optString("resultCode"))) {
                                                                        getVinData(value);
                                                                    } else {
                                                                        dialog.close();
                                                                        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
                                                                        adb.setTitle("警告");
                                                                        adb.setMessage("积分不足，将使用余额支付，是否使用余额支付？");
                                                                        // Uses the same swapped button labels as
                                                                        // payStandardReport. Balance success stores the new
                                                                        // balance and continues to getVinData; balance
                                                                        // failure opens PayActivity with 901.
                                                                        adb.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(DialogInterface dialog, int which) {
                                                                                try {
                                                                                    OkHttpUtils.post().url("https://www.ordersvc.example/appHome.do").addParams("serviceName", "balancePayApp").addParams("method", "getBanlancePay").addParams(
                                                                                            "value", BASE64Util.getBase64(new JSONObject().put("userId", SpUtils.getString(getActivity(), "id")).put("orderId", resultsBean.getId()).toString())).build().execute(new StringCallback() {
                                                                                        @Override
                                                                                        public void onError(Call call, Exception e) {
                                                                                            ToastUtil.showMessage(getActivity(), "联网失败，请检查网络");
                                                                                        }

                                                                                        @Override
                                                                                        public void onResponse(String response) {
                                                                                            String fromBase643 = BASE64Util.getFromBase64(response);
                                                                                            Log.e("余额支付", "onResponse: " + fromBase643);
                                                                                            try {
                                                                                                ToastUtil.showMessage(getActivity(), new JSONObject(fromBase643).optString("resultMsg"));
                                                                                                if ("success".equals(new JSONObject(fromBase643).optString("resultCode"))) {
                                                                                                    SpUtils.saveString(getActivity(), "balance", new JSONObject(fromBase643).optDouble("result") + "元");
                                                                                                    getVinData(value);
                                                                                                } else {
                                                                                                    startActivityForResult(new Intent(getActivity(), PayActivity.class).putExtra("orderId", resultsBean.getId()).putExtra("flag", "0"), 901);
                                                                                                }
                                                                                            } catch (JSONException e7) {
                                                                                                e7.printStackTrace();
                                                                                            }
                                                                                        }
                                                                                    });
                                                                                } catch (JSONException e) {
                                                                                    e.printStackTrace();
                                                                                }
                                                                            }
                                                                        });
                                                                        adb.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(DialogInterface dialog1, int which) {
                                                                                // dialog here is the fragment's LoadingDialog field,
                                                                                // not the alert, whose parameter is named dialog1.
                                                                                dialog.close();
                                                                            }
                                                                        });
                                                                        adb.show();
                                                                    }
                                                                } catch (JSONException e) {
                                                                    Log.e("aaa", e.toString());
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        });
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }else {
                                                    getVinData(value);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                dialog.close();
                                            }
                                        } else {
                                            dialog.close();
                                        }
                                    }
                                });
                        } else {
                            dialog.close();
                            ToastUtil.showMessage(activity, new JSONObject(fromBase64).optString("resultMsg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the loading dialog before posting getUsedCarRecord with the prepared value. Every
     * response, success or not, triggers refresh before the message toast, while an error is only
     * logged.
     */
    private void getVinData(final String value) {
        dialog.close();
        OkHttpUtils.post().url("https://www.ordersvc.example/appHome.do").addParams("serviceName", "daShenApp").addParams("method", "getUsedCarRecord").addParams("value", value).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                MyUtils.log("getUsedCarRecord", "onError" + e.toString());
            }

            @Override
            public void onResponse(String response) {
                String fromBase64 = BASE64Util.getFromBase64(response);
                MyUtils.log("getUsedCarRecord", "onResponse" + fromBase64);
                refresh();
                try {
                    ToastUtil.showMessage(getActivity(), new JSONObject(fromBase64).optString("resultMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Handles checktype 1 orders. It loads the order details into receiveOrder and pays only when
     * both JuheParam and the engine number are present, because the later paySuccess reads the
     * JuheParam fields.
     */
    private void payHighReport(final OrderList.ResultBean.ResultsBean resultsBean) {
        try {
            OkHttpUtils.post().url("https://www.ordersvc.example/appHome.do").addParams("serviceName", "orderApp").addParams("method", "getOrderMsg")
                    .addParams("value", BASE64Util.getBase64(new JSONObject().put("orderId", resultsBean.getId()).toString())).build().connTimeOut(5000L).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    dialog.close();
                }

                @Override
                public void onResponse(String response) {
                    MyUtils.log("response", response);
                    String fromBase64 = BASE64Util.getFromBase64(response);
                    dialog.close();
                    if (fromBase64.contains("success")) {
                    receiveOrder = new Gson().fromJson(fromBase64, ReceiveOrder.class);
                            // If either field is missing, the code stops here with a
                            // contact-support message and no payment request.
                            if (receiveOrder != null && receiveOrder.getResult().getJuheParam() != null && receiveOrder.getResult().getEngineNum() != null) {
                                pay(resultsBean.getId());
                            } else {
                                ToastUtil.showMessage(getActivity(), "未获取到参数,请与客服人员联系");
                            }
                    } else {
                        ToastUtil.showMessage(getActivity(), "创建订单失败,请联系客服");
                    }
                }
            });
        } catch (Exception e) {
            dialog.close();
            e.printStackTrace();
        }
    }


    /**
     * Pays from the balance. Success stores the new balance and calls paySuccess; failure opens
     * PayActivity with Constants.PAY, so that onActivityResult can finish with paySuccess.
     */
    private void pay(final String id) {
        try {
            OkHttpUtils.post().url("https://www.ordersvc.example/appHome.do").addParams("serviceName", "balancePayApp").addParams("method", "getBanlancePay").addParams(
                    "value", BASE64Util.getBase64(new JSONObject().put("userId", SpUtils.getString(getActivity(), "id")).put("orderId", id).toString())).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    ToastUtil.showMessage(getActivity(), "联网失败");
                }

                @Override
                public void onResponse(String response) {
                    String fromBase64 = BASE64Util.getFromBase64(response);
                    try {
                        // A parse failure in the toast does not stop the branch below, which tests
                        // the decoded text for "success".
                        ToastUtil.showMessage(getActivity(), new JSONObject(fromBase64).optString("resultMsg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (fromBase64.contains("success")) {
                        try {
                            // optDouble returns NaN when result is missing or not a number, so the
                            // stored value would then be "NaN元".
                            SpUtils.saveString(getActivity(), "balance", new JSONObject(fromBase64).optDouble("result") + "元");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        paySuccess(id);
                    } else {
                        try {
                            startActivityForResult(new Intent(getActivity(), PayActivity.class).putExtra("orderId", id).putExtra("flag", "0"), Constants.PAY);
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
     * Saves the QR bitmap through MyUtils.saveFile under "mcwy" plus the given name plus ".png".
     * It then broadcasts a media scan for that name in the public DCIM directory so that media
     * apps can pick up the file. If saving throws IOException, the method returns without showing
     * anything.
     */
    private void showErWeiMa(Bitmap bitmap, String id) {
        File file = null;
        try {
            MyUtils.saveFile(bitmap, "mcwy" + id + ".png");
            Intent intent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            file = new File(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    .getAbsolutePath()
                    , "/mcwy" + id + ".png");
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
        // The dialog loads the image from the file rather than from the bitmap. Skipping the
        // memory cache means a file rewritten under the same name is read again instead of being
        // served from memory.
        Glide.with(activity).load(file).skipMemoryCache(true).into(iv);
        ToastUtil.showMessage(activity, "二维码已保存至" + file.getAbsolutePath());
        adb.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * refresh runs for every result, including cancelled ones, before any follow-up. RESULT_OK
     * with Constants.PAY or 900 finishes through paySuccess, using the orderId extra of the
     * returned Intent; 901 resumes the VIN path with the value field saved by payVin.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
            refresh();
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.PAY && resultCode == Activity.RESULT_OK) {
            paySuccess(data.getStringExtra("orderId"));
        }
        if (requestCode == 901 && resultCode == Activity.RESULT_OK){
            getVinData(value);
        }
        if (requestCode == 900 && resultCode == Activity.RESULT_OK){
            paySuccess(data.getStringExtra("orderId"));
        }
    }

    /**
     * Requests the price evaluation with getUsedCarPrice, sending the JuheParam fields of
     * receiveOrder plus its vin and an empty engine_number. receiveOrder must already hold this
     * order's details from getOrderMsg. Errors are ignored, and a response containing "success"
     * reloads the list.
     */
    private void paySuccess(final String id) {
        try {
                OkHttpUtils.post().url("https://www.ordersvc.example/appHome.do").addParams("serviceName","juHeApp").addParams("method","getUsedCarPrice").addParams("value",BASE64Util.getBase64(new JSONObject().put("orderId",id).put("authenticateId",receiveOrder.getResult().getJuheParam().getId())
                        .put("vin",receiveOrder.getResult().getVin()).put("engine_number","").put("carstatus",receiveOrder.getResult().getJuheParam().getCarstatus()).put("purpose",receiveOrder.getResult().getJuheParam().getPurpose())
                        .put("city",receiveOrder.getResult().getJuheParam().getCity()).put("province",receiveOrder.getResult().getJuheParam().getProvince()).put("car",receiveOrder.getResult().getJuheParam().getCar())
                        .put("useddate",receiveOrder.getResult().getJuheParam().getUseddate()).put("useddateMonth",receiveOrder.getResult().getJuheParam().getUseddateMonth())
                        .put("xczdPrice",receiveOrder.getResult().getJuheParam().getPrice()).put("mileage",receiveOrder.getResult().getJuheParam().getMileage()).toString())).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        final String fromBase64 = BASE64Util.getFromBase64(response);
                        Log.e("response", "onResponse: " + fromBase64);
                        try {
                            ToastUtil.showMessage(getActivity(), new JSONObject(fromBase64).optString("resultMsg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (fromBase64.contains("success")) {
                            refresh();
                        }
                    }
                });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders list rows with recycled ViewHolders and wires each row's buttons, on every bind, to
     * the order at that position.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // getCount also drives the UI. Pull-to-load stays on only with at least two rows, so a
            // single row turns it off, and the background image shows only when the list is empty.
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

        /**
         * Rows are read from list by index rather than through getItem, and these two methods
         * return fixed values.
         */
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
            ViewHolder vh = null;
            // A new row inflates item_lv_dingdan and stores its ViewHolder as the tag; a recycled
            // row reuses that tag. Each visibility below is therefore set again in every state, so
            // nothing is carried over from a previous order.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_lv_dingdan, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // The bound order is captured as final so that the listeners below act on this row's
            // order.
            final OrderList.ResultBean.ResultsBean resultsBean = list.get(position);
            // state, and later checktype, are numeric strings; a non-numeric value makes
            // Integer.parseInt throw NumberFormatException during binding.
            int state = Integer.parseInt(resultsBean.getState());
            vh.tvBrand.setText(resultsBean.getCartype());
            vh.tv_order_code.setText(resultsBean.getCode());
            // The licence time drops its last 8 characters, so a 19-character value keeps its
            // first 11. A null value or the text "null" shows the no-plate text instead, and a
            // value shorter than 8 characters makes substring throw.
            vh.detil.setText(resultsBean.getMileage() + "公里 | " + ((resultsBean.getLicensetime() != null && !resultsBean.getLicensetime().equals("null")) ? resultsBean.getLicensetime().substring(0, resultsBean.getLicensetime().length() - 8) + " 上牌" : "没有上牌"));
            // Going by the labels set, state 0 awaits payment, 1 awaits inspection, 2 awaits
            // evaluation, 3 is finished, 4 is cancelled and 5 is a failed query. States 0 and 1
            // call showTable last, so its cancel visibility overrides the one set in the case; the
            // other states call setImage.
            switch (state) {
                case 0:
                    vh.tvState.setText("待付款");
                    vh.tvState.setTextColor(getResources().getColor(R.color.red));
                    vh.tvCancel.setVisibility(View.VISIBLE);
                    vh.tvPay.setVisibility(View.VISIBLE);
                    vh.tvPingjia.setVisibility(View.GONE);
                    vh.lookDetil.setVisibility(View.GONE);
                    vh.tv_erweima.setVisibility(View.GONE);
                    showTable(vh, resultsBean);
                    break;
                case 1:
                    vh.tvState.setText("待鉴定");
                    vh.tvState.setTextColor(getResources().getColor(R.color.main));
                    vh.tvCancel.setVisibility(View.VISIBLE);
                    vh.tvPay.setVisibility(View.GONE);
                    vh.tvPingjia.setVisibility(View.GONE);
                    vh.lookDetil.setVisibility(View.GONE);
                    vh.tv_erweima.setVisibility(View.GONE);
                    showTable(vh, resultsBean);
                    break;
                case 2:
                    vh.tvState.setText("待评价");
                    vh.tvState.setTextColor(getResources().getColor(R.color.main));
                    vh.tvCancel.setVisibility(View.GONE);
                    vh.tvPay.setVisibility(View.GONE);
                    vh.tvPingjia.setVisibility(View.VISIBLE);
                    vh.lookDetil.setVisibility(View.VISIBLE);
                    vh.tv_erweima.setVisibility(View.VISIBLE);
                    setImage(vh, resultsBean);
                    break;
                case 3:
                    vh.tvState.setText("已完成");
                    vh.tvState.setTextColor(getResources().getColor(R.color.main));
                    vh.tvCancel.setVisibility(View.GONE);
                    vh.tvPay.setVisibility(View.GONE);
                    vh.tvPingjia.setVisibility(View.GONE);
                    vh.lookDetil.setVisibility(View.VISIBLE);
                    vh.tv_erweima.setVisibility(View.VISIBLE);
                    setImage(vh, resultsBean);
                    break;
                default:
                    vh.tvCancel.setVisibility(View.GONE);
                    vh.tvPay.setVisibility(View.GONE);
                    vh.tvPingjia.setVisibility(View.GONE);
                    vh.lookDetil.setVisibility(View.GONE);
                    vh.tv_erweima.setVisibility(View.GONE);
                    setImage(vh, resultsBean);
                    // State 5 replaces the detail line with the failure reason, matching the
                    // dialog that the item click shows for the same state.
                    if (state == 4) {
                        vh.tvState.setText("已取消");
                    } else if (state == 5) {
                        vh.tvState.setText("查询失败");
                        vh.tvState.setTextColor(getResources().getColor(R.color.red));
                        vh.detil.setText(resultsBean.getReason());
                    }
                    break;
            }
            // Listeners are created again on every bind, so each one captures this row's position
            // and order.
            vh.tvYiGouBeiAn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), GouBeiAnActivity.class).putExtra("chaUserOrderId", list.get(position).getId()));
                }
            });
            vh.tvGaoJiPingCe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ApplyHighReportActivity.class);
                    intent.putExtra("dingdan", resultsBean);
                    startActivity(intent);
                }
            });
            // Cancels through cancelAuth with the order id. On a response containing "success",
            // the row at the bound position is removed locally and the list is redrawn without a
            // reload.
            vh.tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.show();
                    try {
                        OkHttpUtils.post().url("https://www.ordersvc.example/appHome.do").addParams("serviceName", "orderApp").addParams("method", "cancelAuth")
                                .addParams("value", BASE64Util.getBase64(new JSONObject().put("id", resultsBean.getId()).toString())).build().connTimeOut(5000L).execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                dialog.close();
                            }

                            @Override
                            public void onResponse(String response) {
                                String fromBase64 = BASE64Util.getFromBase64(response);
                                Log.e("response", "onResponse: " + fromBase64);
                                dialog.close();
                                try {
                                    Toast.makeText(getActivity(), new JSONObject(fromBase64).optString("resultMsg"), Toast.LENGTH_SHORT).show();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                                if (fromBase64.contains("success")) {
                                    // notifyDataSetChanged rebinds the remaining rows, which gives
                                    // them listeners for their new positions.
                                    list.remove(position);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    } catch (JSONException e) {
                        dialog.close();
                        e.printStackTrace();
                    }
                }
            });
            vh.lookDetil.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(activity, RepotDetailActivity.class).putExtra("orderId", list.get(position).getId()));
                }
            });
            // Dispatches on checktype: 0 loads the order details and then pays with points, 1 goes
            // to payHighReport and 2 goes to payVin. The loading dialog is shown first, and other
            // checktype values start no request.
            vh.tvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.show();
                    switch (Integer.parseInt(resultsBean.getChecktype())) {
                        case 0:
                            try {
                                OkHttpUtils.post().url("https://www.ordersvc.example/appHome.do").addParams("serviceName", "orderApp").addParams("method", "getOrderMsg")
                                        .addParams("value", BASE64Util.getBase64(new JSONObject().put("orderId", resultsBean.getId()).toString())).build().connTimeOut(5000L).execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        dialog.close();
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        MyUtils.log("response", response);
                                        String fromBase64 = BASE64Util.getFromBase64(response);
                                        dialog.close();
                                        // Applies the same validation as payHighReport:
                                        // receiveOrder must carry JuheParam and an engine number
                                        // before payStandardReport, because its success path ends
                                        // in paySuccess.
                                        if (fromBase64.contains("success")) {
                                            receiveOrder = new Gson().fromJson(fromBase64, ReceiveOrder.class);
                                            if (receiveOrder != null && receiveOrder.getResult().getJuheParam() != null && receiveOrder.getResult().getEngineNum() != null) {
                                                payStandardReport(resultsBean);
                                            } else {
                                                ToastUtil.showMessage(getActivity(), "未获取到参数,请与客服人员联系");
                                            }
                                        } else {
                                            ToastUtil.showMessage(getActivity(), "创建订单失败,请联系客服");
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                dialog.close();
                                e.printStackTrace();
                            }
                            break;
                        case 1:
                            payHighReport(resultsBean);
                            break;
                        case 2:
                            payVin(resultsBean);
                            break;
                    }
                }
            });
            // The intent field is reassigned on each click. The detail extra uses the raw licence
            // time, unlike the trimmed text shown on the row.
            vh.tvPingjia.setOnClickListener(new View.OnClickListener() {
                Intent intent;

                @Override
                public void onClick(View v) {
                    intent = new Intent(getActivity(), EvaluateActivity.class);
                    intent.putExtra("id", resultsBean.getId());
                    intent.putExtra("name", resultsBean.getCartype());
                    intent.putExtra("detil", resultsBean.getMileage() + "公里 | " + resultsBean.getLicensetime() + " 上牌");
                    startActivity(intent);
                }
            });
            // Builds the download link with a value query holding JSON with a type label and the
            // order id. Checktypes 0, 1 and 2 map to fixed labels, with 2 giving "vin", and other
            // values give an empty label.
            vh.tv_erweima.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = "http://www.ordersvc.example/inviteRegister/toDownLoadPage.do";
                    JSONObject jo = new JSONObject();
                    switch (Integer.parseInt(resultsBean.getChecktype())) {
                        case 0:
                            try {
                                jo.put("type","初级");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 1:
                            try {
                                jo.put("type","高级");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 2:
                            try {
                                jo.put("type","vin");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            try {
                                jo.put("type","");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                    }
                    try {
                        jo.put("id",resultsBean.getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    content += "?value=" + jo.toString();
                    Log.e("content","onClick: " + content);
                    Bitmap bitmap01 = BitmapFactory.decodeResource(getResources(), R.drawable.erweimalogo);
                    // Encodes a 250 by 250 QR code with the erweimalogo drawable as its logo. The
                    // saved file is named after the car type, not the order id.
                    Bitmap bitmap = EncodingUtils.createQRCode(content, 250, 250, bitmap01);
                    showErWeiMa(bitmap, resultsBean.getCartype());
                }
            });
            return convertView;
        }

        /**
         * Views of one row, filled in by ButterKnife in the constructor through the matching
         * ViewInjector class.
         */
        public class ViewHolder {
            @InjectView(R.id.dingdan_lv_item_gaojipingche)
            TextView tvGaoJiPingCe;
            @InjectView(R.id.dingdan_lv_item_yigoubeian)
            TextView tvYiGouBeiAn;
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
            @InjectView(R.id.tv_cancel)
            TextView tvCancel;
            @InjectView(R.id.look_detil)
            TextView lookDetil;
            @InjectView(R.id.tv_pingjia)
            TextView tvPingjia;
            @InjectView(R.id.tv_pay)
            TextView tvPay;
            @InjectView(R.id.iv_title)
            ImageView iv_title;
            @InjectView(R.id.tv_erweima)
            TextView tv_erweima;

            ViewHolder(View v) {
                ButterKnife.inject(this, v);
            }
        }

        /**
         * Sets the checktype icon and price. Checktypes 0 and 2 show the amount in points when
         * paytype is "3", so a paymoney of 30 shows "30积分", and in yuan otherwise; checktype 1
         * always shows yuan. Other checktypes leave the icon and price unchanged.
         */
        private void setImage(ViewHolder vh, OrderList.ResultBean.ResultsBean resultsBean) {
            String payType = resultsBean.getPaytype();
            switch (Integer.parseInt(resultsBean.getChecktype())) {
                case 0:
                    Glide.with(activity).load(R.mipmap.chuji).into(vh.iv_title);
                    vh.tvPrice.setText(resultsBean.getPaymoney() + ("3".equals(payType) ? "积分" : "元"));
                    break;
                case 1:
                    Glide.with(activity).load(R.mipmap.gaoji).into(vh.iv_title);
                    vh.tvPrice.setText(resultsBean.getPaymoney() + "元");
                    break;
                case 2:
                    Glide.with(activity).load(R.mipmap.vin).into(vh.iv_title);
                    vh.tvPrice.setText(resultsBean.getPaymoney() + ("3".equals(payType) ? "积分" : "元"));
                    break;
            }
        }

        /**
         * Works like setImage but also decides cancel visibility for unpaid and pending rows,
         * where only checktype 1 shows the cancel button. Because it runs after the state switch,
         * its choice is the one that stays.
         */
        private void showTable(ViewHolder vh, OrderList.ResultBean.ResultsBean resultsBean) {
            String payType = resultsBean.getPaytype();
            switch (Integer.parseInt(resultsBean.getChecktype())) {
                case 0:
                    Glide.with(activity).load(R.mipmap.chuji).into(vh.iv_title);
                    vh.tvPrice.setText(resultsBean.getPaymoney() + ("3".equals(payType) ? "积分" : "元"));
                    vh.tvCancel.setVisibility(View.GONE);
                    break;
                case 1:
                    Glide.with(activity).load(R.mipmap.gaoji).into(vh.iv_title);
                    vh.tvPrice.setText(resultsBean.getPaymoney() + "元");
                    vh.tvCancel.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    vh.tvCancel.setVisibility(View.GONE);
                    Glide.with(activity).load(R.mipmap.vin).into(vh.iv_title);
                    vh.tvPrice.setText(resultsBean.getPaymoney() + ("3".equals(payType) ? "积分" : "元"));
                    vh.tvCancel.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
