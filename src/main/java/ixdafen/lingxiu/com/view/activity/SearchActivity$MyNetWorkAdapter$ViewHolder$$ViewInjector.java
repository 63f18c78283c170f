/*
 * Binds the three views of one service-network row (image, name, location) into a
 * SearchActivity.MyNetWorkAdapter.ViewHolder, looked up by id in the inflated row, and reset nulls
 * them again; ButterKnife.inject in the holder's constructor leads here once per newly inflated
 * row.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class SearchActivity$MyNetWorkAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.SearchActivity.MyNetWorkAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_wangdian, "field 'ivWangdian'");
    target.ivWangdian = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = (android.widget.TextView) view;
  }

  public static void reset(ixdafen.lingxiu.com.view.activity.SearchActivity.MyNetWorkAdapter.ViewHolder target) {
    target.ivWangdian = null;
    target.tvName = null;
    target.tvLocation = null;
  }
}
