/*
 * Binds the record-list screen's views into the activity: inject finds each required view by id
 * under source, casts it to its field's type and stores it, and makes back-button clicks call
 * onViewClicked; reset sets the same four fields back to null.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.widgets.XListView;

public class WeiZhangDetilActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.WeiZhangDetilActivity target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tishi, "field 'tv_tishi'");
    target.tv_tishi = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_kuaixun, "field 'lvKuaixun'");
    target.lvKuaixun = (XListView) view;
  }

  public static void reset(ixdafen.lingxiu.com.view.activity.WeiZhangDetilActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tv_tishi = null;
    target.lvKuaixun = null;
  }
}
