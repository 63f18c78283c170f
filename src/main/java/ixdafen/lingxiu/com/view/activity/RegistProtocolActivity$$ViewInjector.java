/*
 * Binds the agreement screen's back image, title and WebView into RegistProtocolActivity's fields.
 * A click on the back image goes to the activity's no-argument onViewClicked. reset clears all
 * three fields.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class RegistProtocolActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegistProtocolActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view) {
          // The handler takes no view argument, because the back image is the only click bound
          // here.
          target.onViewClicked();
        }
      });
    // The title is assigned directly from the lookup because it gets no listener.
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = (WebView) view;
  }

  public static void reset(RegistProtocolActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.webView = null;
  }
}
