/*
 * Shows the user's registered cars as a paged pull-to-refresh list, and lets the user delete a car
 * or move on to filing a claim. initdata posts a Base64-encoded JSON request for page pageNo, then
 * decodes the Base64 reply. On success it appends that page to list, clearing list first when
 * isRefrash is set, and notifies MyAdapter. The list listener drives paging: refresh resets to
 * page 1 and sets isRefrash, while load-more advances pageNo and clears the flag. MyAdapter draws
 * rows from list. When a delete is confirmed, it posts a delete request and removes the item once
 * the reply reports success.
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

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.MyCarBean;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.utils.ToastUtil;
import ixdafen.lingxiu.com.widgets.LoadingDialog;
import ixdafen.lingxiu.com.widgets.XListView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCarActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.lv)
    XListView lv;


    MyAdapter adapter;
    /**
     * A single holder field shared by every getView call; it is reassigned for each row, so it
     * only means the row currently being bound.
     */
    private MyAdapter.ViewHolder vh;
    /**
     * One-based page number sent in the next request; it is reset to 1 by refresh and raised by
     * load-more.
     */
    private int pageNo=1;
    private List<MyCarBean.ResultBean.ResultsBean> list;
    /**
     * When true, the next successful response replaces list instead of appending to it. refresh
     * sets it and load-more clears it, so it stays true for any reload until the next load-more.
     */
    private boolean isRefrash = false;
    private String sex = "1";
    private LoadingDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The view binding, the loading dialog and the empty list are all set up before
        // super.onCreate runs, so they exist before the base class's onCreate starts.
        setContentView(R.layout.act_mycar);
        ButterKnife.inject(this);
        dialog = new LoadingDialog(this, "拼命加载中");
        list = new ArrayList<>();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("备案维权");
        adapter = new MyAdapter();
        lv.setAdapter(adapter);
    }

    @Override
    protected void initdata() {
        dialog.show();
        try {
            // The value parameter carries a JSON object with pageNo and the user id stored under
            // "id", encoded with BASE64Util; the reply comes back Base64-encoded as well.
            OkHttpUtils.post()
                    .url("https://www.app-host.example/appHome.do")
                    .addParams("serviceName", "myCarApp")
                    .addParams("method", "getMyCarList")
                    .addParams("value", BASE64Util.getBase64(new JSONObject().put("pageNo", pageNo)
                            .put("userId", SpUtils.getString(activity, "id"))
                            .toString()))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            lv.stopLoadMore();
                            lv.stopRefresh();
                            dialog.close();
                            // Only a failed load-more steps the page back, so the next load-more
                            // asks for the same page again. For example, if page 3 fails, pageNo
                            // drops to 2 and the next pull requests 3. A failed refresh leaves
                            // pageNo at 1.
                            if (!isRefrash && pageNo > 1) {
                                pageNo--;
                            }
                            ToastUtil.showMessage(activity,"联网失败,请检查网络");
                        }

                        @Override
                        public void onResponse(String response) {
                            dialog.close();
                            lv.stopLoadMore();
                            lv.stopRefresh();
                            String fromBase64 = BASE64Util.getFromBase64(response);

                            try {
                                // throws if the decoded response is not JSON
                                new JSONObject(fromBase64);
                                // A plain substring test on the whole decoded text; any reply
                                // containing "success" anywhere is parsed as a MyCarBean.
                                if (fromBase64.contains("success")) {
                                    MyCarBean mcb=new Gson().fromJson(fromBase64, MyCarBean.class);
                                    if (isRefrash){
                                        list.clear();
                                    }
                                    List<MyCarBean.ResultBean.ResultsBean> page = mcb.getResult().getResults();
                                    list.addAll(page);
                                    // A page with fewer than 10 results is treated as the last
                                    // one. For example, 7 results turn load-more off, while
                                    // exactly 10 keep it on.
                                    lv.setPullLoadEnable(page.size() >= 10);
                                    adapter.notifyDataSetChanged();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil.showMessage(activity,"数据异常,请稍后重试");
                            }
                        }
                    })
            ;
        } catch (Exception e) {
            // Reached when building the JSON payload throws; no callback will fire, so the dialog
            // and the list's refresh and load-more indicators are stopped here.
            e.printStackTrace();
            dialog.close();
            lv.stopLoadMore();
            lv.stopRefresh();
        }
    }

    @Override
    protected void initListener() {
        // Both callbacks end in initdata, so pull-to-refresh and load-more share one request path
        // and differ only in pageNo and isRefrash.
        lv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
               refresh();
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                isRefrash = false;
                initdata();
            }
        });
    }

    /**
     * Setting pageNo and isRefrash before initdata makes the reply replace the whole list with
     * page 1.
     */
    private void refresh() {
        pageNo =1;
        isRefrash = true;
        Log.e("ok", "refresh: "+ 1);
        initdata();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Reads list directly, so every change to list must be followed by notifyDataSetChanged, as
     * both network callbacks do.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A final copy of the position so the delete dialog's listener can read it later.
            final int num = position;
            vh = null;
            // Reuses the recycled row and its tagged holder when one exists; a new row is inflated
            // only when convertView is null.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.mycar_lv_item, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.chexing.setText(list.get(position).getCarName());
            vh.chepai.setText(list.get(position).getLicenseplate());
            vh.chehang.setText(list.get(position).getChehang());
            // Shows only the first ten characters of the record's date string.
            vh.ruhu.setText(list.get(position).getRuhuDate().substring(0,10));
            // Click listeners are replaced on every bind, so a recycled row always acts on its
            // current position rather than an earlier one.
            vh.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(activity).setTitle("提示:")
                            .setMessage("是否删除本条备案维权记录").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The item is looked up when the user confirms, not when the row was
                            // drawn. It is kept final so the reply callback removes that same
                            // object.
                            final MyCarBean.ResultBean.ResultsBean item = list.get(num);
                            try {
                                OkHttpUtils.post()
                                        .url("https://www.app-host.example/appHome.do")
                                        .addParams("serviceName", "myCarApp")
                                        .addParams("method", "deleteMyCar")
                                        .addParams("value", BASE64Util.getBase64(new JSONObject()
                                                .put("myCarId", item.getId())
                                                .toString()))
                                        .build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e) {
                                                ToastUtil.showMessage(activity,"联网失败,请检查网络");
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                String fromBase64 = BASE64Util.getFromBase64(response);
                                                try {
                                                    JSONObject jo = new JSONObject(fromBase64);
                                                    // The message is read from resultMsg in both
                                                    // branches. Only a reply containing "success"
                                                    // removes the item from the list.
                                                    if (fromBase64.contains("success")) {
                                                        ToastUtil.showMessage(activity,jo.getString("resultMsg"));
                                                        // Removes by object equality, so the item is found
                                                        // even if its position has shifted since the dialog
                                                        // opened.
                                                        list.remove(item);
                                                        adapter.notifyDataSetChanged();
                                                    } else {
                                                        ToastUtil.showMessage(activity,jo.getString("resultMsg"));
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
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
                }
            });
            vh.shenqingweiquan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens WeiQuanActivity with no extras and finishes this screen, so back
                    // navigation does not return to the car list.
                    startActivity(new Intent(activity,WeiQuanActivity.class));
                    finish();
                }
            });
            return convertView;
        }

        /**
         * Bound to one inflated row through ButterKnife and stored as that row's tag, so the six
         * child views are looked up once per inflated row.
         */
        public class ViewHolder {
            @InjectView(R.id.item_lv_mycar_carmode)//车型
                    TextView chexing;
            @InjectView(R.id.item_lv_mycar_carnumber)//车牌
                    TextView chepai;
            @InjectView(R.id.item_lv_mycar_chehang)//车行
                    TextView chehang;
            @InjectView(R.id.ruhu)
            TextView ruhu;
            @InjectView(R.id.item_lv_mycar_shenqingweiquan)//申请维权
                    TextView shenqingweiquan;
            @InjectView(R.id.iv_delete)//删除
                    ImageView delete;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
