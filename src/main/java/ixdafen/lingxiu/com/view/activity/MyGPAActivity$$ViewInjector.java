/*
 * Binds the views of the points screen to the matching fields of MyGPAActivity, and wires two of
 * them, the back icon and the explanation link, to its single onViewClicked handler. inject must
 * run after the layout is set, because every lookup is a required one. reset clears the same five
 * fields.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class MyGPAActivity$$ViewInjector {
  /**
   * Each required lookup fails with the quoted description if the id is missing from source.
   * target is final so that the anonymous listeners can reach it.
   */
  public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.MyGPAActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    // The listener passes the clicked view on unchanged, so onViewClicked can tell the two sources
    // apart by id.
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
    view = finder.findRequiredView(source, R.id.tv_jifen, "field 'tv_jifen'");
    target.tv_jifen = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_jifenshuoming, "field 'tvJifenshuoming' and method 'onViewClicked'");
    target.tvJifenshuoming = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lv_jilu, "field 'lvJilu'");
    target.lvJilu = (ListView) view;
  }

  public static void reset(ixdafen.lingxiu.com.view.activity.MyGPAActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tv_jifen = null;
    target.tvJifenshuoming = null;
    target.lvJilu = null;
  }
}
