/*
 * Binds the views of an ApplyReportActivity. inject finds four required views by id in source
 * through the finder, casts each into the activity field of the same name, and routes a click on
 * the back image to onViewClicked; reset sets the same four fields back to null.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.widgets.LazyViewPager;
import ixdafen.lingxiu.com.widgets.SimpleViewPagerIndicator;

public class ApplyReportActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.ApplyReportActivity target, Object source) {
        View view;
        // The text names the field and the method bound here; findRequiredView puts it in the
        // error it raises when the id is absent from source.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = (ImageView)view;
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View p0
            ) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView)view;
        view = finder.findRequiredView(source, R.id.svpi, "field 'svpi'");
        target.svpi = (SimpleViewPagerIndicator)view;
        view = finder.findRequiredView(source, R.id.vp_report, "field 'vpReport'");
        target.vpReport = (LazyViewPager)view;
    }

    public static void reset(ixdafen.lingxiu.com.view.activity.ApplyReportActivity target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.svpi = null;
        target.vpReport = null;
    }
}
