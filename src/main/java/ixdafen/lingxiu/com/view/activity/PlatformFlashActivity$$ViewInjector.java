/*
 * Binds the flash-news screen's views by id onto its fields and makes a tap on the back icon call
 * onViewClicked; reset clears those fields again.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.widgets.XListView;

public class PlatformFlashActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.PlatformFlashActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted field and method names when the id is missing, so all
    // four views must be in the layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_kuaixun, "field 'lvKuaixun'");
    target.lvKuaixun = (XListView) view;
    view = finder.findRequiredView(source, R.id.tv_tishi, "field 'tvTiShi'");
    target.tvTiShi = (TextView) view;
  }

  /**
   * Drops every view reference that inject set, the inverse of inject.
   */
  public static void reset(ixdafen.lingxiu.com.view.activity.PlatformFlashActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.lvKuaixun = null;
    target.tvTiShi = null;
  }
}
