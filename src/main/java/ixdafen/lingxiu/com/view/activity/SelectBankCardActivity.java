/*
 * Shows the bank cards for the user id stored under "id" in SpUtils, in a paged pull-to-refresh
 * list. The user can delete a card or open AddBankCardActvity, and when the screen was started
 * with a "tixianjine" extra, a tapped card's details go to BankTianXianActivity. onCreate decides
 * this selection mode and creates the backing list, initView installs MyAdapter, and initdata
 * posts a Base64-encoded JSON request for page pageNo and appends to or replaces list.
 * initListener maps pull-to-refresh to refresh() and load-more to the next page. pageNo and
 * isRefresh are shared between those listener paths and the response handler, so each response is
 * handled by the values set just before its request was sent.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.BankListBean;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.utils.ToastUtil;
import ixdafen.lingxiu.com.widgets.XListView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectBankCardActivity extends BaseActivity {
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.lv)
    XListView lv;
    @InjectView(R.id.iv_right)
    ImageView ivRight;
    @InjectView(R.id.tv_right)
    TextView tv_right;
    /**
     * Rows shown by MyAdapter; new pages are appended after them, and the list is cleared first
     * when isRefresh is set.
     */
    List<BankListBean.ResultBean.ResultsBean> list;
    /**
     * True only when the launching intent carried a non-null "tixianjine" extra; it decides
     * whether tapping a row opens BankTianXianActivity.
     */
    private boolean isClick;
    String money;
    Bitmap bitmap;
    MyAdapter adapter;
    /**
     * 1-based page number sent in each request. It is raised before a load-more request and rolled
     * back in onError when above 1, e.g. a failed load of page 3 returns it to 2, so the next
     * load-more asks for page 3 again.
     */
    private int pageNo = 1;
    /**
     * Set by whoever calls initdata: true from refresh() so the response replaces list, false from
     * load-more so it appends. Its initial false means the first load appends to the still-empty
     * list.
     */
    private boolean isRefresh;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.act_select_bank);
        ButterKnife.inject(this);
        // A missing intent and a missing extra both leave selection mode off.
        if (getIntent() != null) {
            money = getIntent().getStringExtra("tixianjine");
            if (money != null) {
                isClick = true;
            } else {
                isClick = false;
            }
        } else {
            isClick = false;
        }
        // The list is created and the views injected before super.onCreate, so anything the base
        // call triggers finds them ready.
        list = new ArrayList<>();
        super.onCreate(savedInstanceState);
    }



    @Override
    protected void initView() {
        tvTitle.setText("我的银行卡");
        ivRight.setVisibility(View.GONE);
        adapter = new MyAdapter();
        lv.setAdapter(adapter);
        tv_right.setVisibility(View.VISIBLE);
        // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled
        // a second time.
        tv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX,activity.getResources().getDimension(R.dimen.x15));
        tv_right.setText("添加");
    }

    @Override
    protected void initdata() {
        // The outer catch covers JSONObject.put failures while the request is being built; it also
        // stops the refresh and load-more indicators so they don't keep running.
        try {
            OkHttpUtils
                    .post()
                    .url("https://www.carapp.example/appHome.do")
                    .addParams("serviceName", "bankcardApp")
                    .addParams("method", "getBankCardList")
                    .addParams("value", BASE64Util.getBase64(new JSONObject().put("pageNo", pageNo).put("userId", SpUtils.getString(activity, "id")).toString()))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            lv.stopLoadMore();
                            lv.stopRefresh();
                            // Page 1 is never decremented, so pageNo stays at 1 or above.
                            if (pageNo > 1) {
                                pageNo--;
                            }
                            showToast("联网失败,请检查网络");
                        }

                        @Override
                        public void onResponse(String response) {
                            lv.stopLoadMore();
                            lv.stopRefresh();
                            // The response body is itself Base64 and is decoded before any JSON
                            // parsing.
                            String fromBase64 = BASE64Util.getFromBase64(response);
                            try {
                                // throws if the response is not valid JSON
                                new JSONObject(fromBase64);
                                // Success is decided only by this substring check; a reply without
                                // it leaves list unchanged and shows no message.
                                if (fromBase64.contains("success")) {
                                    BankListBean bankListBean = new Gson().fromJson(fromBase64, BankListBean.class);
                                    if (isRefresh) {
                                        list.clear();
                                    }
                                    // After a refresh the clear above makes this a replacement;
                                    // after a load-more the new page follows the existing rows.
                                    list.addAll(bankListBean.getResult().getResults());
                                    // A page with fewer than 10 cards is taken as the last one and
                                    // load-more is switched off, e.g. 7 results on page 2 stop
                                    // further loading.
                                    if (bankListBean.getResult().getResults().size() < 10) {
                                        lv.setPullLoadEnable(false);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showToast("数据解析失败");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            lv.stopLoadMore();
            lv.stopRefresh();
        }
    }

    @Override
    protected void initListener() {
        lv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes through refresh() so pageNo returns to 1 and the response
                // replaces the list.
                refresh();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request so initdata sends the next page; onError undoes
                // this.
                pageNo++;
                isRefresh = false;
                initdata();
            }
        });
    }

    /**
     * Also called after a successful delete, which reloads the list from page 1.
     */
    private void refresh() {
        isRefresh = true;
        pageNo = 1;
        initdata();
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // This screen finishes after starting the add-card screen, so back from there does
                // not return here.
                startActivity(new Intent(activity, AddBankCardActvity.class));
                finish();
                break;
        }
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Guards calls made before onCreate has created list.
            return list == null ? 0 : list.size();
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
            ViewHolder vh;
            // Rows are recycled: a row is inflated and its ViewHolder stored as the tag only when
            // convertView is null; otherwise the stored holder is reused.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_select_bank, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            String bankImg = list.get(position).getBankImg();
            // Glide loads bankImg into the row's logo view.
            Glide.with(activity).load(bankImg).into(vh.ivLogo);
            // show only the last four digits of the card number
            vh.tvNum.setText(list.get(position).getCarNum()
                    .substring(list.get(position).getCarNum().length() - 4, list.get(position).getCarNum().length()));
            vh.tv.setText(list.get(position).getBankType());
            // Both listeners are set again on every getView, so a recycled row always captures its
            // current position.
            vh.relBank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside selection mode a row tap does nothing.
                    if (isClick) {
                        startActivity(new Intent(activity, BankTianXianActivity.class)
                                .putExtra("kaihuhang", list.get(position).getBankName())
                                .putExtra("kaihuren", list.get(position).getName())
                                .putExtra("cardnum", list.get(position).getCarNum())
                                .putExtra("banktype",list.get(position).getBankType())
                                .putExtra("tel",list.get(position).getTel())
                        );
                        // Finishing after handing on the card details means back from
                        // BankTianXianActivity does not return to this list.
                        finish();
                    }
                }
            });
            // Deleting posts the card's id as Base64-encoded {"bankcardId": ...}; on success the
            // server's resultMsg is shown and refresh() reloads the list from page 1.
            vh.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        OkHttpUtils
                                .post()
                                .url("https://www.carapp.example/appHome.do")
                                .addParams("serviceName", "bankcardApp")
                                .addParams("method", "deleteBankCard")
                                .addParams("value", BASE64Util.getBase64(new JSONObject().put("bankcardId", list.get(position).getId()).toString()))
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        showToast("联网失败,请检查网络");
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        String fromBase64 = BASE64Util.getFromBase64(response);
                                        try {
                                            JSONObject jsonObject = new JSONObject(fromBase64);
                                            // Both branches show resultMsg, and only the success
                                            // branch reloads. A reply without resultMsg makes
                                            // getString throw JSONException, which the catch below
                                            // handles.
                                            if (fromBase64.contains("success")) {
                                                ToastUtil.showMessage(activity, jsonObject.getString("resultMsg"));
                                                refresh();
                                            } else {
                                                ToastUtil.showMessage(activity, jsonObject.getString("resultMsg"));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            showToast("数据解析失败");
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        // Reached when building the delete request body fails; the error is only
                        // printed and no request is sent.
                        e.printStackTrace();
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            @InjectView(R.id.iv_logo)
            ImageView ivLogo;
            @InjectView(R.id.tv)
            TextView tv;
            @InjectView(R.id.tv_num)
            TextView tvNum;
            @InjectView(R.id.rel_bank)
            RelativeLayout relBank;
            @InjectView(R.id.tv_delete)
            TextView tvDelete;

            /**
             * Fills the row's fields through the matching ViewHolder injector, with this row view
             * as the source.
             */
            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
