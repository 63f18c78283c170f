/*
 * Binds one bank-card row's child views into its ViewHolder: the logo, the bank type text, the
 * last-digits text, the clickable row container and the delete button. inject finds each by id
 * under the row view, and reset nulls them again. No listeners are set here; the adapter attaches
 * the row and delete click handlers on every getView.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class SelectBankCardActivity$MyAdapter$ViewHolder$$ViewInjector {
  /**
   * source is the inflated row view that the ViewHolder constructor passes in.
   */
  public static void inject(ButterKnife.Finder finder, final SelectBankCardActivity.MyAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.rel_bank, "field 'relBank'");
    target.relBank = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = (TextView) view;
  }

  public static void reset(SelectBankCardActivity.MyAdapter.ViewHolder target) {
    target.ivLogo = null;
    target.tv = null;
    target.tvNum = null;
    target.relBank = null;
    target.tvDelete = null;
  }
}
