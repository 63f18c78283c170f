/*
 * Binds the activity's back button, title text and list view to its fields by resource id, and
 * makes a click on the back button call onViewClicked; reset sets the same three fields to null.
 * Each lookup is required, so a layout without one of these ids fails here with the quoted field
 * description.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.widgets.XListView;

public class ScanListHaHaActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.ScanListHaHaActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked();
        }
      });
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = (XListView) view;
  }

  public static void reset(ixdafen.lingxiu.com.view.activity.ScanListHaHaActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.lv = null;
  }
}
