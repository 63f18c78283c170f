/*
 * Binds the garage screen's views to MyGarageActivity: the back icon, the title, the right-hand
 * action text and the car list. The back icon and the action text both get listeners that forward
 * the clicked view to onViewClicked, which uses the id to choose between closing the screen and
 * opening the add-car screen. reset nulls the four fields.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class MyGarageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.MyGarageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    // tvRight is a required lookup even though the activity only makes it visible in initView, so
    // the view must exist in the layout either way.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lv_garage, "field 'lvGarage'");
    target.lvGarage = (ListView) view;
  }

  public static void reset(ixdafen.lingxiu.com.view.activity.MyGarageActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.lvGarage = null;
  }
}
