/*
 * Shows the user's points on a screen with three tabs, each backed by a fragment held in list and
 * shown through a pager with a title indicator. onCreate builds the fragment list before
 * super.onCreate, and initView connects the adapter, pager and indicator. initdata posts the same
 * Base64-encoded points request as the single-list screen and, on success, shows the total and
 * stores it in preferences. The back icon closes the screen and the explanation link opens
 * GPAInstructionsActivity.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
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
import ixdafen.lingxiu.com.bean.ScoreDetil;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.view.fragment.JiFenItem1;
import ixdafen.lingxiu.com.view.fragment.JiFenItem2;
import ixdafen.lingxiu.com.view.fragment.JiFenItem3;
import ixdafen.lingxiu.com.widgets.LazyViewPager;
import ixdafen.lingxiu.com.widgets.SimpleViewPagerIndicator;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGPAHaHaActivity extends BaseActivity {


    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_jifen)
    TextView tv_jifen;
    @InjectView(R.id.tv_jifenshuoming)
    TextView tvJifenshuoming;
    @InjectView(R.id.svpi)
    SimpleViewPagerIndicator svpi;
    @InjectView(R.id.vp_order)
    LazyViewPager vpOrder;
    private MyFragmentPagerAdapter adapter;
    /**
     * Fragments for the three tabs, in tab order. The pager adapter reads its count and its pages
     * straight from this list.
     */
    List<Fragment> list;
    private ScoreDetil.ResultBean.PageResultsBean resultsBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.act_jifen);
        ButterKnife.inject(this);
        // The list is filled before super.onCreate, so it already holds three fragments by the
        // time the pager adapter can ask for them.
        list = new ArrayList<>();
        list.add(new JiFenItem1());
        list.add(new JiFenItem2());
        list.add(new JiFenItem3());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的积分");

        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        vpOrder.setAdapter(adapter);

        // The indicator is tied to the pager before its titles are set. The three titles line up
        // by position with the three fragments in list, so adding a tab means changing both.
        svpi.setViewPager(vpOrder);
        svpi.setTitles(new String[]{"积分兑换", "积分明细", "积分说明"});
    }

    @Override
    protected void initdata() {
        try {
            JSONObject parma = new JSONObject();

            // Same request shape as the single-list screen: the user id and page "1" as JSON,
            // Base64-encoded into the value field.
            parma.put("userId", SpUtils.getString(activity,"id")).put("pageNo","1");
            String base64 = BASE64Util.getBase64(parma.toString());
            log("value", base64);
            OkHttpUtils.post()
                    .url("https://www.autoshop.example/appHome.do")
                    .addParams("serviceName", "pointApp")
                    .addParams("method", "getMyPointDetail")
                    .addParams("value", base64)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            log("value", e.toString());

                        }

                        @Override
                        public void onResponse(String response) {
                            String fromBase64 = BASE64Util.getFromBase64(response);
                            log("value", fromBase64+"222222");
                            try {
                                JSONObject models = new JSONObject(fromBase64);
                                String string = models.optString("resultCode");
                                // Only a resultCode of success updates the screen; optString
                                // yields an empty string when the code is absent.
                                if (string.equals("success")) {
                                    Gson gson = new Gson();
                                    ScoreDetil scoreDetil = gson.fromJson(fromBase64, ScoreDetil.class);
                                    resultsBean = scoreDetil.getResult().getPageResults();
                                     tv_jifen.setText(""+scoreDetil.getResult().getScore());
                                    SpUtils.saveString(activity,"score",scoreDetil.getResult().getScore()+"积分");
                                }
                            } catch (JSONException e) {
                                log("value", e.toString() + "222222");
                            }


                        }
                    });
        } catch (JSONException e) {
            log("value", e.toString() + "333333");
        }
    }

    @Override
    protected void initListener() {

    }


    /**
     * Both views share this handler and are told apart by id; other ids do nothing.
     */
    @OnClick({R.id.tv_jifenshuoming, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_jifenshuoming:
                Intent intent = new Intent(activity, GPAInstructionsActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Serves the prebuilt fragments from list, so position i shows the i-th fragment and the tab
     * count equals the list size, three here.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
