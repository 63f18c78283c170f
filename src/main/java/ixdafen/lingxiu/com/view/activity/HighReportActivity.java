/*
 * Shows the advanced report as a two-tab pager with the tabs 鉴定报告 and 电检检测, under a title bar
 * whose back icon closes the activity. onCreate binds the views and stores the "orderId" extra in
 * id before super.onCreate. initView connects MyPagerAdapter to vpReport and ties the indicator
 * svpi to that pager.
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
import ixdafen.lingxiu.com.view.fragment.FragmentHighReport;
import ixdafen.lingxiu.com.widgets.LazyViewPager;
import ixdafen.lingxiu.com.widgets.SimpleViewPagerIndicator;

public class HighReportActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.svpi)
    SimpleViewPagerIndicator svpi;
    @InjectView(R.id.vp_report)
    LazyViewPager vpReport;
    private MyPagerAdapter pagerAdapter;
    /**
     * The order id from the launching intent; null when the extra is absent.
     */
    public String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_high_report);
        ButterKnife.inject(this);
        id = getIntent().getStringExtra("orderId");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vpReport.setAdapter(pagerAdapter);
        svpi.setViewPager(vpReport);
        tvTitle.setText("高级鉴定报告");
        // Two titles match getCount of 2, giving one label per page.
        svpi.setTitles(new String[]{"鉴定报告", "电检检测"});
    }

    @Override
    protected void initdata() {

    }

    @Override
    protected void initListener() {

    }

    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Both positions get a new FragmentHighReport with no arguments. FragmentPagerAdapter
            // asks for an item only when it does not already hold that position's fragment, so
            // each tab's fragment is reused after that.
            return new FragmentHighReport();
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
