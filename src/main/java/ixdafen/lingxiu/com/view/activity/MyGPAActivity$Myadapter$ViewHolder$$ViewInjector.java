/*
 * Fills the three text fields of one points-history row holder from the row view passed as source,
 * and reset sets them back to null. All three ids must exist in that row layout, or the lookup
 * fails.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class MyGPAActivity$Myadapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ixdafen.lingxiu.com.view.activity.MyGPAActivity.Myadapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
  }

  public static void reset(ixdafen.lingxiu.com.view.activity.MyGPAActivity.Myadapter.ViewHolder target) {
    target.tvTitle = null;
    target.tvNumber = null;
    target.tvTime = null;
  }
}
