/*
 * Binds the evaluation list, title and back arrow of an ActivityEvaluate and sends back-arrow
 * clicks to its onClick; reset nulls the three fields and leaves the listener attached.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.widgets.XListView;

public class ActivityEvaluate$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ActivityEvaluate target, Object source) {
    View view;
    // The layout id eva_lv is bound to the field lv, and findRequiredView fails if that id is
    // missing.
    view = finder.findRequiredView(source, R.id.eva_lv, "field 'lv'");
    target.lv = (XListView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(ActivityEvaluate target) {
    target.lv = null;
    target.tv_title = null;
    target.iv_back = null;
  }
}
