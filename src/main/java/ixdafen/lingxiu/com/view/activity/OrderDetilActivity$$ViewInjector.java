/*
 * Binds each view of the order-detail layout to the matching field of an OrderDetilActivity and
 * wires three click sources to its onViewClicked. inject looks every id up on the source through
 * the given ButterKnife Finder, casts the view to the field's declared widget type and stores it.
 * For the ids that also take clicks, it attaches a listener right after the lookup. reset nulls
 * the same fields, so the pair is used in order: inject once the layout exists, and reset when the
 * views are let go.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class OrderDetilActivity$$ViewInjector {
  /**
   * Lookups run in a fixed sequence. A missing id makes findRequiredView throw, with the
   * description string in the message, and stops binding there, so later fields stay unset. Each
   * cast also fails if the layout declares a different widget class for that id.
   */
  public static void inject(ButterKnife.Finder finder, final OrderDetilActivity target, Object source) {
    // One local is reused for every lookup, so each listener below must be attached before the
    // next assignment overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    // The anonymous listener captures the final target and forwards the clicked view, so
    // onViewClicked can branch on its id.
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
    view = finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand'");
    target.tvBrand = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_kuanshi, "field 'tvKuanshi'");
    target.tvKuanshi = (TextView) view;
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
    view = finder.findRequiredView(source, R.id.tv_price_new, "field 'tvPriceNew'");
    target.tvPriceNew = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_price, "field 'llPrice'");
    target.llPrice = (LinearLayout) view;
    // Stored without a cast because the field is a plain View, so any widget class at this id is
    // accepted; the same holds for view2 below.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.tv_top, "field 'tvTop'");
    target.tvTop = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_expect_time, "field 'tvExpectTime'");
    target.tvExpectTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price1, "field 'tvPrice1'");
    target.tvPrice1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price2, "field 'tvPrice2'");
    target.tvPrice2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price3, "field 'tvPrice3'");
    target.tvPrice3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price4, "field 'tvPrice4'");
    target.tvPrice4 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price5, "field 'tvPrice5'");
    target.tvPrice5 = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_biaoqian, "field 'ivBiaoqian'");
    target.ivBiaoqian = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_biaoqian, "field 'llBiaoqian'");
    target.llBiaoqian = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_shougou, "field 'tvShougou'");
    target.tvShougou = (TextView) view;
    view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.ll_shougou, "field 'llShougou'");
    target.llShougou = (RelativeLayout) view;
    // Like the back icon, this container both fills a field and forwards its clicks to the shared
    // handler.
    view = finder.findRequiredView(source, R.id.ll_erweima, "field 'llErweima' and method 'onViewClicked'");
    target.llErweima = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Third and last click source; all three listeners call the same onViewClicked(View).
    view = finder.findRequiredView(source, R.id.tv_pingjia, "field 'tvPingjia' and method 'onViewClicked'");
    target.tvPingjia = (TextView) view;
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
   * Clears exactly the fields inject assigned. The listeners stay attached to the views, but the
   * activity no longer holds references to them.
   */
  public static void reset(OrderDetilActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvBrand = null;
    target.tvKuanshi = null;
    target.tvLocation = null;
    target.tvTime = null;
    target.tvDistance = null;
    target.tvStandard = null;
    target.aa = null;
    target.tvGuidePrice = null;
    target.tvPriceNew = null;
    target.llPrice = null;
    target.view = null;
    target.tvTop = null;
    target.tvPrice = null;
    target.tvExpectTime = null;
    target.tvPrice1 = null;
    target.tvPrice2 = null;
    target.tvPrice3 = null;
    target.tvPrice4 = null;
    target.tvPrice5 = null;
    target.ivBiaoqian = null;
    target.llBiaoqian = null;
    target.tvShougou = null;
    target.view2 = null;
    target.llShougou = null;
    target.llErweima = null;
    target.tvPingjia = null;
  }
}
