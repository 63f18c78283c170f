/*
 * Fills one question row's ViewHolder with its question text, reply count and clickable container,
 * looked up in the inflated row view. The ViewHolder constructor calls inject with that row view
 * as the source, and reset nulls the same three fields.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class QuestionActivity$Myadapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.QuestionActivity.Myadapter.ViewHolder target, Object source) {
        View view;
        // Each lookup is required, so a row layout without tv_wenti, tv_num or ll_wenti fails here
        // rather than later in getView.
        view = finder.findRequiredView(source, R.id.tv_wenti, "field 'tvWenTi'");
        target.tvWenTi = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
        target.tvNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_wenti, "field 'llWenTi'");
        target.llWenTi = (LinearLayout) view;
    }

    /**
     * Clears the holder's three view references; the row view itself is not touched.
     */
    public static void reset(ixdafen.lingxiu.com.view.activity.QuestionActivity.Myadapter.ViewHolder target) {
        target.tvWenTi = null;
        target.tvNum = null;
        target.llWenTi = null;
    }
}
