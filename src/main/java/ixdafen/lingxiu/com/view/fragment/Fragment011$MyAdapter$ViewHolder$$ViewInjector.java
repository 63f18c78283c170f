/*
 * Copies the six views of a used-car list row into a ViewHolder's fields by resource id, with the
 * ButterKnife finder failing on any view that is absent. reset clears the same fields so the
 * holder no longer points at those views.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class Fragment011$MyAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Fragment011.MyAdapter.ViewHolder target, Object source) {
    View view;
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

  /**
   * Nulls the same six fields that inject fills, leaving the holder ready for another inject call.
   */
  public static void reset(Fragment011.MyAdapter.ViewHolder target) {
    target.ivCar = null;
    target.tvBrand = null;
    target.tvCity = null;
    target.tvKuanshi = null;
    target.detil = null;
    target.tvParice = null;
  }
}
