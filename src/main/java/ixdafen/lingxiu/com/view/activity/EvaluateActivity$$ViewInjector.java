/*
 * Binds EvaluateActivity's views to its fields and routes its clicks. inject looks up each id in
 * the source, casts the view to the field's widget type and stores it on the target, and wires the
 * back and submit views to onViewClicked. reset clears the same fields. ButterKnife.inject(this)
 * in the activity's onCreate dispatches here, so the layout must already be set by then.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class EvaluateActivity$$ViewInjector {
    /**
     * findRequiredView throws when an id is missing from the source, and the quoted text names the
     * field and method that needed it. A view of a different class fails at the cast instead.
     */
    public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.EvaluateActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = (android.widget.ImageView) view;
        // Both clickable views share one handler, and onViewClicked tells them apart by view id.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand'");
        target.tvBrand = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_kuanshi, "field 'tvKuanshi'");
        target.tvKuanshi = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.detil, "field 'detil'");
        target.detil = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'");
        target.ratingbar = (android.widget.RatingBar) view;
        view = finder.findRequiredView(source, R.id.et_pingjia, "field 'etPingjia'");
        target.etPingjia = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = (android.widget.TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
    }

    /**
     * Nulls every field that inject set, all eight of them, so the target keeps no references to
     * its views.
     */
    public static void reset(ixdafen.lingxiu.com.view.activity.EvaluateActivity target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.tvBrand = null;
        target.tvKuanshi = null;
        target.detil = null;
        target.ratingbar = null;
        target.etPingjia = null;
        target.tvSubmit = null;
    }
}
