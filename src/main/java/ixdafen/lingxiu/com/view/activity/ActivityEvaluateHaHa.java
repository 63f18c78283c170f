/*
 * Shows a two-tab evaluation screen. A lazy view pager holds one fragment per evaluation kind, and
 * a tab indicator labelled preliminary appraisal and offline test is attached to that pager. The
 * screen loads no data and adds no listeners of its own; only the back arrow is handled, and it
 * closes the screen.
 */
package ixdafen.lingxiu.com.view.activity;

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

import java.util.ArrayList;
import java.util.List;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.ScoreDetil;
import ixdafen.lingxiu.com.view.fragment.EvaluateItem1;
import ixdafen.lingxiu.com.view.fragment.EvaluateItem2;
import ixdafen.lingxiu.com.widgets.LazyViewPager;
import ixdafen.lingxiu.com.widgets.SimpleViewPagerIndicator;

public class ActivityEvaluateHaHa extends BaseActivity {


    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.svpi)
    SimpleViewPagerIndicator svpi;
    @InjectView(R.id.vp_order)
    LazyViewPager vpOrder;

    List<Fragment> list;
    private MyFragmentPagerAdapter adapter;
    private ScoreDetil.ResultBean.PageResultsBean resultsBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.act_lv_evaluate);
        ButterKnife.inject(this);
        // Both fragments are created before super.onCreate, in the order EvaluateItem1 then
        // EvaluateItem2, which matches the order of the tab titles set in initView.
        list = new ArrayList<>();
        list.add(new EvaluateItem1());
        list.add(new EvaluateItem2());
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        tvTitle.setText("评价");

        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        vpOrder.setAdapter(adapter);
        svpi.setViewPager(vpOrder);
        // The two titles line up with pages 0 and 1 of the adapter.
        svpi.setTitles(new String[]{"初级鉴定", "线下评测"});

    }

    @Override
    protected void initdata() {

    }

    @Override
    protected void initListener() {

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
     * Serves the fragments held in the activity's list, so the page count is the size of that
     * list, which is two here.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {

            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Returns the same fragment instance on every call instead of creating a new one each
            // time.
            return list.get(position);
        }

        @Override
        public int getCount() {

            return list.size();
        }

    }
}
