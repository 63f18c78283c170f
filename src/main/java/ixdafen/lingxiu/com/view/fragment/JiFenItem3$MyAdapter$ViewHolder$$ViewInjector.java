/*
 * Fills a JiFenItem3 row holder's tvJiFen from a row view by id, failing if that view is absent;
 * reset sets the field back to null.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class JiFenItem3$MyAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final JiFenItem3.MyAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_jifen, "field 'tvJiFen'");
    target.tvJiFen = (TextView) view;
  }

  public static void reset(JiFenItem3.MyAdapter.ViewHolder target) {
    target.tvJiFen = null;
  }
}
