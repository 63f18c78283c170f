/*
 * Binds the tabbed points screen's views to MyGPAHaHaActivity: the back icon, title, total,
 * explanation link, tab indicator and pager. The back icon and explanation link get listeners that
 * forward the clicked view to onViewClicked, which tells them apart by id. reset nulls the same
 * six fields.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.widgets.LazyViewPager;
import ixdafen.lingxiu.com.widgets.SimpleViewPagerIndicator;

public class MyGPAHaHaActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.MyGPAHaHaActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_jifen, "field 'tv_jifen'");
    target.tv_jifen = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_jifenshuoming, "field 'tvJifenshuoming' and method 'onViewClicked'");
    target.tvJifenshuoming = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The indicator and pager are cast to their own widget types, so a layout that puts a
    // different view class under these ids fails at the cast.
    view = finder.findRequiredView(source, R.id.svpi, "field 'svpi'");
    target.svpi = (SimpleViewPagerIndicator) view;
    view = finder.findRequiredView(source, R.id.vp_order, "field 'vpOrder'");
    target.vpOrder = (LazyViewPager) view;
  }

  public static void reset(ixdafen.lingxiu.com.view.activity.MyGPAHaHaActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tv_jifen = null;
    target.tvJifenshuoming = null;
    target.svpi = null;
    target.vpOrder = null;
  }
}
