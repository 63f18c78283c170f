/*
 * Binds and clears the five view fields of one row holder in the fragment's maintenance-record
 * adapter. It is reached through ButterKnife.inject in that holder's constructor, with the row
 * view as source. A row layout that lacks any of these ids, or holds a non-TextView under one,
 * makes injection throw when the row is first inflated.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class FragmentHighReport$MyBaoyangAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.fragment.FragmentHighReport.MyBaoyangAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.xiangmu, "field 'xiangmu'");
    target.xiangmu = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.cailiao, "field 'cailiao'");
    target.cailiao = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_licheng, "field 'tvLicheng'");
    target.tvLicheng = (android.widget.TextView) view;
  }

  /**
   * Clears exactly the fields that inject sets.
   */
  public static void reset(ixdafen.lingxiu.com.view.fragment.FragmentHighReport.MyBaoyangAdapter.ViewHolder target) {
    target.tvType = null;
    target.tvTime = null;
    target.xiangmu = null;
    target.cailiao = null;
    target.tvLicheng = null;
  }
}
