/*
 * Binds GPAInstructionsActivity's back button, title and two text views by layout id. Taps on the
 * back button call target.onViewClicked() with no argument, and reset sets all four fields to
 * null.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class GPAInstructionsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.GPAInstructionsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // The tapped view is dropped here because the target's handler takes no parameter.
          target.onViewClicked();
        }
      });
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_jifen_title, "field 'tvJifenTitle'");
    target.tvJifenTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) view;
  }
  /**
   * Releases all four view fields; they are unusable until inject runs again.
   */
  public static void reset(ixdafen.lingxiu.com.view.activity.GPAInstructionsActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvJifenTitle = null;
    target.tvContent = null;
  }
}
