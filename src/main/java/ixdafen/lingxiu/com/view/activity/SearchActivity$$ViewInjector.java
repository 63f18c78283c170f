/*
 * Binds SearchActivity's six view fields to views found by id in a source object, and wires the
 * back icon and the search text to the activity's shared click handler. inject must run before any
 * of those fields is read. reset sets every field back to null so the activity no longer holds its
 * views.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class SearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.SearchActivity target, Object source) {
    View view;
    // findRequiredView does not hand back a missing view, and the description string names the
    // field and method so a failed lookup points at this binding.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (android.widget.ImageView) view;
    // Both click listeners pass the clicked view on, so onViewClicked tells the back icon and the
    // search text apart by view id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.svpi, "field 'svpi'");
    target.svpi = (ixdafen.lingxiu.com.widgets.SimpleViewPagerIndicator) view;
    view = finder.findRequiredView(source, R.id.vp_search, "field 'vpSearch'");
    target.vpSearch = (ixdafen.lingxiu.com.widgets.LazyViewPager) view;
  }

  public static void reset(ixdafen.lingxiu.com.view.activity.SearchActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.svpi = null;
    target.vpSearch = null;
  }
}
