/*
 * Binds the view with id lv in a layout into the lv field of an EvaluateItem1, and sets that field
 * back to null on reset.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.widgets.XListView;

public class EvaluateItem1$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.fragment.EvaluateItem1 target, Object source) {
    View view;
    // A missing id makes this lookup throw.
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = (XListView) view;
  }

  public static void reset(ixdafen.lingxiu.com.view.fragment.EvaluateItem1 target) {
    target.lv = null;
  }
}
