/*
 * Connects WebViewActivity's web view, back arrow and title to its fields. The view with id
 * webview goes into webView01. inject also makes a tap on the back arrow call onViewClicked, and
 * reset sets all three fields back to null.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class WebViewActivity$$ViewInjector {
  /**
   * The three ids are required, so the layout must contain each one or the finder fails.
   */
  public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.WebViewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView01'");
    target.webView01 = (WebView) view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked();
        }
      });
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * Sets to null the same three fields that inject filled.
   */
  public static void reset(ixdafen.lingxiu.com.view.activity.WebViewActivity target) {
    target.webView01 = null;
    target.ivBack = null;
    target.tvTitle = null;
  }
}
