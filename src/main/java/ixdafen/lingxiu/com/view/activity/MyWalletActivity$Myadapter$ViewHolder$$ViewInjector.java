/*
 * Fills a wallet record row holder with its title, amount and time text views from one inflated
 * row, and reset nulls those three fields.
 */
package ixdafen.lingxiu.com.view.activity;

import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class MyWalletActivity$Myadapter$ViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MyWalletActivity.Myadapter.ViewHolder target, Object source)
  {
    // This tv_title is looked up inside the row passed as source, so it is a different view from
    // the activity's own title.
    target.tvTitle = ((TextView)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"));
    target.tvNumber = ((TextView)finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'"));
    target.tvTime = ((TextView)finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"));
  }

  public static void reset(MyWalletActivity.Myadapter.ViewHolder target)
  {
    target.tvTitle = null;
    target.tvNumber = null;
    target.tvTime = null;
  }
}
