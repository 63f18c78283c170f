/*
 * Connects a fault-list child row holder to the location, count and state text views found by id
 * in the given row view, casting each to TextView; reset sets all three back to null. The string
 * passed with each lookup names the field in the error findRequiredView reports when that id is
 * missing.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class CheckUpActivity$Myadapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.CheckUpActivity.Myadapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_fault_location, "field 'tvFaultLocation'");
    target.tvFaultLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_fault_count, "field 'tvFaultCount'");
    target.tvFaultCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = (TextView) view;
  }

  public static void reset(ixdafen.lingxiu.com.view.activity.CheckUpActivity.Myadapter.ViewHolder target) {
    target.tvFaultLocation = null;
    target.tvFaultCount = null;
    target.tvState = null;
  }
}
