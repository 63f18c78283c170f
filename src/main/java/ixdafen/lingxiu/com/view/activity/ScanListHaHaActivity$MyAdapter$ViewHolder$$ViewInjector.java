/*
 * Fills a list row's holder with the eleven views of the row layout. It looks each one up by id in
 * the row's view and casts it to its field's type, and reset sets the same eleven fields to null.
 * inject runs once per inflated row, from the holder's constructor. The adapter then reuses that
 * holder through the row's tag, so the lookups are not repeated when a row is recycled.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class ScanListHaHaActivity$MyAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.ScanListHaHaActivity.MyAdapter.ViewHolder target, Object source) {
    View view;
    // Every lookup is required. If the row layout lacks any of these ids, findRequiredView throws
    // with the quoted field name in its message, so a row cannot be built with a view missing.
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_title, "field 'ivTitle'");
    target.ivTitle = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand'");
    target.tvBrand = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_kuanshi, "field 'tvKuanshi'");
    target.tvKuanshi = (TextView) view;
    view = finder.findRequiredView(source, R.id.detil, "field 'detil'");
    target.detil = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_erweima, "field 'tvErweima'");
    target.tvErweima = (TextView) view;
    view = finder.findRequiredView(source, R.id.look_detil, "field 'lookDetil'");
    target.lookDetil = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pingjia, "field 'tvPingjia'");
    target.tvPingjia = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay'");
    target.tvPay = (TextView) view;
  }

  public static void reset(ixdafen.lingxiu.com.view.activity.ScanListHaHaActivity.MyAdapter.ViewHolder target) {
    target.tvState = null;
    target.ivTitle = null;
    target.tvBrand = null;
    target.tvKuanshi = null;
    target.detil = null;
    target.tvPrice = null;
    target.tvCancel = null;
    target.tvErweima = null;
    target.lookDetil = null;
    target.tvPingjia = null;
    target.tvPay = null;
  }
}
