/*
 * Connects the four views of one check-list row (an icon, a title, an arrow and content) to the
 * fields of MyAdapter's ViewHolder. The holder's constructor calls this through ButterKnife.inject
 * with the inflated row. reset sets the same four fields back to null.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class VINMessageDetilActivity$MyAdapter$ViewHolder$$ViewInjector {
  /**
   * Every id is required, so a row layout that lacks any of the four ids makes the finder fail
   * during inject.
   */
  public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.VINMessageDetilActivity.MyAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title, "field 'ivTitle'");
    target.ivTitle = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_jiantou, "field 'ivJiantou'");
    target.ivJiantou = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) view;
  }

  /**
   * Sets to null exactly the fields that inject assigned.
   */
  public static void reset(ixdafen.lingxiu.com.view.activity.VINMessageDetilActivity.MyAdapter.ViewHolder target) {
    target.ivTitle = null;
    target.tvTitle = null;
    target.ivJiantou = null;
    target.tvContent = null;
  }
}
