/*
 * Binds the report detail screen's back icon, title, share label and web view from source by id,
 * and casts each into the matching field of target. findRequiredView fails on a missing id, so
 * every one of these views must exist in the layout. The back icon calls the no-argument
 * onViewClicked and the share label calls the View-taking overload. reset nulls the same four
 * fields.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class RepotDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RepotDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onViewClicked();
        }
      });
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          // Passes the clicked view so the handler can branch on its id.
          target.onViewClicked(p0);
        }
      });
    target.webView01 = (WebView) finder.findRequiredView(source, R.id.webview01, "field 'webView01'");
  }

  public static void reset(RepotDetailActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.webView01 = null;
  }
}
