/*
 * Fills the seven fields of one list row's holder from that row's views by id. Every lookup must
 * succeed, and no click listener is attached here. reset nulls all seven fields.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class ScanListActivity$MyAdapter$ViewHolder$$ViewInjector {
  /**
   * source is the inflated row view passed to the holder's constructor, so each id is looked up
   * only inside that one row.
   */
  public static void inject(ButterKnife.Finder finder, final ScanListActivity.MyAdapter.ViewHolder target, Object source) {
    View view;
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
    // The id ll_lookdetil goes into the field lookDetil, whose click listener the adapter sets on
    // every bind.
    view = finder.findRequiredView(source, R.id.ll_lookdetil, "field 'lookDetil'");
    target.lookDetil = (LinearLayout) view;
  }

  public static void reset(ScanListActivity.MyAdapter.ViewHolder target) {
    target.tvState = null;
    target.ivTitle = null;
    target.tvBrand = null;
    target.tvKuanshi = null;
    target.detil = null;
    target.tvPrice = null;
    target.lookDetil = null;
  }
}
