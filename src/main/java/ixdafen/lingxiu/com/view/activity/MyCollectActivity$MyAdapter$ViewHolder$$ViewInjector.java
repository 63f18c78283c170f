/*
 * Finds the seven views of one collection row inside the row's root view and stores them on that
 * row's ViewHolder. reset clears those fields again. No listeners are attached here, because the
 * adapter sets the checkbox listener itself.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class MyCollectActivity$MyAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyCollectActivity.MyAdapter.ViewHolder target, Object source) {
    View view;
    // Each lookup is required, so a row layout that lacks any of these ids fails as soon as the
    // holder is built.
    view = finder.findRequiredView(source, R.id.iv_check, "field 'ivCheck'");
    target.ivCheck = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_car, "field 'ivCar'");
    target.ivCar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand'");
    target.tvBrand = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_kuanshi, "field 'tvKuanshi'");
    target.tvKuanshi = (TextView) view;
    view = finder.findRequiredView(source, R.id.detil, "field 'detil'");
    target.detil = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_parice, "field 'tvParice'");
    target.tvParice = (TextView) view;
  }

  public static void reset(MyCollectActivity.MyAdapter.ViewHolder target) {
    target.ivCheck = null;
    target.ivCar = null;
    target.tvBrand = null;
    target.tvCity = null;
    target.tvKuanshi = null;
    target.detil = null;
    target.tvParice = null;
  }
}
