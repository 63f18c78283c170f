/*
 * Binds LimitIngoingActivity's back arrow, header title, tab indicator and lazy pager by id,
 * failing if any id is missing, and routes back-arrow taps to onViewClicked. reset nulls the four
 * fields so the activity drops its view references.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.widgets.LazyViewPager;
import ixdafen.lingxiu.com.widgets.SimpleViewPagerIndicator;

public class LimitIngoingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.LimitIngoingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    // The listener calls onViewClicked on the captured target, which is why target is declared
    // final.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.svpi, "field 'svpi'");
    target.svpi = (SimpleViewPagerIndicator) view;
    view = finder.findRequiredView(source, R.id.vp_limit_query, "field 'vpLimitQuery'");
    target.vpLimitQuery = (LazyViewPager) view;
  }

  public static void reset(ixdafen.lingxiu.com.view.activity.LimitIngoingActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.svpi = null;
    target.vpLimitQuery = null;
  }
}
