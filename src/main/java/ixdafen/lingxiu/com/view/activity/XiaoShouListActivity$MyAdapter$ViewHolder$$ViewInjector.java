/*
 * Binds a user-list row holder: inject finds eight required views under the row view, one
 * ImageView and seven TextViews, and casts each one into its field. reset sets all eight back to
 * null so the holder drops its references to the row.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class XiaoShouListActivity$MyAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ixdafen.lingxiu.com.view.activity.XiaoShouListActivity.MyAdapter.ViewHolder target, Object source) {
    View view;
    // Each lookup throws when its id is missing, so the row layout must contain all eight ids, and
    // each view's class must match the cast or a ClassCastException follows.
    view = finder.findRequiredView(source, R.id.iv_touxiang, "field 'ivTouxiang'");
    target.ivTouxiang = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_carName, "field 'tvCarName'");
    target.tvCarName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'tvTel'");
    target.tvTel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_usertype, "field 'tvUsertype'");
    target.tvUsertype = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) view;
  }

  public static void reset(ixdafen.lingxiu.com.view.activity.XiaoShouListActivity.MyAdapter.ViewHolder target) {
    target.ivTouxiang = null;
    target.tvName = null;
    target.tvCarName = null;
    target.tvAddress = null;
    target.tvTel = null;
    target.tvState = null;
    target.tvUsertype = null;
    target.tvDate = null;
  }
}
