/*
 * Binds the five view fields of SelectCityActivity to views found by id in a source, and clears
 * them again. inject must run after the layout holding these ids is in place. reset sets the same
 * five fields back to null.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class SelectCityActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.SelectCityActivity target, Object source) {
    View view;
    // findRequiredView throws, with the quoted description, when the id is not found, so a layout
    // without iv_back stops injection here. The listener forwards every tap on that view to
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_year, "field 'lvYear'");
    target.lvYear = (ListView) view;
    view = finder.findRequiredView(source, R.id.lv_month, "field 'lvMonth'");
    target.lvMonth = (ListView) view;
    view = finder.findRequiredView(source, R.id.fl_up, "field 'flUp'");
    target.flUp = (FrameLayout) view;
  }

  public static void reset(ixdafen.lingxiu.com.view.activity.SelectCityActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.lvYear = null;
    target.lvMonth = null;
    target.flUp = null;
  }
}
