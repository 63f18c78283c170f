/*
 * Shows a paged list of point-exchange goods and lets the user redeem one. onViewCreated loads
 * page 1 and then installs the pull listeners: pull-to-refresh goes back to page 1 and clears the
 * list on success, while load-more advances pageNo and appends. Each request is a form POST whose
 * value parameter is a Base64-encoded JSON object, and each reply is Base64-decoded and counts as
 * a success when its text contains "success". The adapter shares the fragment's list, so replies
 * change that list and call notifyDataSetChanged. Tapping a row's exchange button posts a
 * redemption, refetches the user's balance and score, stores them, and finishes the hosting
 * activity.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.JiFen;
import ixdafen.lingxiu.com.bean.MyWallet;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.MyUtils;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.utils.ToastUtil;
import ixdafen.lingxiu.com.widgets.LoadingDialog;
import ixdafen.lingxiu.com.widgets.XListView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class JiFenItem1 extends Fragment {
    /**
     * Only the exchange flow shows this loading dialog. Request callbacks close it when a request
     * chain ends or fails.
     */
    public LoadingDialog dialog;
    @InjectView(R.id.lv)
    XListView lv;
    /**
     * Backing data for the adapter. The same instance is handed to Myadapter, so it has to be
     * changed in place, not replaced.
     */
    private List<JiFen.ResultBean.ResultsBean> list;
    private Myadapter myadapter;
    /**
     * 1-based number of the last requested page. onError rolls it back when a load-more fails.
     */
    private int pageNo = 1;
    /**
     * True when the pending load came from pull-to-refresh, which makes a successful reply clear
     * the list before adding rows.
     */
    private boolean isRefrash = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.act_fragment_jifen01, null);
        ButterKnife.inject(this, view);
        // Created here, before onViewCreated runs initData, because the request callbacks close
        // it.
        dialog = new LoadingDialog(getActivity(), "玩命加载中...");
        // Has to exist before initData builds the adapter around it.
        list = new ArrayList<>();
        lv.setPullRefreshEnable(true);//设置刷新
        lv.setPullLoadEnable(true);//设置加载更多
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load runs with pageNo 1 and isRefrash false, so its rows are appended to the
        // still-empty list.
        initData();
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
                // Advances the page before loading. If the request fails, onError undoes this so
                // the next pull retries the same page.
                pageNo++;
                isRefrash = false;
                initData();
            }
        });
    }

    private void refresh() {
        pageNo = 1;
        isRefrash = true;
        // Re-enables load-more, which a short final page may have switched off.
        lv.setPullLoadEnable(true);
        Log.e("ok", "refresh: 1");
        initData();
    }

    private void initData() {
        // The adapter is created only when the list view has none yet; later calls reuse it and
        // just refresh the data.
        if (lv.getAdapter() == null) {
            myadapter = new Myadapter(list);
            lv.setAdapter(myadapter);
        }
        try {
            // The body is {"pageNo":n}, Base64-encoded into the value form parameter. A
            // JSONException from put lands in the outer catch.
            String s = new JSONObject().put("pageNo", pageNo).toString();
            String value = BASE64Util.getBase64(s);
            OkHttpUtils
                    .post()
                    .url("https://www.service.example/appHome.do")
                    .addParams("serviceName", "pointGoodsApp")
                    .addParams("method", "getPointGoodsPageList")
                    .addParams("value", value)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            // Undoes the increment from onLoadMore. For example, if pageNo 3 fails
                            // it drops back to 2, so the next load-more asks for 3 again.
                            // Refreshes and page 1 are left as they are.
                            if (!isRefrash && pageNo > 1) {
                                pageNo--;
                            }
                            // ButterKnife.reset in onDestroyView nulls lv, so a reply that arrives
                            // after the view is gone stops here. The page rollback above still
                            // applies.
                            if (lv == null) {
                                return;
                            }
                            lv.stopLoadMore();
                            lv.stopRefresh();
                            dialog.close();
                            ToastUtil.showMessage(getActivity(), "联网失败,请检查网络");
                        }

                        @Override
                        public void onResponse(String response) {
                            if (lv == null) {
                                return;
                            }
                            dialog.close();
                            lv.stopLoadMore();
                            lv.stopRefresh();
                            String s1 = BASE64Util.getFromBase64(response);
                            try {
                                // throws if the decoded response is not valid JSON
                                new JSONObject(s1);
                                // Success is checked by substring, so any reply whose text
                                // contains "success" anywhere is parsed as a page. Other replies
                                // are ignored without a message.
                                if (s1.contains("success")) {
                                    JiFen jiFen = new Gson().fromJson(s1, JiFen.class);
                                    if (isRefrash) {
                                        // Only a refresh replaces the rows; load-more keeps the
                                        // existing rows and appends.
                                        list.clear();
                                    }
                                    list.addAll(jiFen.getResult().getResults());
                                    // A page with fewer than 10 results is taken as the last one.
                                    // For example, 7 rows turn load-more off until the next
                                    // refresh turns it back on.
                                    if (jiFen.getResult().getResults().size() < 10) {
                                        lv.setPullLoadEnable(false);
                                    }
                                    myadapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            // Reached when building the request fails. The pull indicators are stopped so the list
            // does not stay in a loading state.
            e.printStackTrace();
            dialog.close();
            lv.stopLoadMore();
            lv.stopRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls lv; the pending request callbacks test lv for null to detect this.
        ButterKnife.reset(this);
    }

    class Myadapter extends BaseAdapter {
        List<JiFen.ResultBean.ResultsBean> list;

        public Myadapter(List<JiFen.ResultBean.ResultsBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return placeholders, so row data has to be read from list by
            // position, as getView does.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Row views are recycled. A new row is inflated and tagged with a ViewHolder only when
            // convertView is null, and a reused row keeps its holder.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.act_fragment_jifenitem01, null);
                ViewHolder vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            }
            ViewHolder vh = (ViewHolder) convertView.getTag();
            vh.tv.setText(list.get(position).getName());
            vh.tv_2.setText(list.get(position).getPoint() + "");
            // A new listener is set on each bind and replaces the one from the row's previous
            // position, so a recycled row redeems the goods it now shows.
            vh.tvDuiHuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.show();
                    try {
                        // Sends the stored user id and this row's goods id. The dialog shown above
                        // stays open until both the redemption and the balance refresh finish or
                        // fail.
                        String s = new JSONObject().put("userId", SpUtils.getString(getActivity(), "id"))
                                .put("goodsId", list.get(position).getId()).toString();
                        String value = BASE64Util.getBase64(s);
                        OkHttpUtils
                                .post()
                                .url("https://www.service.example/appHome.do")
                                .addParams("serviceName", "pointGoodsApp")
                                .addParams("method", "exchangePointGoods")
                                .addParams("value", value)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        dialog.close();
                                        ToastUtil.showMessage(getActivity(), "联网失败,请检查网络");
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        String s1 = BASE64Util.getFromBase64(response);
                                        try {
                                            JSONObject jsonObject1 = new JSONObject(s1);
                                            // On success the dialog stays open while refreshmoney
                                            // runs, which closes it; on failure it is closed here.
                                            // Both branches show the server's resultMsg.
                                            if (s1.contains("success")) {
                                                ToastUtil.showMessage(getActivity(), jsonObject1.getString("resultMsg"));
                                                refreshmoney();
                                            } else {
                                                dialog.close();
                                                ToastUtil.showMessage(getActivity(), jsonObject1.getString("resultMsg"));
                                            }
                                        } catch (JSONException e) {
                                            dialog.close();
                                            e.printStackTrace();
                                        }
                                    }

                                    // Fetches page 1 of the user's money detail to read the
                                    // updated balance and score after an exchange.
                                    private void refreshmoney() {
                                        try {
                                            String s = new JSONObject()
                                                    .put("userId", SpUtils.getString(getActivity(), "id"))
                                                    .put("pageNo", "1")
                                                    .toString();
                                            String value = BASE64Util.getBase64(s);
                                            OkHttpUtils
                                                    .post()
                                                    .url("https://www.service.example/appHome.do")
                                                    .addParams("serviceName", "userApp")
                                                    .addParams("method", "moneyDetail")
                                                    .addParams("value", value)
                                                    .build()
                                                    .execute(new StringCallback() {
                                                        @Override
                                                        public void onError(Call call, Exception e) {
                                                            dialog.close();
                                                            e.printStackTrace();
                                                            dialog.close();

                                                        }

                                                        @Override
                                                        public void onResponse(String response) {
                                                            dialog.close();
                                                            String data = BASE64Util.getFromBase64(response);
                                                            MyUtils.log("moneyDetail", data);
                                                            // The reply is parsed before the success check. On
                                                            // success, balance and score are saved with unit
                                                            // suffixes appended, and then the hosting activity
                                                            // is finished.
                                                            MyWallet wallet = new Gson().fromJson(data, MyWallet.class);
                                                            if (data.contains("success")) {
                                                                SpUtils.saveString(getActivity(), "balance", wallet.getResult().getUser().getBalance() + "元");
                                                                SpUtils.saveString(getActivity(), "score", wallet.getResult().getUser().getScore() + "积分");
                                                                getActivity().finish();
                                                            }
                                                        }
                                                    });
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        // Covers failures while building the redemption request and closes the
                        // dialog opened at the start of the click.
                        dialog.close();
                        e.printStackTrace();
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds one row's three views. ButterKnife fills them in the constructor, so one holder is
         * built for each inflated row.
         */
        class ViewHolder {
            @InjectView(R.id.tv)
            TextView tv;
            @InjectView(R.id.tv_2)
            TextView tv_2;
            @InjectView(R.id.tv_duihuan)
            TextView tvDuiHuan;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
