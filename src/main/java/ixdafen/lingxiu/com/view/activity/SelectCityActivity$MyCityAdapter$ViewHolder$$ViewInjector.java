/*
 * Binds the single tvBankName TextView of a SelectCityActivity.MyCityAdapter row holder. inject
 * looks up tv_bank_name inside the row view passed as source, and reset sets the field back to
 * null.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class SelectCityActivity$MyCityAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.SelectCityActivity.MyCityAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = (TextView) view;
  }

  public static void reset(ixdafen.lingxiu.com.view.activity.SelectCityActivity.MyCityAdapter.ViewHolder target) {
    target.tvBankName = null;
  }
}
