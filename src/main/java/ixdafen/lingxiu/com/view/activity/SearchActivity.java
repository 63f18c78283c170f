/*
 * Shows a two-tab search screen: a pager holds a used-car list and a service-network list, each an
 * XListView with pull-to-refresh and load-more, and a search box queries whichever tab is showing.
 * Every request goes through loadData, which reads the shared fields type, pageNo and keyWord,
 * sends them Base64-encoded as JSON, and appends the reply's rows to the list that type names.
 * Callers set those three fields before calling loadData, while each list keeps its own page
 * counter and keyword so paging one tab leaves the other alone. The first load fetches used cars,
 * then chains a service-network request.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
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
import ixdafen.lingxiu.com.bean.SearchUsedCar;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.utils.ToastUtil;
import ixdafen.lingxiu.com.widgets.LazyViewPager;
import ixdafen.lingxiu.com.widgets.SimpleViewPagerIndicator;
import ixdafen.lingxiu.com.widgets.XListView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.et_search)
    EditText etSearch;
    @InjectView(R.id.tv_search)
    TextView tvSearch;
    @InjectView(R.id.svpi)
    SimpleViewPagerIndicator svpi;
    @InjectView(R.id.vp_search)
    LazyViewPager vpSearch;

    private MyPagerAdapter pagerAdapter;
    private List<ListFragment> list;
    private MyUsedCarAdapter myUsedCarAdapter;
    private MyNetWorkAdapter myNetWorkAdapter;
    /**
     * Tab titles; the length is the pager's page count, and instantiateItem maps position 0 to the
     * used-car list and every other position to the network list.
     */
    private String[] remen = {"精品二手车", "服务网点"};
    private List<SearchUsedCar.ResultBean.ResultsBeanX.ResultsBean> usedcarlist;
    private List<SearchNetWork.ResultBean.ResultsBeanX.ResultsBean> netWorklist;
    /**
     * Page number sent by the next loadData call; shared by both lists and copied from
     * usedcarPageNo or netWorkPageNo before each load-more.
     */
    private int pageNo = 1;
    /**
     * Last page requested for each list, so the two tabs page on their own.
     */
    private int usedcarPageNo = 1;
    private int netWorkPageNo = 1;
    /**
     * The two list views are created once and reused by the pager as its page views.
     */
    private XListView usedcarListView;
    private XListView networkListView;
    /**
     * True only during the first load, so that a successful used-car reply chains the network
     * request.
     */
    private boolean firstflag = false;
    /**
     * Which list the next request is for: 0 used cars, 1 service networks. It is sent as flag,
     * picks the parser for the reply, and flips after each successful reply.
     */
    private int type = 0;
    /**
     * Set by search() and cleared by the next load-more.
     */
    private boolean isSearch = false;
    /**
     * Message sent by the next request; every reply, failure or JSON error sets it back to null,
     * and org.json drops a key put with a null value, so later requests carry no message unless a
     * caller sets it again.
     */
    private String keyWord;
    /**
     * Keyword of the last search on each list, sent again with that list's load-more requests.
     */
    private String usedcarKeyWord;
    private String netWorkKeyWord;

    /**
     * Lists, adapters and the two XListViews are built right after injection and before
     * super.onCreate; initView, initdata and initListener all use them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
        ButterKnife.inject(this);
        usedcarlist = new ArrayList<>();
        netWorklist = new ArrayList<>();
        list = new ArrayList<>();
        myUsedCarAdapter = new MyUsedCarAdapter();
        myNetWorkAdapter = new MyNetWorkAdapter();
        pagerAdapter = new MyPagerAdapter();
        usedcarListView = new XListView(this);
        networkListView = new XListView(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initView() {
        // One ListFragment per title goes into list; the pager itself shows the XListViews, not
        // these fragments.
        list.add(new ListFragment());
        list.add(new ListFragment());
        tvTitle.setText("搜索");
        svpi.setTitles(remen);
        vpSearch.setAdapter(pagerAdapter);
        svpi.setViewPager(vpSearch);
    }

    @Override
    protected void initdata() {
        // type 0 and pageNo 1 come from the field defaults, so the first request is page 1 of used
        // cars with no keyword, and firstflag makes its reply fetch network page 1 next.
        this.firstflag = true;
        usedcarListView.setPullLoadEnable(true);
        networkListView.setPullLoadEnable(true);
        loadData();
    }

    @Override
    protected void initListener() {
        usedcarListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position - 1 indexes the data list, so position 1 opens usedcarlist.get(0);
                // getItem returns null, so the row's data is read straight from the list.
                SearchUsedCar.ResultBean.ResultsBeanX.ResultsBean user = usedcarlist.get(position - 1);
                String carId = user.getId();
                Intent intent = new Intent(SearchActivity.this, UsedCarDetilActivity.class);
                intent.putExtra("carId", carId);
                startActivity(intent);
            }
        });
        networkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchActivity.this, NetWorkActivity.class);
                // Same offset as the used-car list: position 1 maps to netWorklist.get(0), whose
                // id goes to NetWorkActivity as the extra "id".
                SearchNetWork.ResultBean.ResultsBeanX.ResultsBean resultsBean = netWorklist.get(position - 1);
                String id1 = resultsBean.getId();
                intent.putExtra("id", id1);
                startActivity(intent);
            }
        });
        usedcarListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh drops this list's keyword and rows and asks for page 1 again, so it
                // shows the unfiltered first page; the adapter is notified before the request so
                // stale rows vanish at once.
                type = 0;
                pageNo = 1;
                usedcarPageNo = 1;
                usedcarKeyWord = null;
                usedcarlist.clear();
                myUsedCarAdapter.notifyDataSetChanged();
                loadData();
            }

            @Override
            public void onLoadMore() {
                // Each load-more moves this list on a page with its last search keyword, and
                // clears isSearch.
                if (isSearch) {
                    isSearch = false;
                }
                // Example: after page 2, usedcarPageNo is 2; load-more raises it to 3 and sends
                // page 3 with usedcarKeyWord, and onError lowers it back to 2 so the next try asks
                // for 3 again.
                type = 0;
                pageNo = ++usedcarPageNo;
                keyWord = usedcarKeyWord;
                loadData();
            }
        });
        networkListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Same reset as the used-car refresh, but for type 1 and the network list's own
                // counter and keyword.
                type = 1;
                pageNo = 1;
                netWorkPageNo = 1;
                netWorkKeyWord = null;
                netWorklist.clear();
                myNetWorkAdapter.notifyDataSetChanged();
                loadData();
            }

            @Override
            public void onLoadMore() {
                if (isSearch) {
                    isSearch = false;
                }
                type = 1;
                // Uses the network list's own counter, so paging here leaves usedcarPageNo
                // unchanged.
                pageNo = ++netWorkPageNo;
                keyWord = netWorkKeyWord;
                loadData();
            }
        });
    }

    @OnClick({R.id.tv_search, R.id.iv_back})
    public void onViewClicked(View view) {
        // Both bound views send clicks here; the view id picks search or closing the screen.
        switch (view.getId()) {
            case R.id.tv_search:
                search();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
    /**
     * Searches the tab now showing: type comes from the pager's current item, so tab 0 searches
     * used cars and tab 1 service networks.
     */
    private void search() {
        keyWord = etSearch.getText().toString().trim();
        // The box is cleared at once; the keyword lives on in keyWord until the request ends.
        etSearch.setText(null);
        type = vpSearch.getCurrentItem();
        // An empty or all-space entry only shows a toast; lists and counters stay as they were,
        // though type has already been set from the tab.
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtil.showMessage(activity, "请输入要搜索的内容");
        } else {
            if (type == 0) {
                // Clearing the rows before the request makes the reply's results replace them
                // rather than be appended.
                usedcarlist.clear();
                myUsedCarAdapter.notifyDataSetChanged();
                usedcarListView.setPullRefreshEnable(true);
                usedcarListView.setPullLoadEnable(true);
                isSearch = true;
                pageNo = 1;
                usedcarPageNo = 1;
                usedcarKeyWord = keyWord;
            } else if (type == 1) {
                // Example: on tab 1 with " garage " typed, keyWord is "garage", the network rows
                // are cleared, netWorkPageNo resets to 1 and netWorkKeyWord keeps "garage" for
                // later load-more calls.
                netWorklist.clear();
                myNetWorkAdapter.notifyDataSetChanged();
                pageNo = 1;
                netWorkPageNo = 1;
                netWorkKeyWord = keyWord;
                isSearch = true;
                networkListView.setPullLoadEnable(true);
                networkListView.setPullRefreshEnable(true);
            }
            loadData();
        }
    }

    /**
     * Sends one search request built from keyWord, pageNo and type plus the city and company ids
     * read through SpUtils, and shows the dialog until a reply or failure closes it. The request
     * is asynchronous, so the fields are read now but the callback acts on type and pageNo as they
     * are when it runs.
     */
    private void loadData() {
        dialog.show();

        try {
            // The JSON body is Base64-encoded and sent as the single value parameter; pageNo goes
            // as a string while flag goes as a number.
            OkHttpUtils
                    .post()
                    .url("https://www.usedcar-app.example/appHome.do")
                    .addParams("serviceName", "oldcarApp")
                    .addParams("method", "search")
                    .addParams("value",
                            BASE64Util.getBase64(
                                    new JSONObject()
                                            .put("message", keyWord).
                                            put("pageNo", String.valueOf(pageNo))
                                            .put("flag", type).
                                            put("cityId", SpUtils.getString(activity, "cityId"))
                                            .put("companyId", SpUtils.getString(activity, "companyId"))
                                            .toString()))
                    .build()
                    .connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            // A failure clears the keyword and, for pages past the first, steps
                            // back the counter of the list named by type, so the next load-more
                            // asks for the same page again.
                            dialog.close();
                            keyWord = null;
                            if (pageNo > 1) {
                                if (type == 0) {
                                    usedcarPageNo--;
                                } else {
                                    netWorkPageNo--;
                                }
                            }
                            // Both lists are stopped because the callback does not know which one
                            // started the request.
                            networkListView.stopLoadMore();
                            usedcarListView.stopLoadMore();
                            usedcarListView.stopRefresh();
                            networkListView.stopRefresh();
                        }

                        @Override
                        public void onResponse(String response) {
                            dialog.close();
                            // The reply is Base64 too, and counts as successful only if the
                            // decoded text contains "success" anywhere.
                            String fromBase64 = BASE64Util.getFromBase64(response);
                            if (fromBase64.contains("success")) {
                                keyWord = null;
                                if (type == 0) {
                                    SearchUsedCar usedCar = new Gson().fromJson(fromBase64, SearchUsedCar.class);
                                    // Parsed rows are appended, so a load-more adds a page under
                                    // the rows already shown; search and refresh clear the list
                                    // first.
                                    usedcarlist.addAll(usedCar.getResult().getResults().getResults());
                                    myUsedCarAdapter.notifyDataSetChanged();
                                    // type flips to 1 so the chained first-load request, if any,
                                    // asks for service networks.
                                    type = 1;
                                    networkListView.stopLoadMore();
                                    usedcarListView.stopLoadMore();
                                    usedcarListView.stopRefresh();
                                    networkListView.stopRefresh();
                                    // on the first load, follow up with the service network list
                                    if (firstflag) {
                                        // firstflag is cleared after the call, which works because
                                        // loadData only queues the request; the network reply
                                        // never sees it true, so the chain stops after two
                                        // requests.
                                        loadData();
                                        firstflag = false;
                                    }
                                } else {
                                    SearchNetWork netWork = new Gson().fromJson(fromBase64, SearchNetWork.class);
                                    netWorklist.addAll(netWork.getResult().getResults().getResults());
                                    myNetWorkAdapter.notifyDataSetChanged();
                                    // The search box is emptied again after a network reply.
                                    etSearch.setText("");
                                    type = 0;
                                    networkListView.stopLoadMore();
                                    usedcarListView.stopLoadMore();
                                    usedcarListView.stopRefresh();
                                    networkListView.stopRefresh();
                                }
                            } else {
                                // A reply without "success" adds no rows and leaves the page
                                // counters as they are.
                                keyWord = null;
                                networkListView.stopLoadMore();
                                usedcarListView.stopLoadMore();
                                usedcarListView.stopRefresh();
                                networkListView.stopRefresh();
                            }
                        }
                    });
        } catch (JSONException e) {
            // A JSONException from put means no request was sent; the dialog and list spinners are
            // still closed so the screen does not stay busy.
            dialog.close();
            keyWord = null;
            networkListView.stopLoadMore();
            usedcarListView.stopLoadMore();
            usedcarListView.stopRefresh();
            networkListView.stopRefresh();
            e.printStackTrace();
        }
    }

    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return remen.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the list view itself, so the page object is compared with
            // the view directly.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            // Each position reuses one long-lived XListView; destroyItem removes it from the
            // container so it can be added again when the page is rebuilt.
            if (position == 0) {
                usedcarListView.setAdapter(myUsedCarAdapter);
                container.addView(usedcarListView);
                view = usedcarListView;
            } else {
                networkListView.setAdapter(myNetWorkAdapter);
                container.addView(networkListView);
                view = networkListView;
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);

        }
    }

    class MyUsedCarAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The null check returns 0 if the adapter is asked before onCreate has created the
            // list.
            return usedcarlist == null ? 0 : usedcarlist.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId give no data; item clicks read usedcarlist by position
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A row is inflated and its holder stored as the tag only when there is no recycled
            // view; a recycled one already carries its holder.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_lv_main, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            }
            vh = (ViewHolder) convertView.getTag();
            vh.tvBrand.setText(usedcarlist.get(position).getName());
            vh.tvKuanshi.setText(usedcarlist.get(position).getType());
            vh.detil.setText(usedcarlist.get(position).getVersion());
            // The evaluate value gets a unit suffix, so a value of 12.5 shows as 12.5 followed by
            // that suffix.
            vh.tvParice.setText(usedcarlist.get(position).getEvaluate() + "万元");
            // The thumbnail path is appended to a fixed site prefix, and skipMemoryCache(true)
            // keeps Glide from serving it from its memory cache.
            Glide.with(activity).load("http://www.usedcar-app.example/" + usedcarlist.get(position).getThumbnail()).skipMemoryCache(true).into(vh.ivCar);
            // The city view is hidden in every search row.
            vh.tvCity.setVisibility(View.GONE);
            return convertView;
        }

        class ViewHolder {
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

            ViewHolder(View view) {
                // Fills the six fields from the row view by id.
                ButterKnife.inject(this, view);
            }
        }
    }

    class MyNetWorkAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 while netWorklist is still null.
            return netWorklist == null ? 0 : netWorklist.size();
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
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_lv_fuwuwangdian, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            }
            vh = (ViewHolder) convertView.getTag();
            // Network rows show only name and address text.
            vh.tvName.setText(netWorklist.get(position).getName());
            vh.tvLocation.setText(netWorklist.get(position).getAddress());

            // The image uses the same fixed prefix and cache setting as the used-car rows.
            Glide.with(activity).load("http://www.usedcar-app.example/" + netWorklist.get(position).getThumbnail()).skipMemoryCache(true).into(vh.ivWangdian);
            return convertView;
        }

        class ViewHolder {
            @InjectView(R.id.iv_wangdian)
            ImageView ivWangdian;
            @InjectView(R.id.tv_name)
            TextView tvName;
            @InjectView(R.id.tv_location)
            TextView tvLocation;

            ViewHolder(View view) {
                // Fills the three fields from the row view by id.
                ButterKnife.inject(this, view);
            }
        }
    }

}
