/*
 * Shows the inspection results for one order, taken from the intent's orderId extra, as an
 * expandable list, and opens a detail dialog for a chosen item. At start it posts a Base64-encoded
 * JSON request, decodes the Base64 reply and, on a success result code, swaps the parsed groups
 * into resultList and refreshes Myadapter, which re-expands the groups. A group whose item is
 * "事故排查" renders one child holding a horizontal grid of items, and any other group renders one row
 * per test item. Tapping either kind calls showdialog, which fetches that item's sub-results into
 * checkUpResultList and shows them through the shared MyGvAdapter.
 */
package ixdafen.lingxiu.com.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import ixdafen.lingxiu.com.bean.CheckUpResult;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.ScreenUtils;
import ixdafen.lingxiu.com.widgets.NotScrollExpandableListView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpActivity extends BaseActivity {
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.listView)
    NotScrollExpandableListView listView;
    private Myadapter myadapter;
    /**
     * Groups shown by Myadapter; starts empty in onCreate and is replaced as a whole by each
     * successful loadTwo reply, never edited in place.
     */
    private List<CheckUpResult.ResultBean> resultList;
    private String orderId;
    /**
     * A single instance is attached to the GridView of every dialog showdialog opens, so the
     * latest dialog's grid is the one it feeds.
     */
    private MyGvAdapter mGvAdapter;
    /**
     * Sub-results for the item in the open dialog, read by MyGvAdapter; set to null each time
     * showdialog runs, so the grid stays empty until that item's reply arrives.
     */
    private List<CheckUpResult.ResultBean> checkUpResultList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_fault_seek);
        // Injection must follow setContentView, because the views are looked up in the layout that
        // call inflates.
        ButterKnife.inject(this);
        resultList = new ArrayList<>();
        // orderId goes into the request body of both loadTwo and showdialog.
        orderId = getIntent().getStringExtra("orderId");
        log("orderId", orderId);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("事故排查");
        myadapter = new Myadapter();
        mGvAdapter = new MyGvAdapter();
        listView.setAdapter(myadapter);
    }

    @Override
    protected void initdata() {
        loadTwo();
    }

    /**
     * Requests the grouped test items for orderId and, on success, replaces resultList and
     * refreshes the expandable list; failures only log or toast and leave the current list as it
     * is.
     */
    private void loadTwo() {
        try {
            OkHttpUtils.post().url("https://api.service.example/appHome.do")
                    .addParams("serviceName", "authenticApp")
                    .addParams("method", "getSecondTestItems")
                    .addParams("value", BASE64Util.getBase64(
                                    new JSONObject()
                                            .put("orderId", orderId)
                                            .toString()
                            )
                    ).build().connTimeOut(5000).execute(
                    new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            log("e", e.toString());
                            showToast("联网失败,请检查网络");
                        }

                        @Override
                        public void onResponse(String response) {
                            String fromBase64 = BASE64Util.getFromBase64(response);
                            log("getResultbyOrderId", fromBase64);
                            try {
                                JSONObject jsonObject = new JSONObject(fromBase64);
                                String resultCode = jsonObject.optString("resultCode");
                                // Any other result code leaves the list unchanged; a reply that is
                                // not valid JSON is caught below and likewise ignored.
                                if ("success".equals(resultCode)) {
                                    CheckUpResult checkUpResult = new Gson().fromJson(fromBase64, CheckUpResult.class);
                                    // Swapping the reference and notifying makes Myadapter re-read
                                    // its counts, and its notifyDataSetChanged override then
                                    // expands the groups again.
                                    resultList = checkUpResult.getResult();
                                    myadapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Children of the "事故排查" group are one whole grid row whose own item listener
                // opens the dialog, so the click is left unhandled here.
                if ("事故排查".equals(resultList.get(groupPosition).getItem())) {
                    return false;
                }
                log("groupPosition", groupPosition + "");
                log("childPosition", childPosition + "");
                log("id", resultList.get(groupPosition).getTestItemsList().get(childPosition).getId());
                // Passes the tapped test item's label, child count, id and state; only id is sent
                // to the server, the rest fill the dialog header.
                showdialog(
                        resultList.get(groupPosition).getTestItemsList().get(childPosition).getItem(),
                        resultList.get(groupPosition).getTestItemsList().get(childPosition).getChildNum(),
                        resultList.get(groupPosition).getTestItemsList().get(childPosition).getId(),
                        resultList.get(groupPosition).getTestItemsList().get(childPosition).getState());
                return true;
            }
        });
    }

    /**
     * Builds the detail dialog for one item: label, count and colour are set at once, while the
     * sub-result grid fills in only when the getTestItems reply arrives, which may be after the
     * dialog is already showing.
     */
    public void showdialog(String item, int num, String id, String state) {
        AlertDialog.Builder adb = new AlertDialog.Builder(activity);
        final Dialog dialog = adb.create();
        log("showdialog    id", id);
        log("showdialog    orderId", orderId);
        View dialogView = View.inflate(activity, R.layout.dialog_fault_find, null);
        TextView tv_location = (TextView) dialogView.findViewById(R.id.tv_location);
        TextView tv_yichang_count = (TextView) dialogView.findViewById(R.id.tv_yichang_count);
        GridView gv_result = (GridView) dialogView.findViewById(R.id.gv_result);
        // Clearing the shared list before attaching the adapter keeps the new grid from showing
        // the previous item's results while the request is in flight.
        checkUpResultList = null;
        gv_result.setAdapter(mGvAdapter);
        mGvAdapter.notifyDataSetChanged();
        try {
            OkHttpUtils.post().url("https://api.service.example/appHome.do")
                    .addParams("serviceName", "authenticApp")
                    .addParams("method", "getTestItems")
                    .addParams("value", BASE64Util.getBase64(
                                    new JSONObject()
                                            .put("orderId", orderId)
                                            .put("id", id)
                                            .toString()
                            )
                    ).build().connTimeOut(5000).execute(
                    new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            showToast("联网失败,请检查网络");
                        }

                        @Override
                        public void onResponse(String response) {
                            String fromBase64 = BASE64Util.getFromBase64(response);
                            CheckUpResult checkUpResult = new Gson().fromJson(fromBase64, CheckUpResult.class);
                            // Updating the field and notifying redraws whichever GridView
                            // mGvAdapter is currently attached to, which is the one in the most
                            // recent dialog.
                            checkUpResultList = checkUpResult.getResult();
                            mGvAdapter.notifyDataSetChanged();
                        }
                    }
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // num 3 shows as "3项"; the count is green only when state is exactly "0", and red for any
        // other value, null included.
        tv_yichang_count.setText(num + "项");
        tv_location.setText(item);
        if ("0".equals(state)) {
            tv_yichang_count.setTextColor(Color.GREEN);
        } else {
            tv_yichang_count.setTextColor(Color.RED);
        }

        dialog.show();
        dialog.setContentView(dialogView);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only iv_back is wired to this handler, so a back tap finishes the activity.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Expandable adapter over resultList; getGroup and getChild return null and every id is 0, so
     * group and child data are read from resultList directly rather than through the adapter.
     */
    class Myadapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return resultList == null ? 0 : resultList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // The "事故排查" group always reports one child, the grid row; other groups report their
            // test item count, or 0 when that list is null. For groups [事故排查 with 5 items, another
            // with 3] this gives 1 and 3 children.
            return "事故排查".equals(resultList.get(groupPosition).getItem()) ? 1 : resultList.get(groupPosition).getTestItemsList() == null ? 0 : resultList.get(groupPosition).getTestItemsList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Group rows are recycled: a passed convertView is reused and only its label text is
            // reset.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.check_item, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.tv_bank_name);
            tv.setText(resultList.get(groupPosition).getItem());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Child rows are never recycled; each call inflates or creates a new view.
            View childView = null;
            CheckUpResult.ResultBean.TestItemsListBean testItemsListBean;
            ViewHolder vh;
            CheckUpResult.ResultBean resultBean = resultList.get(groupPosition);
            if ("事故排查".equals(resultBean.getItem())) {
                final List<CheckUpResult.ResultBean.TestItemsListBean> list = resultBean.getTestItemsList();
                // A null or empty item list shows a padded "未查询到结果" text in place of the grid.
                if (list != null&&list.size()!=0) {
                    childView = View.inflate(activity, R.layout.item_shigupaicha, null);
                    final GridView gv_check = (GridView) childView.findViewById(R.id.gv_check);
                    // Three columns fit across the screen less 20dp: with a 1080 px screen at 3 px
                    // per dp, (1080 − 60) / 3 = 340 px per column.
                    int clumnWidth = (ScreenUtils.getScreenWidth(activity) - ScreenUtils.dip2px(activity, 20)) / 3;
                    gv_check.setColumnWidth(clumnWidth);
                    // one row holding all items side by side, scrolled horizontally
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                            ((ScreenUtils.dip2px(activity, 1) + clumnWidth) * list.size() + ScreenUtils.dip2px(activity, 20),
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Width is (1dp + column) per item plus 20dp: with 5 items, 340 px columns and
                    // 3 px per dp this is (3 + 340) × 5 + 60 = 1775 px, wider than the screen.
                    gv_check.setLayoutParams(params);
                    gv_check.setHorizontalSpacing(ScreenUtils.dip2px(activity, 1));
                    gv_check.setStretchMode(GridView.NO_STRETCH);
                    // One column per item keeps every item on a single row.
                    gv_check.setNumColumns(list.size());
                    ArrayAdapter arrayGvAdapter = new ArrayAdapter<CheckUpResult.ResultBean.TestItemsListBean>(activity, R.layout.item_check_gride_view, list) {
                        @NonNull
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            if (convertView == null) {
                                convertView = View.inflate(activity, R.layout.item_check_gride_view, null);
                            }
                            ImageView iv = (ImageView) convertView.findViewById(R.id.iv_check);
                            TextView tv_shigu = (TextView) convertView.findViewById(R.id.tv_shigu);
                            TextView tv_shigu_count = (TextView) convertView.findViewById(R.id.tv_shigu_count);
                            // Thumbnails skip both Glide's memory and disk caches, so each bind
                            // loads the image again; a failed load shows the shigu mipmap.
                            Glide.with(activity).load(list.get(position).getThumnail()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.shigu).into(iv);
                            tv_shigu.setText(list.get(position).getItem());
                            tv_shigu_count.setText(list.get(position).getChildNum() + "项");
                            return convertView;
                        }
                    };
                    gv_check.setAdapter(arrayGvAdapter);

                    gv_check.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Grid tiles open the same detail dialog that plain child rows open
                            // from onChildClick.
                            showdialog(list.get(position).getItem(), list.get(position).getChildNum(), list.get(position).getId(), list.get(position).getState());
                        }
                    });
                }else{
                    TextView emptyView=new TextView(activity);
                    childView=emptyView;
                    emptyView.setText("未查询到结果");
                    emptyView.setPadding(15,0,0,0);
                }
            } else {
                childView = View.inflate(activity, R.layout.item_fault_seek, null);
                vh = new ViewHolder(childView);
                // childPosition indexes the test item list directly, matching the size
                // getChildrenCount reports for these groups.
                testItemsListBean = resultBean.getTestItemsList().get(childPosition);
                vh.tvFaultLocation.setText(testItemsListBean.getItem());
                vh.tvFaultCount.setText(String.valueOf(testItemsListBean.getChildNum()));
                // State "0" shows "正常" in the main colour; any other value, null included, shows
                // "异常" in red.
                if ("0".equals(testItemsListBean.getState())) {
                    vh.tvState.setText("正常");
                    vh.tvState.setTextColor(getResources().getColor(R.color.main));
                } else {
                    vh.tvState.setText("异常");
                    vh.tvState.setTextColor(Color.RED);
                }
            }
            return childView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true lets child rows be selected, which the list's OnChildClickListener
            // relies on to receive taps.
            return true;
        }

        class ViewHolder {
            @InjectView(R.id.tv_fault_location)
            TextView tvFaultLocation;
            @InjectView(R.id.tv_fault_count)
            TextView tvFaultCount;
            @InjectView(R.id.tv_state)
            TextView tvState;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }

        // keep every group expanded after the data changes
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // The count is read after the base notification so it reflects the new data.
            int groupCount = listView.getCount();
            for (int i = 0; i < groupCount; i++) {
                listView.expandGroup(i);
            }
        }
    }

    /**
     * Grid adapter over checkUpResultList for the detail dialog; a null or empty list yields no
     * cells, and getItem and getItemId carry no data.
     */
    class MyGvAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return checkUpResultList == null ? 0 : checkUpResultList.size();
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
            // Cells are recycled: a holder is created once per inflated view and kept in its tag
            // for later binds.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_gv_fault_seek, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else vh = (ViewHolder) convertView.getTag();
            vh.tvWeizhi.setText(checkUpResultList.get(position).getItem());
            String state = checkUpResultList.get(position).getState();
            // Only state "1" shows the yichang icon; any other value, null included, shows
            // zhengchang.
            if ("1".equals(state)) {
                vh.ivState.setImageResource(R.mipmap.yichang);
            } else vh.ivState.setImageResource(R.mipmap.zhengchang);
            return convertView;
        }

        class ViewHolder {
            @InjectView(R.id.iv_state)
            ImageView ivState;
            @InjectView(R.id.tv_weizhi)
            TextView tvWeizhi;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
