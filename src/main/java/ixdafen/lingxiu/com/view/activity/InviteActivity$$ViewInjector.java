/*
 * Binds the invite screen's views to InviteActivity. Each required view is looked up by id in the
 * source, stored in the matching field, and the back arrow and right-hand text get click
 * listeners. inject must run before the fields are used, and reset clears all four fields.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class InviteActivity$$ViewInjector {
  /**
   * Each lookup carries a description naming the field and method it serves, so a missing id
   * reports which binding failed.
   */
  public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.InviteActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    // The back arrow calls the no-argument onViewClicked, and tv_right calls the View overload;
    // the two handlers differ only by their parameters.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = (WebView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // Passes the clicked view so the handler can switch on its id.
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Nulls the four view fields; the click listeners set in inject stay on the views.
   */
  public static void reset(ixdafen.lingxiu.com.view.activity.InviteActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.webview = null;
    target.tvRight = null;
  }
}
