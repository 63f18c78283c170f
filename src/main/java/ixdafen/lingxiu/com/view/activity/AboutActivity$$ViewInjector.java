/*
 * Binds the views of the about screen to fields of an AboutActivity and sends clicks on the back
 * arrow and on the phone line to its onViewClicked handler. inject must run after the layout is
 * set, and reset drops the field references again.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class AboutActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AboutActivity target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field and method, when the id is absent from the
    // source, so each id here must exist in the layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) view;
    // The phone text shares the back arrow's handler, and onViewClicked tells the two apart by
    // view id.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_emil, "field 'tvEmil'");
    target.tvEmil = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_fax, "field 'tv_fax'");
    target.tv_fax = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_jianjie, "field 'tv_jianjie'");
    target.tv_jianjie = (TextView) view;
    view = finder.findRequiredView(source, R.id.version_name, "field 'version_name'");
    target.version_name = (TextView) view;
  }

  /**
   * Only the fields are cleared; the click listeners set in inject stay on the views.
   */
  public static void reset(AboutActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivLogo = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.tvEmil = null;
    target.tv_fax = null;
    target.tv_jianjie = null;
    target.version_name = null;
  }
}
