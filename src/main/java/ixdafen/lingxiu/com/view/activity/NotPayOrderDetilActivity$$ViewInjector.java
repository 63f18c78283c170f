/*
 * Binds the twelve views of NotPayOrderDetilActivity into its fields and attaches click listeners
 * to five of them: iv_back, tv_cancel, look_detil, tv_pingjia and tv_pay. Each listener forwards
 * the clicked view to onViewClicked, which picks the action from the view id. A new clickable view
 * therefore needs both a listener here and a case there. reset clears every field that inject set.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class NotPayOrderDetilActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NotPayOrderDetilActivity target, Object source) {
    View view;
    // Each findRequiredView call fails if its id is missing from source, naming the field (and the
    // method, where listed) from the quoted text. As a result, the views are non-null after inject
    // returns.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // tvTitle and the next six fields are only assigned; no listener is attached to them.
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand'");
    target.tvBrand = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_kuanshi, "field 'tvKuanshi'");
    target.tvKuanshi = (TextView) view;
    view = finder.findRequiredView(source, R.id.detil, "field 'detil'");
    target.detil = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_freeze, "field 'tvFreeze'");
    target.tvFreeze = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_need_pay, "field 'tvNeedPay'");
    target.tvNeedPay = (TextView) view;
    // From here on, each view both fills its field and forwards clicks, matching the ids listed in
    // the activity's @OnClick.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.look_detil, "field 'lookDetil' and method 'onViewClicked'");
    target.lookDetil = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_pingjia, "field 'tvPingjia' and method 'onViewClicked'");
    target.tvPingjia = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = (TextView) view;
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
   * Sets all twelve fields back to null, mirroring inject, so the activity holds no view
   * references after unbinding.
   */
  public static void reset(NotPayOrderDetilActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvBrand = null;
    target.tvKuanshi = null;
    target.detil = null;
    target.tvPrice = null;
    target.tvFreeze = null;
    target.tvNeedPay = null;
    target.tvCancel = null;
    target.lookDetil = null;
    target.tvPingjia = null;
    target.tvPay = null;
  }
}
