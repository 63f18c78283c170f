/*
 * Hosts a two-tab pager for restriction queries, with one tab by destination city and one by
 * emission standard. initdata attaches MyAdapter to the lazy pager and links the indicator to it
 * with the two tab titles. The back arrow finishes the activity.
 */
package ixdafen.lingxiu.com.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.view.fragment.FragmentQueryCity;
import ixdafen.lingxiu.com.view.fragment.FragmentQureyStandard;
import ixdafen.lingxiu.com.widgets.LazyViewPager;
import ixdafen.lingxiu.com.widgets.SimpleViewPagerIndicator;

public class LimitIngoingActivity extends BaseActivity  {

    private MyAdapter adapter;

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.svpi)
    SimpleViewPagerIndicator svpi;
    @InjectView(R.id.vp_limit_query)
    LazyViewPager vpLimitQuery;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_limit_query);
        ButterKnife.inject(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("限迁查询");
    }

    @Override
    protected void initdata() {
        adapter = new MyAdapter(getSupportFragmentManager());
        vpLimitQuery.setAdapter(adapter);
        // The adapter is set before the indicator is linked to the pager, and the two titles
        // follow the page order that getItem returns.
        svpi.setViewPager(vpLimitQuery);
        svpi.setTitles(new String[]{"按迁入城市查询", "按排放标准查询"});
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the city query, and any other position gives the standard query;
            // with getCount at 2, that other position is only 1.
            return position == 0 ? new FragmentQueryCity() : new FragmentQureyStandard();
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

}
