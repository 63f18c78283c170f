/*
 * Screen of car model detail texts. It sets its layout, binds its views, sets a fixed title and
 * finishes when the back image is clicked; nothing here fills the thirteen detail texts.
 */
package ixdafen.lingxiu.com.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import ixdafen.lingxiu.com.R;

public class CarModelDetilActivity extends BaseActivity {


    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_changjia)
    TextView tvChangjia;
    @InjectView(R.id.tv_brand)
    TextView tvBrand;
    @InjectView(R.id.tv_model)
    TextView tvModel;
    @InjectView(R.id.tv_code)
    TextView tvCode;
    @InjectView(R.id.tv_niankuan)
    TextView tvNiankuan;
    @InjectView(R.id.tv_chexi)
    TextView tvChexi;
    @InjectView(R.id.tv_xiaoshouming)
    TextView tvXiaoshouming;
    @InjectView(R.id.tv_pailiang)
    TextView tvPailiang;
    @InjectView(R.id.tv_fadongjixinghao)
    TextView tvFadongjixinghao;
    @InjectView(R.id.tv_biansuqi_type)
    TextView tvBiansuqiType;
    @InjectView(R.id.tv_biansuxiang_detile)
    TextView tvBiansuxiangDetile;
    @InjectView(R.id.tv_dangwei)
    TextView tvDangwei;
    @InjectView(R.id.tv_standard)
    TextView tvStandard;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView and ButterKnife.inject run before super.onCreate, because
        // BaseActivity.onCreate calls initView, and initView writes to tvTitle.
        setContentView(R.layout.activity_model_settings);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("车型配置");
    }

    @Override
    protected void initdata() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Bound only to iv_back; it takes no view argument and just finishes.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
