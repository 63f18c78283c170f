/*
 * Shows the wallet balance, the pending tixian amount and a paged list of money records, fetched
 * by a Base64-encoded POST and shown in a pull-to-refresh XListView. Pull-to-refresh sets pageNo
 * back to 1 and raises isrefrash so the next reply clears the list; load-more adds one to pageNo
 * and appends. Both paths call initdata again, whose callback stops the list's indicators and
 * turns load-more on or off. Clicks choose, by view id, among closing the screen, opening the
 * tixian screen and opening recharge.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import ixdafen.lingxiu.com.bean.MyWallet;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.widgets.XListView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWalletActivity extends BaseActivity {


    @InjectView(R.id.iv_back)
    ImageView      ivBack;
    @InjectView(R.id.tv_title)
    TextView       tvTitle;
    @InjectView(R.id.tv_top)
    TextView       tvTop;
    @InjectView(R.id.tv_money)
    TextView       tvMoney;
    @InjectView(R.id.tv_tixian)
    TextView                 tvTixian;
    @InjectView(R.id.lv_jilu)
    XListView       lvJilu;
    @InjectView(R.id.tv_right)
    TextView                 tvRight;
    @InjectView(R.id.tv_tixianmoney)
    TextView tvTiXianMoney;
    private Myadapter myadapter;
    /**
     * Page data from the last successful reply; getCount reads its bottom page number to decide
     * whether load-more may be re-enabled.
     */
    private MyWallet.ResultBean.PageResultsBean                pageResultsBean;
    private List<MyWallet.ResultBean.PageResultsBean.ResultsBean> list      = new ArrayList<>();
    private int                                                   pageNo    = 1;
    /**
     * True during pull-to-refresh: the reply then clears the list, and a failure does not roll
     * pageNo back.
     */
    private boolean                                               isrefrash;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and injection come before super.onCreate so the views exist when the base class
        // goes on.
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("充值");
        tvTitle.setText("我的钱包");
        // Only pull-to-refresh is enabled here; load-more is switched on and off later by replies
        // and getCount.
        lvJilu.setPullRefreshEnable(true);

    }

    @Override
    protected void initdata() {
        // The adapter is created once; later calls to initdata from refresh or load-more reuse it.
        if (myadapter == null) {
            myadapter = new Myadapter();
            lvJilu.setAdapter(myadapter);
        }

        try {
            // The request value is the Base64 of a JSON object with userId from preferences and
            // pageNo as a string.
            String value = BASE64Util.getBase64(new JSONObject().put("userId", SpUtils.getString(activity, "id")).put("pageNo", String.valueOf(pageNo)).toString
                    ());
            OkHttpUtils.post().url("https://www.app-service.example/appHome.do").addParams("serviceName", "userApp").addParams("method", "moneyDetail").addParams("value", value).build()
                    .execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e) {
                    // A failed load-more undoes its page step, e.g. pageNo 3 goes back to 2 so the
                    // next load-more asks for page 3 again; refresh and page 1 are left unchanged.
                    if (!isrefrash && pageNo > 1) {
                        pageNo = pageNo - 1;
                    }
                    lvJilu.stopRefresh();
                    lvJilu.stopLoadMore();
                    showToast("联网失败,请检查网络");
                }

                @Override
                public void onResponse(String response) {
                    // The indicators are stopped before any parsing, so they stop whatever the
                    // reply holds.
                    lvJilu.stopRefresh();
                    lvJilu.stopLoadMore();
                    response = BASE64Util.getFromBase64(response);
                    log("moneyDetail", response);
                    // The reply is parsed before the success check, so a body Gson cannot read
                    // fails here rather than being skipped.
                    MyWallet myWallet = new Gson().fromJson(response, MyWallet.class);
                    if (response.contains("success")) {
                        pageResultsBean = myWallet.getResult().getPageResults();
                        // Clearing only on refresh lets pull-to-refresh replace the list instead
                        // of adding page 1 again.
                        if (isrefrash) {
                            list.clear();
                        }
                        // Example: with a bottom page of 2 and pageNo 3 the user gets a toast and
                        // load-more turns off; the results of that reply are still appended below.
                        if (pageResultsBean.getBottomPageNo() < pageNo) {
                            showToast("未查询到更多记录");
                            lvJilu.setPullLoadEnable(false);
                        } else {
                            lvJilu.setPullLoadEnable(true);
                        }
                        list.addAll(pageResultsBean.getResults());
                        tvMoney.setText(myWallet.getResult().getUser().getBalance() +"元");
                        tvTiXianMoney.setText(myWallet.getResult().getUser().getApplyMoney() + "元");
                        // The balance, with its 元 suffix, is saved to preferences under "balance"
                        // for use elsewhere.
                        SpUtils.saveString(activity,"balance",myWallet.getResult().getUser().getBalance() + "元");
                        myadapter.notifyDataSetChanged();
                    } else {
                        // A reply without "success" only turns load-more off; the list and the
                        // amounts stay as they were.
                        lvJilu.setPullLoadEnable(false);
                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        lvJilu.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1, whatever page was loaded last.
                pageNo = 1;
                isrefrash = true;
                initdata();
            }

            @Override
            public void onLoadMore() {
                // pageNo is raised before the request; onError lowers it again if that request
                // fails.
                pageNo = pageNo + 1;
                isrefrash = false;
                initdata();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_tixian,R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opening the tixian screen also closes the wallet, whereas recharge below leaves it
            // open underneath.
            case R.id.tv_tixian:
                Intent intent = new Intent(MyWalletActivity.this, TiXianTestActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                startActivity(new Intent(activity, RechargeActivity.class));
                break;
        }
    }

    class Myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            // getCount also sets load-more: under 9 records it is always off, e.g. 5 records;
            // otherwise it is on when the last page data shows a bottom page no lower than pageNo.
            if (list.size() < 9) {
                lvJilu.setPullLoadEnable(false);
            } else if (pageResultsBean != null && pageResultsBean.getBottomPageNo() >= pageNo) {
                lvJilu.setPullLoadEnable(true);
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
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A view is inflated only when none is recycled; recycled rows carry their holder
                // as a tag.
                convertView = View.inflate(activity, R.layout.item_lv_jilu, null);
                ViewHolder vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            }
            ViewHolder vh = (ViewHolder) convertView.getTag();
            vh.tvTitle.setText(list.get(position).getDetail());
            vh.tvTime.setText(list.get(position).getTime());
            // types "1" and "2" are shown as outgoing amounts
            if (list.get(position).getType().equals("2") || list.get(position).getType().equals("1")) {
                vh.tvNumber.setTextColor(Color.RED);
                vh.tvNumber.setText("-" + list.get(position).getMoney());

            } else {
                // Any other type is shown in blue with a plus sign before the money value.
                vh.tvNumber.setTextColor(Color.BLUE);
                vh.tvNumber.setText("+" + list.get(position).getMoney());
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
                ButterKnife.inject(this, view);
            }
        }
    }
}
