/*
 * Binds the XListView with id lv from the given source into JiFenItem2.lv, failing through
 * findRequiredView if it is absent, and reset clears it.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.widgets.XListView;

public class JiFenItem2$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final JiFenItem2 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = (XListView) view;
  }

  public static void reset(JiFenItem2 target) {
    target.lv = null;
  }
}
