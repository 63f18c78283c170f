/*
 * Shows the user's saved cars as a paged pull-to-refresh list, fetched from a server with
 * Base64-encoded JSON parameters, and lets the user check rows and delete them. initdata posts the
 * current pageNo and appends the decoded results to list; onRefresh, onLoadMore and a successful
 * delete adjust pageNo and list before calling it again. isEdit is shared by the click handler,
 * clickRight and the adapter: it shows the checkboxes and the delete button and stops taps from
 * opening details. selectList holds the ids of checked rows, and the adapter reads list and
 * selectList directly when it redraws.
 */
package ixdafen.lingxiu.com.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.MyCollect;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.utils.ToastUtil;
import ixdafen.lingxiu.com.widgets.XListView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MyCollectActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.lv_shoucang)
    XListView lvShoucang;
    @InjectView(R.id.tv_delete)
    TextView tvDelete;
    @InjectView(R.id.iv_right)
    ImageView ivRight;

    /**
     * Page that initdata requests, starting at 1; load more raises it and a failed request lowers
     * it again.
     */
    private int pageNo = 1; //页码
    private int i = 6;
    private MyAdapter adapter;
    /**
     * Rows currently shown, added up across pages; the adapter indexes it by row position.
     */
    private List<MyCollect.ResultBean.ResultsBean> list;
    /**
     * While true, the row checkboxes show, tapping a row does not open details, and the adapter
     * turns pulling off.
     */
    private boolean isEdit;  //是否是编辑状态
    private MyCollect myCollect;
    private ArrayList<Integer> al;
    /**
     * Ids (from getId) of checked rows; cleared on refresh, on load more and after a delete, and
     * joined with commas for the delete request.
     */
    private ArrayList<String> selectList;
    private String carId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_shoucang);
        ButterKnife.inject(this);
        list = new ArrayList<>();
        selectList = new ArrayList<>();
        // Runs after the views are bound and both lists exist, so any of initView, initdata or
        // initListener reached from here sees non-null views and lists.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Starts outside edit mode: the delete text is hidden and the right icon acts as the
        // edit-mode toggle.
        tvDelete.setVisibility(View.GONE);
        tvTitle.setText("我的收藏");
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.shanchu_02);

        lvShoucang.setPullLoadEnable(true);
        lvShoucang.setPullRefreshEnable(true);

        adapter = new MyAdapter();
        lvShoucang.setAdapter(adapter);
    }

    @Override
    protected void initdata() {
        // JSONObject.put can throw JSONException; if it does, the request is never sent.
        try {
            OkHttpUtils
                    .post()
                    .url("https://www.usedcar.example/appHome.do")
                    .addParams("serviceName", "collectionApp")
                    .addParams("method", "getMyCollectionList")
                    .addParams("value", BASE64Util.getBase64(new JSONObject()
                            .put("userId", SpUtils.getString(activity, "id"))
                            .put("pageNo", String.valueOf(pageNo)).toString()))
                    .build().connTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    ToastUtil.showMessage(MyCollectActivity.this, "联网失败，请检测网络。");
                    // Undoes the increment made by onLoadMore so that a retry asks for the same
                    // page: pageNo goes from 2 to 3 on load more and back to 2 on failure, and
                    // page 1 is never lowered.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    lvShoucang.stopLoadMore();
                    lvShoucang.stopRefresh();
                }

                @Override
                public void onResponse(String response) {
                    // The response body is itself Base64 and is decoded first; success is judged
                    // only by the word success appearing anywhere in the text.
                    final String s = BASE64Util.getFromBase64(response);
                    log("response", s);
                    if(s.contains("success")){
                        myCollect = new Gson().fromJson(s, MyCollect.class);
                            // Appends rather than replaces, because refresh and delete clear list
                            // before asking for page 1.
                            list.addAll(myCollect.getResult().getResults());
                            adapter.notifyDataSetChanged();

                        // The refresh time shown in the header changes only after a successful
                        // load.
                        setRefreshTime();
                    }
                    lvShoucang.stopLoadMore();
                    lvShoucang.stopRefresh();
                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Formats the current time as hours, minutes and seconds and shows it in the list header as
     * the last refresh time.
     */
    private void setRefreshTime() {
        long currentTimeMillis = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH：mm：ss");
        String format = simpleDateFormat.format(new Date(currentTimeMillis));
        lvShoucang.setRefreshTime("上次刷新时间：" + format);
    }

    @Override
    protected void initListener() {
        lvShoucang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list view's header occupies position 0
                int i1 = position - 1;
                if(list!=null){
                    carId = list.get(i1).getCarId();
                }
                // Opens the detail screen with the car id only outside edit mode and only when the
                // id is not empty.
                if (!TextUtils.isEmpty(carId)&&!isEdit) {
                    Intent intent = new Intent(activity, UsedCarDetilActivity.class);
                    intent.putExtra("carId", carId);
                    log("carId",carId);
                    startActivity(intent);
                }
            }
        });
        lvShoucang.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over: the selection and rows are dropped and the empty list is
                // drawn before page 1 is reloaded.
                selectList.clear();
                list.clear();
                adapter.notifyDataSetChanged();
                pageNo = 1;
                initdata();
            }

            @Override
            public void onLoadMore() {
                // Keeps the rows but drops the selection, then asks for the next page, which
                // initdata appends.
                selectList.clear();
                pageNo++;
                initdata();
            }
        });
    }


    @OnClick({R.id.iv_back, R.id.iv_right, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                clickRight();
                break;
            case R.id.tv_delete:
                // The progress dialog opens on every delete tap, and each path below closes it
                // again.
                dialog.show();
                String idstr = "";
                // Joins the selected ids, each followed by a comma: ids 12 and 34 give 12,34,
                // which is then trimmed below to 12,34.
                for (String s : selectList) {
                    idstr += s+",";
                }
                // Deletes only in edit mode with at least one checked row; otherwise the tap hides
                // the button and flips edit mode.
                if (isEdit&&selectList.size()!=0) {
                    if (!TextUtils.isEmpty(idstr)) {
                        // drop the trailing comma
                        idstr = idstr.substring(0,idstr.length()-1);
                        log("idstr",idstr);
                        try {
                            // Sends the comma-joined ids as the id field of Base64-encoded JSON.
                            OkHttpUtils.post()
                                    .url("https://www.usedcar.example/appHome.do")
                                    .addParams("serviceName", "collectionApp")
                                    .addParams("method", "delCollection")
                                    .addParams("value", BASE64Util.getBase64(new JSONObject()
                                            .put("id", idstr)
                                            .toString()))
                                    .build().connTimeOut(5000)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e) {
                                            showToast("联网失败");
                                            dialog.close();
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            dialog.close();
                                            String s = BASE64Util.getFromBase64(response);
                                            // On success, shows the server's resultMsg, clears
                                            // rows and selection, leaves edit mode through
                                            // clickRight and reloads from page 1; a reply without
                                            // success only closes the dialog.
                                            if (s.contains("success")) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(s);
                                                    showToast(jsonObject.optString("resultMsg"));
                                                    list.clear();
                                                    selectList.clear();
                                                    clickRight();
                                                    pageNo =1;
                                                    initdata();
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    dialog.close();
                                                }
                                            }
                                        }
                                    });
                        } catch (JSONException e) {
                            dialog.close();
                            e.printStackTrace();
                        }
                    } else {
                        dialog.close();
                    }
                }else{
                    tvDelete.setVisibility(View.GONE);
                    // Inverts isEdit without touching the pull settings; redrawing then shows or
                    // hides the checkboxes to match.
                    isEdit = isEdit?false:true;
                    dialog.close();
                    adapter.notifyDataSetChanged();
                }

                break;
        }
    }

    /**
     * Toggles edit mode and keeps the pull gestures and the delete button in step with it:
     * entering turns off refresh and load more and shows delete, and leaving restores them. The
     * adapter is then redrawn to show or hide the checkboxes.
     */
    private void clickRight() {
        isEdit = isEdit? false:true;
        if(isEdit){
            lvShoucang.setPullLoadEnable(false);
            lvShoucang.setPullRefreshEnable(false);
        }else{
            lvShoucang.setPullLoadEnable(true);
            lvShoucang.setPullRefreshEnable(true);
        }
        if (isEdit) {
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Row adapter over list; checked state lives in selectList rather than in the views, so
     * recycled rows show the right checkbox.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Also resets the pull gestures each time the list asks for the count: they stay on
            // only when rows exist and edit mode is off, so they are off whenever list is empty.
            if (list != null && list.size()!=0 && !isEdit) {
                lvShoucang.setPullLoadEnable(true);
                lvShoucang.setPullRefreshEnable(true);
            }else {
                lvShoucang.setPullLoadEnable(false);
                lvShoucang.setPullRefreshEnable(false);
            }
            return list != null ? list.size() : 0;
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
            ViewHolder vh = null;
            // Inflates a row and binds a holder only for a fresh view; a recycled view reuses the
            // holder stored in its tag.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_lv_shoucang, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            }
            vh = (ViewHolder) convertView.getTag();
            // Checked state is restored from selectList by item id, because a recycled view may
            // still show another row's state.
            if(selectList.contains(list.get(position).getId())){
                vh.ivCheck.setSelected(true);
            }else{
                vh.ivCheck.setSelected(false);
            }
            vh.tvBrand.setText(list.get(position).getName());
            vh.tvKuanshi.setText(list.get(position).getVersion());
            // The thumbnail is a path appended to the server address before Glide loads it into
            // the car image.
            Glide.with(activity).load("http://www.usedcar.example/" + list.get(position).getThumbnail()).into(vh.ivCar);
            // The price is shown in units of ten thousand yuan and the mileage in kilometres.
            vh.tvParice.setText(list.get(position).getSellingPrice() + "万元");
            vh.detil.setText(list.get(position).getMileage() + "公里");
            if (isEdit) {
                vh.ivCheck.setVisibility(View.VISIBLE);
            } else {
                vh.ivCheck.setVisibility(View.GONE);
            }
            final ViewHolder finalVh_1 = vh;
            final ViewHolder finalVh = vh;
            // Tapping the checkbox flips its selected state and adds this row's id to selectList
            // or removes it, and the delete request is built from that list.
            vh.ivCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalVh.ivCheck.setSelected(finalVh_1.ivCheck.isSelected()?false:true);
                    if(finalVh.ivCheck.isSelected()){
                        selectList.add(list.get(position).getId());
                    }else{
                        selectList.remove(list.get(position).getId());
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            @InjectView(R.id.iv_check)
            ImageView ivCheck;
            @InjectView(R.id.iv_car)
            ImageView ivCar;
            @InjectView(R.id.tv_brand)
            TextView tvBrand;
            @InjectView(R.id.tv_city)
            TextView tvCity;
            @InjectView(R.id.tv_kuanshi)
            TextView tvKuanshi;
            @InjectView(R.id.detil)
            TextView detil;
            @InjectView(R.id.tv_parice)
            TextView tvParice;

            /**
             * Fills the seven fields through the matching ViewHolder injector.
             */
            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
