/*
 * Shows a category grid whose taps open the matching feature screens. ButterKnife binds the views
 * right after inflation and releases them when the view is destroyed.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.view.activity.ApplyReportActivity;
import ixdafen.lingxiu.com.view.activity.CarSafeActivity;
import ixdafen.lingxiu.com.view.activity.ServiceNetworkActivity;
import ixdafen.lingxiu.com.view.activity.UsedCarActivity;
import ixdafen.lingxiu.com.view.activity.WeiQuanActivity;

public class Fragment022 extends Fragment {


    @InjectView(R.id.tv_weiquan)
    TextView tvWeiquan;
    @InjectView(R.id.tv_ershouche)
    TextView tvErshouche;
    @InjectView(R.id.tv_baoxian)
    TextView tvBaoxian;
    @InjectView(R.id.tv_zhibao)
    TextView tvZhibao;
    @InjectView(R.id.tv_pinggu)
    TextView tvPinggu;
    @InjectView(R.id.tv_wangdian)
    TextView tvWangdian;
    @InjectView(R.id.tv_xianxingpeifu)
    TextView tvPeiFu;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the seven injected fields through Fragment022$$ViewInjector so they do not outlive
        // the destroyed layout.
        ButterKnife.reset(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root attributes have no container to resolve
        // against; the fragment manager adds the returned view to the container. Injection has to
        // follow so the fields and click listeners exist before the fragment is shown.
        View view = View.inflate(getActivity(), R.layout.fragment_fenlei, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @OnClick({R.id.tv_weiquan, R.id.tv_wangdian, R.id.tv_ershouche, R.id.tv_baoxian, R.id.tv_zhibao, R.id.tv_pinggu, R.id.tv_xianxingpeifu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_weiquan:
                startActivity(new Intent(getActivity(), WeiQuanActivity.class));
                break;
            case R.id.tv_ershouche:
                startActivity(new Intent(getActivity(), UsedCarActivity.class));
                break;
            case R.id.tv_baoxian:
                startActivity(new Intent(getActivity(), CarSafeActivity.class));
                break;
            case R.id.tv_pinggu:
                startActivity(new Intent(getActivity(), ApplyReportActivity.class));
                break;
            case R.id.tv_wangdian:
                startActivity(new Intent(getActivity(), ServiceNetworkActivity.class));
                break;

        }
    }
}
