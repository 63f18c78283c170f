/*
 * Fills the six fields of one used-car list row holder from an inflated row view. The holder's
 * constructor triggers this through ButterKnife.inject(this, view). Every field uses
 * findRequiredView, so a row layout missing any of these ids fails at inflation time. reset nulls
 * all six fields.
 */
package ixdafen.lingxiu.com.view.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class UsedCarActivity$MyAdapter$ViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, UsedCarActivity.MyAdapter.ViewHolder target, Object source)
  {
    target.ivCar = ((ImageView)finder.findRequiredView(source, R.id.iv_car, "field 'ivCar'"));
    target.tvBrand = ((TextView)finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand'"));
    target.tvCity = ((TextView)finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'"));
    target.tvKuanshi = ((TextView)finder.findRequiredView(source, R.id.tv_kuanshi, "field 'tvKuanshi'"));
    target.detil = ((TextView)finder.findRequiredView(source, R.id.detil, "field 'detil'"));
    target.tvParice = ((TextView)finder.findRequiredView(source, R.id.tv_parice, "field 'tvParice'"));
  }
  
  public static void reset(UsedCarActivity.MyAdapter.ViewHolder target)
  {
    target.ivCar = null;
    target.tvBrand = null;
    target.tvCity = null;
    target.tvKuanshi = null;
    target.detil = null;
    target.tvParice = null;
  }
}
