/*
 * Binds NetWorkActivity's layout views into its fields and sends clicks on the back icon and the
 * phone text to its onViewClicked, which tells them apart by view id. inject runs once the layout
 * is set, and reset nulls each field again so the activity keeps no view references afterwards.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class NetWorkActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NetWorkActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source and uses the quoted text to name
    // the field in its error, so every field here is non-null once inject returns.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_title, "field 'ivTitle'");
    target.ivTitle = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.tvJieshao = (TextView) finder.findRequiredView(source, R.id.tv_jieshao, "field 'tvJieshao'");
  }

  /**
   * Clears the same seven fields that inject filled.
   */
  public static void reset(NetWorkActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivTitle = null;
    target.tvName = null;
    target.tvLocation = null;
    target.tvPhone = null;
    target.tvJieshao = null;
  }
}
