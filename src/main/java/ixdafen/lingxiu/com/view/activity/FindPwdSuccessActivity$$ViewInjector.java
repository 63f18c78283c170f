/*
 * Binds the three views of the password-recovery success screen to the activity's fields by
 * resource ID, and sends clicks on the back icon and the login text to its onViewClicked. reset
 * clears those fields again.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class FindPwdSuccessActivity$$ViewInjector {
  /**
   * Each lookup is required, so a layout missing one of these IDs fails here, and the quoted
   * string names the field in the error.
   */
  public static void inject(ButterKnife.Finder finder, final FindPwdSuccessActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
    target.login = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  public static void reset(FindPwdSuccessActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.login = null;
  }
}
