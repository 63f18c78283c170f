/*
 * Binds the six views of one used-car row into a SearchActivity.MyUsedCarAdapter.ViewHolder by
 * looking each id up in the inflated row and casting it to the field's type, and reset nulls all
 * six. The adapter fills brand, style, version and price text and the image, and hides the city
 * view, so every id here must exist in the row layout even where it is not shown.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class SearchActivity$MyUsedCarAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.SearchActivity.MyUsedCarAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_car, "field 'ivCar'");
    target.ivCar = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand'");
    target.tvBrand = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_kuanshi, "field 'tvKuanshi'");
    target.tvKuanshi = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.detil, "field 'detil'");
    target.detil = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_parice, "field 'tvParice'");
    target.tvParice = (android.widget.TextView) view;
  }

  public static void reset(ixdafen.lingxiu.com.view.activity.SearchActivity.MyUsedCarAdapter.ViewHolder target) {
    target.ivCar = null;
    target.tvBrand = null;
    target.tvCity = null;
    target.tvKuanshi = null;
    target.detil = null;
    target.tvParice = null;
  }
}
