/*
 * Binds the back arrow, title, tab indicator and pager of an ActivityEvaluateHaHa and sends
 * back-arrow clicks to onViewClicked; reset clears the four fields.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.widgets.LazyViewPager;
import ixdafen.lingxiu.com.widgets.SimpleViewPagerIndicator;

public class ActivityEvaluateHaHa$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ActivityEvaluateHaHa target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so every id here must be present.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    // The view is cast to SimpleViewPagerIndicator, so the layout must hold that type under svpi.
    view = finder.findRequiredView(source, R.id.svpi, "field 'svpi'");
    target.svpi = (SimpleViewPagerIndicator) view;
    // The layout id vp_order is bound to the field vpOrder.
    view = finder.findRequiredView(source, R.id.vp_order, "field 'vpOrder'");
    target.vpOrder = (LazyViewPager) view;
  }

  /**
   * The listener added in inject is left on the view.
   */
  public static void reset(ActivityEvaluateHaHa target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.svpi = null;
    target.vpOrder = null;
  }
}
