/*
 * Binds the fee-explanation screen's back image, title and text view into ReportActivity's fields.
 * No click listeners are set. reset clears the three fields.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class ReportActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ReportActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shuoming, "field 'tvShuoMing'");
    target.tvShuoMing = (TextView) view;
  }

  public static void reset(ReportActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvShuoMing = null;
  }
}
