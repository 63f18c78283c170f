/*
 * Fills the six views of one garage row holder, two images and four texts, from the row view
 * passed as source. Every lookup is required, so the row layout must contain all six ids, and a
 * view of the wrong class fails at the cast. reset sets the same fields back to null.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class MyGarageActivity$MyAdapter$ViewHolder$$ViewInjector {
  /**
   * target is the holder and source is the inflated row, so the ids are resolved inside that row
   * and not in the activity.
   */
  public static void inject(ButterKnife.Finder finder, ixdafen.lingxiu.com.view.activity.MyGarageActivity.MyAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bianji, "field 'tvBianji'");
    target.tvBianji = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_car, "field 'ivCar'");
    target.ivCar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand'");
    target.tvBrand = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_kuanshi, "field 'tvKuanshi'");
    target.tvKuanshi = (TextView) view;
    view = finder.findRequiredView(source, R.id.detil, "field 'detil'");
    target.detil = (TextView) view;
  }

  public static void reset(ixdafen.lingxiu.com.view.activity.MyGarageActivity.MyAdapter.ViewHolder target) {
    target.tvBianji = null;
    target.ivDelete = null;
    target.ivCar = null;
    target.tvBrand = null;
    target.tvKuanshi = null;
    target.detil = null;
  }
}
