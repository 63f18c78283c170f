/*
 * Binds the two price text views inside one recharge grid cell to a ViewHolder. The adapter calls
 * inject once for each newly inflated cell, and reset clears both fields.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class FleetCardRechargeActivity$MyAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FleetCardRechargeActivity.MyAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price_now, "field 'tvPriceNow'");
    target.tvPriceNow = (TextView) view;
  }

  public static void reset(FleetCardRechargeActivity.MyAdapter.ViewHolder target) {
    target.tvPrice = null;
    target.tvPriceNow = null;
  }
}
