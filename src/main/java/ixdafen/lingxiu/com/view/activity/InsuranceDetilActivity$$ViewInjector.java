/*
 * Binds the activity's view fields to the views found by id in a source, and wires both clickable
 * views to the activity's onViewClicked. reset clears the same fields, so inject must run first
 * and reset undoes it.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class InsuranceDetilActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.InsuranceDetilActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field and the
    // method for that error. The one local view is reused for each lookup in turn.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (android.widget.ImageView) view;
    // The listener passes the clicked view through, so onViewClicked can tell the back view and
    // the pay view apart by id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.lv_baodan, "field 'lvBaodan'");
    target.lvBaodan = (ixdafen.lingxiu.com.widgets.NotScrollListView) view;
    view = finder.findRequiredView(source, R.id.tv_title3, "field 'tvTitle3'");
    target.tvTitle3 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.lv_lipei, "field 'lvLipei'");
    target.lvLipei = (ixdafen.lingxiu.com.widgets.NotScrollListView) view;
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Nulls exactly the seven fields that inject sets, which drops the activity's references to its
   * views.
   */
  public static void reset(ixdafen.lingxiu.com.view.activity.InsuranceDetilActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvTitle2 = null;
    target.lvBaodan = null;
    target.tvTitle3 = null;
    target.lvLipei = null;
    target.tvPay = null;
  }
}
