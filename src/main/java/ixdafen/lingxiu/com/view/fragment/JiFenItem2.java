/*
 * Shows the user's point records as a paged list in an XListView. Each request posts the stored
 * user id and pageNo as Base64-encoded JSON, and a successful decoded reply is parsed with Gson
 * and appended to list. Pull-to-refresh sets pageNo to 1 and isRefrash to true so the next success
 * clears list first, while load-more increments pageNo and appends. onCreateView must run before
 * the first request, which starts in onViewCreated, because it injects lv and creates list and the
 * adapter. The adapter reads list and resultsBean straight from the fragment.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.content.Intent;
import android.graphics.Color;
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
import ixdafen.lingxiu.com.bean.ScoreDetil;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.MyUtils;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.utils.ToastUtil;
import ixdafen.lingxiu.com.widgets.LoadingDialog;
import ixdafen.lingxiu.com.widgets.XListView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class JiFenItem2 extends Fragment {
    private MyAdapter myAdapter;
    /**
     * Page section of the last successful reply; it stays null until the first success, and while
     * it is null the adapter reports no rows.
     */
    private ScoreDetil.ResultBean.PageResultsBean resultsBean;

    @InjectView(R.id.lv)
    XListView lv;
    private List<ScoreDetil.ResultBean.PageResultsBean.ResultsBean> list;

    /**
     * One-based page number sent with every request; load-more raises it before sending and
     * onError lowers it again.
     */
    private int pageNo = 1;

    public LoadingDialog dialog;
    /**
     * True when the pending request came from refresh, telling onResponse to clear list before
     * appending; only onLoadMore sets it back to false.
     */
    private boolean isRefrash = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.act_fragment_jifen02, null);
        // Must run before lv is touched below, since lv is null until injection fills it.
        ButterKnife.inject(this, view);
        dialog = new LoadingDialog(getActivity(), "玩命加载中...");
        list = new ArrayList<>();
        myAdapter = new MyAdapter();
        lv.setAdapter(myAdapter);
        lv.setPullRefreshEnable(true);
        // Load-more starts enabled; each successful reply then decides it from the size of the
        // returned page.
        lv.setPullLoadEnable(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads page 1 at once; the listener registered next only adds refresh and load-more
        // requests.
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
                // Raised before the request so initData sends the next page; if the request fails,
                // onError steps back, e.g. 2 becomes 3 and then 2 again.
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
        try {
            JSONObject jo = new JSONObject();
            // For page 2 this builds {"userId":<stored id>,"pageNo":2}, which is Base64-encoded
            // and sent as the value form parameter.
            jo.put("userId", SpUtils.getString(getActivity(), "id")).put("pageNo", pageNo);
            String value = BASE64Util.getBase64(jo.toString());
            MyUtils.log("value", value);
            OkHttpUtils.post().url("https://www.points.example/appHome.do").addParams("serviceName", "pointApp")
                    .addParams("method", "getMyPointDetail")
                    .addParams("value", value).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    // The rollback runs before the lv check, so pageNo stays in step even when the
                    // view is gone; the guard keeps it at 1 or above.
                    if (pageNo > 1)
                        pageNo--;
                    // lv is null after onDestroyView resets the injection, so no list view is left
                    // to update.
                    if (lv == null)
                        return;
                    lv.stopLoadMore();
                    lv.stopRefresh();
                    dialog.close();
                    ToastUtil.showMessage(getActivity(), "联网失败,请检查网络");
                    MyUtils.log("value", e.toString());
                }

                @Override
                public void onResponse(String response) {
                    dialog.close();
                    if (lv == null)
                        return;
                    lv.stopLoadMore();
                    lv.stopRefresh();
                    // The reply body is Base64 text holding JSON and is decoded before parsing.
                    String fromBase64 = BASE64Util.getFromBase64(response);
                    MyUtils.log("value", fromBase64 + "222222");
                    try {
                        JSONObject js = new JSONObject(fromBase64);
                        String str = js.optString("resultCode");
                        // optString gives an empty string when resultCode is missing, so the
                        // comparison simply fails instead of throwing.
                        if (str.equals("success")) {
                            ScoreDetil scoreDetil = new Gson().fromJson(fromBase64, ScoreDetil.class);
                            resultsBean = scoreDetil.getResult().getPageResults();
                            // Only a refresh clears, so a load-more page is added after the rows
                            // already shown.
                            if (isRefrash)
                                list.clear();
                            list.addAll(scoreDetil.getResult().getPageResults().getResults());
                            // A page with fewer than 10 results counts as the last: 7 results turn
                            // load-more off, 10 keep it on.
                            lv.setPullLoadEnable(resultsBean.getResults().size() >= 10);
                            if (!list.isEmpty()) {
                                list.get(0).getScore();
                            }
                            myAdapter.notifyDataSetChanged();
                            // Stores the total score from the reply, with a suffix added, under
                            // the preference key score.
                            SpUtils.saveString(getActivity(), "score", scoreDetil.getResult().getScore() + "积分");
                        } else {
                            ToastUtil.showMessage(getActivity(), "数据加载失败");
                        }
                    } catch (JSONException e) {
                        MyUtils.log("value", e.toString() + "222222");
                        ToastUtil.showMessage(getActivity(), "数据加载失败");
                    }
                }
            });

        } catch (JSONException e) {
            // Reached only when building the request JSON fails; no request is then sent.
            MyUtils.log("value", e.toString() + "333333");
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
        // Sets lv back to null, which the request callbacks check before touching the list.
        ButterKnife.reset(this);
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Gating on resultsBean means rows show only after a successful reply has set it.
            return resultsBean == null ? 0 : list.size();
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
            // A new row view gets a holder stored as its tag; a recycled view reuses the tagged
            // holder read just below.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.item_lv_jilu, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            }

            vh = (ViewHolder) convertView.getTag();
            if (resultsBean != null) {
                // This local shadows the field of the same name and holds the record for this row.
                ScoreDetil.ResultBean.PageResultsBean.ResultsBean resultsBean = list.get(position);
                String type = resultsBean.getType();
                // Types 1, 3 and 4 show in red with a minus sign and every other type in blue with
                // a plus, e.g. type "3" with score 20 shows "-20" in red.
                if (type.equals("1") || type.equals("3") || type.equals("4")) {
                    vh.tvNumber.setTextColor(Color.RED);
                    vh.tvNumber.setText("-" + list.get(position).getScore());
                } else {
                    vh.tvNumber.setTextColor(Color.BLUE);
                    vh.tvNumber.setText("+" + list.get(position).getScore());
                }
                vh.tvTitle.setText(resultsBean.getDetail());
                vh.tvTime.setText(resultsBean.getTime());
            }

            return convertView;
        }

        class ViewHolder {
            @InjectView(R.id.tv_title)
            TextView tvTitle;
            @InjectView(R.id.tv_number)
            TextView tvNumber;
            @InjectView(R.id.tv_time)
            TextView tvTime;

            ViewHolder(View view) {
                // Injects the three TextViews from the row view into this holder.
                ButterKnife.inject(this, view);
            }
        }
    }

}
