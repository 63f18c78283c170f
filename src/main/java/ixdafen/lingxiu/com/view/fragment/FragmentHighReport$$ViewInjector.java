/*
 * Binds each @InjectView field of FragmentHighReport to the view with the matching id under a
 * given root, and clears those fields again. In ButterKnife, ButterKnife.inject(this, view) in the
 * fragment's onCreateView reaches inject here, and ButterKnife.reset(this) in onDestroyView
 * reaches reset. The fields are therefore non-null only between those two calls. The fragment's
 * network callbacks test fields such as lv_pic and tvDetil for null because a reply can arrive
 * after reset has run. An id added to the layout and the fragment has to be added to both lists
 * here as well.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

/**
 * Holds only static methods and no fields, so nothing carries over from one fragment instance to
 * the next.
 */
public class FragmentHighReport$$ViewInjector {
  /**
   * Looks up every bound view under source through finder and casts it to the field's declared
   * widget type. findRequiredView throws when an id is absent from the layout, and the quoted
   * field name goes into its message. A view of another widget type fails the cast with
   * ClassCastException. Either failure stops the method partway, so the fields before it are set
   * and the later ones are left untouched.
   */
  public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.fragment.FragmentHighReport target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_detil, "field 'tvDetil'");
    target.tvDetil = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_standard, "field 'tvStandard'");
    target.tvStandard = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.aa, "field 'aa'");
    target.aa = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_guide_price, "field 'tvGuidePrice'");
    target.tvGuidePrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ll_price, "field 'llPrice'");
    target.llPrice = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.report_price, "field 'reportPrice'");
    target.reportPrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_zhiwei, "field 'tvZhiwei'");
    target.tvZhiwei = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_checkup_report, "field 'tvCheckupReport'");
    target.tvCheckupReport = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shouxufei, "field 'tvShouxufei'");
    target.tvShouxufei = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shuoming, "field 'tvShuoming'");
    target.tvShuoming = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_qujian1, "field 'tvQujian1'");
    target.tvQujian1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_qujian1_price, "field 'tvQujian1Price'");
    target.tvQujian1Price = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_qujian2, "field 'tvQujian2'");
    target.tvQujian2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_report_title, "field 'tv_report_title'");
    target.tv_report_title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_qujian2_price, "field 'tvQujian2Price'");
    target.tvQujian2Price = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_qujian3, "field 'tvQujian3'");
    target.tvQujian3 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_qujian3_price, "field 'tvQujian3Price'");
    target.tvQujian3Price = (android.widget.TextView) view;
    // The three list fields are cast to the app's NotScrollListView, so the layout must declare
    // lv_jiance, lv_baoyang and lv_pic with that class for the casts to succeed.
    view = finder.findRequiredView(source, R.id.lv_jiance, "field 'lv_jiance'");
    target.lv_jiance = (ixdafen.lingxiu.com.widgets.NotScrollListView) view;
    view = finder.findRequiredView(source, R.id.lv_baoyang, "field 'lv_baoyang'");
    target.lv_baoyang = (ixdafen.lingxiu.com.widgets.NotScrollListView) view;
    view = finder.findRequiredView(source, R.id.tv_qujian4, "field 'tvQujian4'");
    target.tvQujian4 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_qujian4_price, "field 'tvQujian4Price'");
    target.tvQujian4Price = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sell, "field 'tv_sell'");
    target.tv_sell = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.lv_pic, "field 'lv_pic'");
    target.lv_pic = (ixdafen.lingxiu.com.widgets.NotScrollListView) view;
  }

  /**
   * Sets back to null every field that inject assigns, one for one, so the fragment keeps no
   * reference to a destroyed view hierarchy. A field added to inject needs a matching line here.
   * Calling reset twice is harmless because it only writes nulls.
   */
  public static void reset(ixdafen.lingxiu.com.view.fragment.FragmentHighReport target) {
    target.tvDetil = null;
    target.tvLocation = null;
    target.tvTime = null;
    target.tvDistance = null;
    target.tvStandard = null;
    target.aa = null;
    target.tvGuidePrice = null;
    target.tvPrice = null;
    target.llPrice = null;
    target.reportPrice = null;
    target.imageView = null;
    target.tvZhiwei = null;
    target.tvName = null;
    target.tvCheckupReport = null;
    target.tvShouxufei = null;
    target.tvShuoming = null;
    target.tvQujian1 = null;
    target.tvQujian1Price = null;
    target.tvQujian2 = null;
    target.tv_state = null;
    target.tv_report_title = null;
    target.tvQujian2Price = null;
    target.tvQujian3 = null;
    target.tvQujian3Price = null;
    target.lv_jiance = null;
    target.lv_baoyang = null;
    target.tvQujian4 = null;
    target.tvQujian4Price = null;
    target.tv_sell = null;
    target.lv_pic = null;
  }
}
