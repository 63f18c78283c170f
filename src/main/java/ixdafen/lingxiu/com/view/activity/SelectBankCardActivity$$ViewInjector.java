/*
 * Binds the bank-card screen's views into SelectBankCardActivity. inject looks up each required
 * view by id under source, casts it into the matching activity field, and wires the back and
 * add-button clicks to onViewClicked with the clicked view. reset nulls the same five fields so
 * the activity no longer holds the views.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.widgets.XListView;

public class SelectBankCardActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectBankCardActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    // iv_back and tv_right both forward to the one onViewClicked, which tells them apart by the
    // clicked view's id.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = (XListView) view;
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in inject stay attached to the views.
   */
  public static void reset(SelectBankCardActivity target) {
    target.tvTitle = null;
    target.ivBack = null;
    target.lv = null;
    target.ivRight = null;
    target.tv_right = null;
  }
}
