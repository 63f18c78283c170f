/*
 * Binds the payment-method layout to a PayActivity's fields. It routes six clickable views to the
 * single onViewClicked(View): the back icon, both check marks, the pay button and both method
 * rows. inject looks each id up through the Finder, casts and stores it, then attaches a
 * forwarding listener to the clickable ones. reset nulls the ten fields inject fills.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class PayActivity$$ViewInjector {
  /**
   * A missing id throws from findRequiredView, naming the field in the message, and stops binding
   * at that point. A wrong widget class fails the cast.
   */
  public static void inject(ButterKnife.Finder finder, final PayActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
    target.imageView2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_account_state, "field 'tvAccountState'");
    target.tvAccountState = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = (TextView) view;
    // The check icon and its row, bound below, both forward to the same handler. There both select
    // Zhifubao, so tapping either gives the same result.
    view = finder.findRequiredView(source, R.id.check_zhifubao, "field 'checkZhifubao' and method 'onViewClicked'");
    target.checkZhifubao = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.check_weixin, "field 'checkWeixin' and method 'onViewClicked'");
    target.checkWeixin = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The pay button's click reaches the handler branch that picks the payment call from the
    // current selection.
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_zhifubao, "field 'llZhifubao' and method 'onViewClicked'");
    target.llZhifubao = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_weixin, "field 'llWeixin' and method 'onViewClicked'");
    target.llWeixin = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Drops the activity's references to the ten bound views; the listeners set in inject are not
   * removed.
   */
  public static void reset(PayActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.imageView2 = null;
    target.tvAccountState = null;
    target.tvAccount = null;
    target.checkZhifubao = null;
    target.checkWeixin = null;
    target.tvPay = null;
    target.llZhifubao = null;
    target.llWeixin = null;
  }
}
