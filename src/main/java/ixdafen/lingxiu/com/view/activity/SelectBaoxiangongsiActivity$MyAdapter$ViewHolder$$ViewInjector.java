/*
 * Binds the single text view of one company row into its ViewHolder by id, and reset clears it
 * again; the adapter fills its text from each entry's title.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class SelectBaoxiangongsiActivity$MyAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectBaoxiangongsiActivity.MyAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = (TextView) view;
  }

  public static void reset(SelectBaoxiangongsiActivity.MyAdapter.ViewHolder target) {
    target.tvBankName = null;
  }
}
