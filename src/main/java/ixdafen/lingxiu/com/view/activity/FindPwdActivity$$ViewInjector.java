/*
 * Binds FindPwdActivity's views to its fields. inject finds each id in the source, casts the view
 * to the field's type and stores it. It attaches click handlers to the back, get-code and next
 * views, and all three call onViewClicked. reset nulls the same nine fields. ButterKnife.inject in
 * the activity's onCreate runs this after setContentView.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class FindPwdActivity$$ViewInjector {
    /**
     * findRequiredView throws, naming the field, when an id is missing. So the activity's layout
     * must contain all nine ids, even though several views are hidden later. A mismatched widget
     * class fails at the cast.
     */
    public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.FindPwdActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = (android.widget.ImageView) view;
        // The three listeners share one method, which switches on the clicked view's id.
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
        view = finder.findRequiredView(source, R.id.tv_tishi, "field 'tv_tishi'");
        target.tv_tishi = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
        target.tv1 = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.et_2, "field 'et2'");
        target.et2 = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.tv_2, "field 'tv2'");
        target.tv2 = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.et_1, "field 'et1'");
        target.et1 = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'onViewClicked'");
        target.tvGetcode = (android.widget.TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = (android.widget.TextView) view;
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
     * Clears each reference that inject set, so the activity holds none of its views.
     */
    public static void reset(ixdafen.lingxiu.com.view.activity.FindPwdActivity target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.tv_tishi = null;
        target.tv1 = null;
        target.et2 = null;
        target.tv2 = null;
        target.et1 = null;
        target.tvGetcode = null;
        target.tvNext = null;
    }
}
