/*
 * Binds and clears the seven view fields of one row holder in the fragment's inspection-item list
 * adapter. The holder's constructor calls ButterKnife.inject(this, view), which reaches inject
 * with the freshly inflated row as source. Each id must exist in that row layout under the cast
 * type, or findRequiredView or the cast throws while the row is first built.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class FragmentHighReport$MyAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.fragment.FragmentHighReport.MyAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
    target.ivType = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_count1, "field 'tvCount1'");
    target.tvCount1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_state1, "field 'ivState1'");
    target.ivState1 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_count2, "field 'tvCount2'");
    target.tvCount2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_state2, "field 'ivState2'");
    target.ivState2 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.jiantou, "field 'jiantou'");
    target.jiantou = (android.widget.ImageView) view;
  }

  /**
   * Undoes inject field for field, so a field added to inject needs a matching null here.
   */
  public static void reset(ixdafen.lingxiu.com.view.fragment.FragmentHighReport.MyAdapter.ViewHolder target) {
    target.ivType = null;
    target.tvType = null;
    target.tvCount1 = null;
    target.ivState1 = null;
    target.tvCount2 = null;
    target.ivState2 = null;
    target.jiantou = null;
  }
}
