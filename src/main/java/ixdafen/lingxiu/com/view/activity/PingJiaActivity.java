/*
 * Shows a screen of two swipeable pages of review lists under a tab indicator, with a back button.
 * initView finds the views, sets the title and makes the back icon close the screen. initdata
 * builds one PingjiaFragment per tab, each told its kind through a "type" argument, then links the
 * indicator to the pager and gives the pager an adapter that serves those fragments. The order of
 * fragmentList is the tab order.
 */
package ixdafen.lingxiu.com.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.view.fragment.PingjiaFragment;
import ixdafen.lingxiu.com.widgets.LazyViewPager;
import ixdafen.lingxiu.com.widgets.LoadingDialog;
import ixdafen.lingxiu.com.widgets.SimpleViewPagerIndicator;

public class PingJiaActivity extends BaseActivity {

    LazyViewPager lv;
    SimpleViewPagerIndicator svp;
    TextView tv_title;
    ImageView imageView;
    private List<Fragment> fragmentList = new ArrayList<>();
    private MyAdapter1 adapter;
    public Activity activity;
    private int position;
    public LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set first because initView looks up every view with findViewById, which
        // returns null before a content view exists.
        setContentView(R.layout.pj_layout);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        svp = (SimpleViewPagerIndicator) findViewById(R.id.pj_svp);
        lv = (LazyViewPager) findViewById(R.id.pj_lv);
        tv_title = (TextView) findViewById(R.id.tv_title);
        imageView = (ImageView) findViewById(R.id.iv_back);
        tv_title.setText("评价列表");
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initdata() {
        PingjiaFragment pingjiaFragment1 = new PingjiaFragment();
        Bundle bundle1 = new Bundle();
        // Type "0" goes with the first title and type "1" with the second, because pages are
        // matched to titles by their index in fragmentList.
        bundle1.putString("type","0");
        pingjiaFragment1.setArguments(bundle1);
        PingjiaFragment pingjiaFragment5 = new PingjiaFragment();
        Bundle bundle5 = new Bundle();
        bundle5.putString("type","1");
        pingjiaFragment5.setArguments(bundle5);

        fragmentList.add(pingjiaFragment1);
        fragmentList.add(pingjiaFragment5);
        svp.setViewPager(lv);
        svp.setTitles(new String[]{"初级鉴定评价", "线下检测评价"});
        adapter = new MyAdapter1(getSupportFragmentManager());
        lv.setAdapter(adapter);
    }

    @Override
    protected void initListener() {


    }

    /**
     * Pages come straight from fragmentList, so the pager has no pages until initdata has added
     * both fragments; getItem then maps page 1 to the "1" fragment.
     */
    class MyAdapter1 extends FragmentPagerAdapter {

        public MyAdapter1(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.size() == 0 ? null : fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
