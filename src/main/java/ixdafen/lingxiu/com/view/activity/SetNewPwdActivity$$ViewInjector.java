/*
 * Wires the password-reset screen's views into the fields of a SetNewPwdActivity and routes their
 * clicks back to it. inject looks up each id in the given source through the finder, casts the
 * view to the field's widget type and stores it. Three of the views also get a listener that
 * passes the tapped view to onViewClicked, which tells them apart by id. reset undoes the field
 * assignments of inject on the same target.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class SetNewPwdActivity$$ViewInjector {
    /**
     * Each lookup is required: when an id is missing from the source, the finder fails with the
     * quoted description instead of leaving the field null. Each cast must match the widget type
     * in the layout, or a ClassCastException is thrown.
     */
    public static void inject(ButterKnife.Finder finder, final SetNewPwdActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = (ImageView) view;
        // The back arrow, the get-code button and the next button share one handler, so
        // onViewClicked must switch on the view id.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        // The title is stored straight from the lookup because it needs no listener.
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_tishi, "field 'tv_tishi'");
        target.tv_tishi = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
        target.tv1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.et_2, "field 'et2'");
        target.et2 = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_2, "field 'tv2'");
        target.tv2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.et_1, "field 'et1'");
        target.et1 = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'onViewClicked'");
        target.tvGetcode = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
    }

    /**
     * Drops the references to the nine bound views so the activity no longer holds them; the click
     * listeners set in inject stay on the views.
     */
    public static void reset(SetNewPwdActivity target) {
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
