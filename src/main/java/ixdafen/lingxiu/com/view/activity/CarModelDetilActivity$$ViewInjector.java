/*
 * Binds fifteen views of a CarModelDetilActivity by id into its fields: the back image, the title
 * and thirteen detail texts. Only the back image gets a click listener, which calls onViewClicked
 * with no argument. reset nulls the same fifteen fields.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class CarModelDetilActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.CarModelDetilActivity target, Object source) {
        View view;
        // Each findRequiredView call gets a description naming the field, and here the method too,
        // which appears in the error it raises if the id is absent from source.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = (ImageView)view;
        // The listener ignores the clicked view p0, since only one view is bound to onViewClicked
        // in this class.
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View p0
            ) {
                target.onViewClicked();
            }
        });
        // Each remaining lookup follows the same steps: find by id, cast to TextView, and store in
        // the field of the same name. A view of another type under one of these ids fails the cast
        // with ClassCastException.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_changjia, "field 'tvChangjia'");
        target.tvChangjia = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand'");
        target.tvBrand = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_model, "field 'tvModel'");
        target.tvModel = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
        target.tvCode = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_niankuan, "field 'tvNiankuan'");
        target.tvNiankuan = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_chexi, "field 'tvChexi'");
        target.tvChexi = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_xiaoshouming, "field 'tvXiaoshouming'");
        target.tvXiaoshouming = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_pailiang, "field 'tvPailiang'");
        target.tvPailiang = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_fadongjixinghao, "field 'tvFadongjixinghao'");
        target.tvFadongjixinghao = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_biansuqi_type, "field 'tvBiansuqiType'");
        target.tvBiansuqiType = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_biansuxiang_detile, "field 'tvBiansuxiangDetile'");
        target.tvBiansuxiangDetile = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_dangwei, "field 'tvDangwei'");
        target.tvDangwei = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_standard, "field 'tvStandard'");
        target.tvStandard = (TextView)view;
    }

    /**
     * Matches inject field for field. Afterwards the activity holds no view references, and any
     * use of these fields throws NullPointerException until inject runs again.
     */
    public static void reset(ixdafen.lingxiu.com.view.activity.CarModelDetilActivity target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.tvChangjia = null;
        target.tvBrand = null;
        target.tvModel = null;
        target.tvCode = null;
        target.tvNiankuan = null;
        target.tvChexi = null;
        target.tvXiaoshouming = null;
        target.tvPailiang = null;
        target.tvFadongjixinghao = null;
        target.tvBiansuqiType = null;
        target.tvBiansuxiangDetile = null;
        target.tvDangwei = null;
        target.tvStandard = null;
    }
}
