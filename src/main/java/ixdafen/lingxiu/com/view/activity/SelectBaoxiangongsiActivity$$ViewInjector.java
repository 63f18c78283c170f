/*
 * Binds the policy-company picker's views into SelectBaoxiangongsiActivity. inject finds the back
 * button, title and list by id under source, assigns them to the activity's fields, and wires the
 * back click to the no-argument onViewClicked. reset nulls the three fields.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class SelectBaoxiangongsiActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectBaoxiangongsiActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // The clicked view is dropped because onViewClicked takes no arguments.
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (ListView) view;
  }

  public static void reset(SelectBaoxiangongsiActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.listView = null;
  }
}
