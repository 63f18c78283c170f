/*
 * Hosts a pager of five order lists with a tab indicator above it, opening on a page chosen when
 * the fragment is constructed. A one-second guard picks between the chongjin layout and the order
 * layout, and getDataflag records which one was used. onViewCreated therefore sets up the pager
 * only when the pager was inflated and injected. A global layout listener keeps the indicator on
 * the current page and is removed when the view is destroyed.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.utils.MyUtils;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.widgets.LazyViewPager;
import ixdafen.lingxiu.com.widgets.SimpleViewPagerIndicator;

public class Fragment03 extends Fragment {


    /**
     * The page to open, set by the one-argument constructor. A fragment that the framework
     * recreates goes through the empty constructor and gets 0.
     */
    private int position;
    private View view;
    private MyPagerAdapter adapter;
    public ArrayList<Fragment> fragments;
    private Activity activity;
    private Boolean getDataflag = true;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @InjectView(R.id.svpi)
    SimpleViewPagerIndicator svpi;
    @InjectView(R.id.vp_order)
    LazyViewPager vpOrder;

    public Fragment03() {
    }

    @SuppressLint("ValidFragment")
    public Fragment03(int position) {
        this.position = position;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Activity activity = getActivity();
        long current = System.currentTimeMillis();
        // Example: a previous stamp of 50,000 and a current time of 50,600 differ by 600, so the
        // chongjin layout is used and nothing is bound. At 51,500 the difference is 1,500, so the
        // order layout follows.
        if (current - Long.valueOf(SpUtils.getString(activity, "fragment03")) <= 1000L) {
            getDataflag = false;
            SpUtils.saveString(activity, "fragment03", String.valueOf(current));
            view = LayoutInflater.from(getActivity()).inflate(R.layout.chongjin, container, false);
        } else {
            getDataflag = true;
            SpUtils.saveString(activity, "fragment03", String.valueOf(System.currentTimeMillis()));
        }

        if (getDataflag) {
            view = View.inflate(getActivity(), R.layout.fragment_dingdan, null);

            this.activity = getActivity();


            // Builds five pages in the same order as the five titles set in initView, passing -1,
            // then 0 to 3, to FragmentOrderDetil.
            fragments = new ArrayList<Fragment>();
            fragments.add(new FragmentOrderDetil(-1));
            fragments.add(new FragmentOrderDetil(0));
            fragments.add(new FragmentOrderDetil(1));
            fragments.add(new FragmentOrderDetil(2));
            fragments.add(new FragmentOrderDetil(3));

            // Has to come after the inflation so svpi and vpOrder are found in fragment_dingdan.
            ButterKnife.inject(this, view);
        }


        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skipped in the one-second case, where svpi and vpOrder were never injected.
        if (getDataflag) {
            initView();
            initData();
        }
    }

    private void initView() {

        svpi.setViewPager(vpOrder);


        svpi.setTitles(new String[]{"全部", "待付款", "待查询", "待评价", "已完成"});
        svpi.setIndicatorColor(getResources().getColor(R.color.main));
        svpi.setBackgroundColor(Color.WHITE);


        //ViewPagerAdapter
        adapter = new MyPagerAdapter(getChildFragmentManager());
        vpOrder.setAdapter(adapter);
        vpOrder.setCurrentItem(position);

        //svpi的初始化位置问题
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // The listener fires on every layout pass and can still run after onDestroyView
                // has nulled the fields, hence the check. Each pass reads the pager's current page
                // again and scrolls the indicator to it, using the root view's width.
                if (svpi != null) {
                    position = vpOrder.getCurrentItem();
                    svpi.scrollToPosition(position, view.getWidth());
                }

            }


        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

    }

    private void initData() {

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // The adapter is null before initView runs and in the one-second case. Otherwise the pager
        // is told to query its pages again each time the hidden state changes.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MyUtils.log("Fragment03", "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyUtils.log("Fragment03", "onCreate");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyUtils.log("Fragment03", "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the layout listener before the fields are cleared, so the observer no longer
        // holds it after the view is gone.
        if (layoutListener != null && view != null) {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            layoutListener = null;
        }
        ButterKnife.reset(this);
        MyUtils.log("Fragment03", "onDestroyView");
    }


    /**
     * Serves the prebuilt fragments as child fragments of this one. getCount follows the list
     * size, which is five when onCreateView built the list. FragmentPagerAdapter calls getItem
     * only for pages its manager does not already hold.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }

        @Override
        public int getCount() {

            return fragments.size();
        }

    }

}
