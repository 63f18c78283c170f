/*
 * Binds KuanXunDetailActivity's back arrow, header title, and the news item's title, time and
 * content views by id, failing if any id is missing. No listeners are attached here because the
 * activity sets its own. reset nulls all five fields.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class KuanXunDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ixdafen.lingxiu.com.view.activity.KuanXunDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'im_back'");
    target.im_back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.kuaixun_detail_title, "field 'kx_title'");
    target.kx_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.kuaixun_detail_time, "field 'kx_time'");
    target.kx_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.kuaixun_detail_content, "field 'kx_content'");
    target.kx_content = (TextView) view;
  }

  /**
   * Clears the five fields set by inject, releasing the activity's references to those views.
   */
  public static void reset(ixdafen.lingxiu.com.view.activity.KuanXunDetailActivity target) {
    target.im_back = null;
    target.tvTitle = null;
    target.kx_title = null;
    target.kx_time = null;
    target.kx_content = null;
  }
}
