/*
 * Connects the five text views of one maintenance row (type, time, item, material and mileage) to
 * the fields of MyAdapter1's ViewHolder. inject runs from the holder's constructor on each newly
 * inflated row. reset sets the same fields back to null.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class VINMessageDetilActivity$MyAdapter1$ViewHolder$$ViewInjector {
  /**
   * All five ids are looked up with findRequiredView, so the row layout must contain each of them.
   */
  public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.VINMessageDetilActivity.MyAdapter1.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.xiangmu, "field 'xiangmu'");
    target.xiangmu = (TextView) view;
    view = finder.findRequiredView(source, R.id.cailiao, "field 'cailiao'");
    target.cailiao = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_licheng, "field 'tvLicheng'");
    target.tvLicheng = (TextView) view;
  }

  /**
   * Sets every field that inject filled back to null.
   */
  public static void reset(ixdafen.lingxiu.com.view.activity.VINMessageDetilActivity.MyAdapter1.ViewHolder target) {
    target.tvType = null;
    target.tvTime = null;
    target.xiangmu = null;
    target.cailiao = null;
    target.tvLicheng = null;
  }
}
