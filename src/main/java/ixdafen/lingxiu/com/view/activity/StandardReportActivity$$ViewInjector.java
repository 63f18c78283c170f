/*
 * Binds StandardReportActivity's annotated view fields to views from its layout, and clears them
 * again. inject looks up each view id through the ButterKnife Finder, casts it, and stores it in
 * the matching field on the activity. reset sets all those fields to null.
 * ButterKnife.inject(this) in the activity's onCreate leads to inject, and ButterKnife.reset(this)
 * in onDestroy leads to reset, so the fields hold views only between those two calls.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.widgets.NotScrollListView;

public class StandardReportActivity$$ViewInjector {
  /**
   * source is the object the views are looked up in; for an activity it is the activity itself.
   * Each assignment depends only on its own lookup, so the order of the pairs below does not
   * matter.
   */
  public static void inject(ButterKnife.Finder finder, final StandardReportActivity target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent from the inflated
    // layout. The quoted field text is used in that error message to name the field that failed to
    // bind.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    // A plain cast, so a view of another type under this id fails here with a ClassCastException
    // rather than later.
    target.ivBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_standard, "field 'tvStandard'");
    target.tvStandard = (TextView) view;
    view = finder.findRequiredView(source, R.id.aa, "field 'aa'");
    target.aa = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_guide_price, "field 'tvGuidePrice'");
    target.tvGuidePrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_price, "field 'llPrice'");
    target.llPrice = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.report_price, "field 'reportPrice'");
    target.reportPrice = (TextView) view;
    // Both list fields are cast to the project's NotScrollListView, so the layout must declare
    // that class for lv_baoyang and lv_pic, not a plain ListView.
    view = finder.findRequiredView(source, R.id.lv_baoyang, "field 'lvBaoyang'");
    target.lvBaoyang = (NotScrollListView) view;
    view = finder.findRequiredView(source, R.id.tv_shouxufei, "field 'tvShouxufei'");
    target.tvShouxufei = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shuoming, "field 'tvShuoming'");
    target.tvShuoming = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_qujian1, "field 'tvQujian1'");
    target.tvQujian1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_qujian1_price, "field 'tvQujian1Price'");
    target.tvQujian1Price = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_qujian2, "field 'tvQujian2'");
    target.tvQujian2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_qujian2_price, "field 'tvQujian2Price'");
    target.tvQujian2Price = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_qujian3, "field 'tvQujian3'");
    target.tvQujian3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_detil, "field 'tvDetil'");
    target.tvDetil = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_qujian3_price, "field 'tvQujian3Price'");
    target.tvQujian3Price = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_qujian4, "field 'tvQujian4'");
    target.tvQujian4 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_qujian4_price, "field 'tvQujian4Price'");
    target.tvQujian4Price = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_high_report, "field 'tvHighReport'");
    target.tvHighReport = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_pic, "field 'lv_pic'");
    target.lv_pic = (NotScrollListView) view;
  }

  /**
   * Nulls every field set by inject so the activity stops referencing its view tree. Any code that
   * reads these fields after this call sees null.
   */
  public static void reset(StandardReportActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvLocation = null;
    target.tvTime = null;
    target.tvDistance = null;
    target.tvStandard = null;
    target.aa = null;
    target.tvGuidePrice = null;
    target.tvPrice = null;
    target.llPrice = null;
    target.reportPrice = null;
    target.lvBaoyang = null;
    target.tvShouxufei = null;
    target.tvShuoming = null;
    target.tvQujian1 = null;
    target.tvQujian1Price = null;
    target.tvQujian2 = null;
    target.tvQujian2Price = null;
    target.tvQujian3 = null;
    target.tvDetil = null;
    target.tvQujian3Price = null;
    target.tvQujian4 = null;
    target.tvQujian4Price = null;
    target.tvHighReport = null;
    target.lv_pic = null;
  }
}
