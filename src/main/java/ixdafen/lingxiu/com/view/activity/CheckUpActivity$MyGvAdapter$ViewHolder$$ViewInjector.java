/*
 * Fills a dialog grid cell holder's state icon and position label from the cell view given as
 * source, each found by id and cast to its field type; reset clears both fields back to null.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class CheckUpActivity$MyGvAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.CheckUpActivity.MyGvAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_state, "field 'ivState'");
    target.ivState = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_weizhi, "field 'tvWeizhi'");
    target.tvWeizhi = (TextView) view;
  }

  public static void reset(ixdafen.lingxiu.com.view.activity.CheckUpActivity.MyGvAdapter.ViewHolder target) {
    target.ivState = null;
    target.tvWeizhi = null;
  }
}
