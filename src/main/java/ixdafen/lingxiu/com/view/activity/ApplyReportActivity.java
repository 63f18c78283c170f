/*
 * Screen with two swipeable report pages under a tab indicator. onCreate sets the layout and binds
 * views, then hands off to BaseActivity, whose onCreate calls initView to set the title and
 * initdata to give the pager a fragment adapter and link the indicator to that pager. The back
 * image closes the screen.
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
import ixdafen.lingxiu.com.view.fragment.FragmentApplyHighReport;
import ixdafen.lingxiu.com.view.fragment.FragmentStandArdReport;
import ixdafen.lingxiu.com.widgets.LazyViewPager;
import ixdafen.lingxiu.com.widgets.SimpleViewPagerIndicator;

public class ApplyReportActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.svpi)
    SimpleViewPagerIndicator svpi;
    @InjectView(R.id.vp_report)
    LazyViewPager vpReport;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and injection must come before super.onCreate, because BaseActivity.onCreate
        // calls initView and initdata, which read tvTitle, vpReport and svpi and would find them
        // null otherwise.
        setContentView(R.layout.activity_apply_report);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("申请鉴定");
    }

    @Override
    protected void initdata() {
        vpReport.setAdapter(new MyAdapter(getSupportFragmentManager()));
        svpi.setViewPager(vpReport);
        // Titles are in page order: the first labels FragmentStandArdReport at position 0, the
        // second FragmentApplyHighReport at position 1, matching MyAdapter.getItem.
        svpi.setTitles(new String[]{"初级鉴定", "高级鉴定"});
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
            // Any position other than 0 yields FragmentApplyHighReport; with getCount fixed at 2,
            // that can only be position 1.
            if (position == 0) {
                return new FragmentStandArdReport();
            } else {
                return new FragmentApplyHighReport();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
