/*
 * Fills a JiFenItem1 adapter row holder with its three TextViews, found by id in the row's view.
 * The Finder throws if any of those ids is absent. reset clears all three references.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class JiFenItem1$Myadapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, JiFenItem1.Myadapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv_2'");
    target.tv_2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_duihuan, "field 'tvDuiHuan'");
    target.tvDuiHuan = (TextView) view;
  }

  public static void reset(JiFenItem1.Myadapter.ViewHolder target) {
    target.tv = null;
    target.tv_2 = null;
    target.tvDuiHuan = null;
  }
}
