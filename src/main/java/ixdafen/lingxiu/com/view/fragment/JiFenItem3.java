/*
 * Shows a list of point rules in an XListView. Each request posts a Base64-encoded page number. A
 * reply whose decoded text contains "success" is read with Gson into five point values, which are
 * formatted into five strings and appended to list. Refresh and load-more change pageNo and
 * isRefrash the same way as a paged list. initData sets a new adapter over the shared list on each
 * call. The first call comes from onViewCreated, after onCreateView has injected lv and created
 * list.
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
import ixdafen.lingxiu.com.bean.JiFenBean;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.ToastUtil;
import ixdafen.lingxiu.com.widgets.LoadingDialog;
import ixdafen.lingxiu.com.widgets.XListView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class JiFenItem3 extends Fragment {
    private MyAdapter myAdapter;

    @InjectView(R.id.lv)
    XListView lv;
    /**
     * The same list object is handed to every adapter, so strings added in onResponse appear after
     * notifyDataSetChanged.
     */
    private List<String> list;

    private int pageNo = 1;

    public LoadingDialog dialog;
    private boolean isRefrash = false;
    /**
     * Point values from the last successful reply.
     */
    private JiFenBean.ResultBean resultBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.act_fragment_jifen03, null);
        ButterKnife.inject(this, view);
        dialog = new LoadingDialog(getActivity(), "玩命加载中...");
        list = new ArrayList<>();
        // No adapter is set here; initData sets one before each request.
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
                // Asks for the next page, which onResponse appends after the current lines unless
                // a refresh set isRefrash.
                pageNo++;
                isRefrash = false;
                initData();
            }
        });
    }

    //刷新
    private void refresh() {
        pageNo = 1;
        isRefrash = true;
        Log.e("ok", "refresh: 1");
        initData();
    }

    private void initData() {
        // Set before the request so lv has an adapter even if the request fails; it wraps the
        // existing list, so lines already loaded stay visible.
        myAdapter = new MyAdapter(list);
        lv.setAdapter(myAdapter);
        try {
            // The value parameter is the Base64 form of JSON such as {"pageNo":1}.
            OkHttpUtils.post().url("https://www.points.example/appHome.do")
                    .addParams("serviceName", "pointGoodsApp")
                    .addParams("method", "getPointExplaination")
                    .addParams("value", BASE64Util.getBase64(
                            new JSONObject().put("pageNo", pageNo).toString()))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    // lv is null once onDestroyView has reset the injection, so the callback stops
                    // before touching it.
                    if (lv == null)
                        return;
                    lv.stopLoadMore();
                    lv.stopRefresh();
                    dialog.close();
                    ToastUtil.showMessage(getActivity(), "联网失败,请检查网络");
                }

                @Override
                public void onResponse(String response) {
                    dialog.close();
                    if (lv == null)
                        return;
                    lv.stopLoadMore();
                    lv.stopRefresh();
                    String fromBase64 = BASE64Util.getFromBase64(response);
                    try {
                        // Parsed first so resultMsg can be read in the else branch; text that is
                        // not valid JSON goes straight to the catch below.
                        JSONObject jo = new JSONObject(fromBase64);
                        // Matches "success" anywhere in the decoded text, not in a particular
                        // field.
                        if (fromBase64.contains("success")) {
                            JiFenBean jiFenBean = new Gson().fromJson(fromBase64, JiFenBean.class);
                            // Clearing on refresh leaves exactly the five lines added below, while
                            // load-more appends five more, so list goes from 5 to 10.
                            if (isRefrash)
                                list.clear();
                            resultBean = jiFenBean.getResult();
                            int juniorAuth_VIN = resultBean.getJuniorAuth_VIN();
                            int juniorAuth_point = resultBean.getJuniorAuth_point();
                            int login_point = resultBean.getLogin_point();
                            int regist_point = resultBean.getRegist_point();
                            int sweep_point = resultBean.getSweep_point();
                            String str1 = "签到赠送" + login_point + "积分";
                            String str2 = "注册赠送" + regist_point + "积分";
                            String str3 = "扫码所需" + sweep_point + "积分";
                            String str4 = "VIN鉴定所需" + juniorAuth_VIN + "积分";
                            String str5 = "初级鉴定所需" + juniorAuth_point + "积分";
                            list.add(str1);
                            list.add(str2);
                            list.add(str3);
                            list.add(str4);
                            list.add(str5);
                            // The first success leaves 5 lines, which is under 10, so load-more is
                            // turned off at once; a refresh again leaves 5.
                            if (list.size() < 10) {
                                lv.setPullLoadEnable(false);
                            }
                            myAdapter.notifyDataSetChanged();
                        } else {
                            // Shows the server's resultMsg; getString throws JSONException when
                            // that key is missing, which the catch below handles.
                            ToastUtil.showMessage(getActivity(), jo.getString("resultMsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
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
        ButterKnife.reset(this);
    }

    class MyAdapter extends BaseAdapter {
        List<String> list;

        public MyAdapter(List<String> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // Unlike a gated count, rows show as soon as list has entries.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A new row view gets its holder stored as its tag; a recycled view reuses the tagged
            // holder read next.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.act_fragment_jifenitem03, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            }
            vh = (ViewHolder) convertView.getTag();
            // Each row shows one preformatted rule string as is.
            vh.tvJiFen.setText(list.get(position));
            return convertView;
        }

        class ViewHolder {
            @InjectView(R.id.tv_jifen)
            TextView tvJiFen;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

}
