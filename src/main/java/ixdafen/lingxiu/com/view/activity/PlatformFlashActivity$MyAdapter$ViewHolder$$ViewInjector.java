/*
 * Binds the title and time text views of one news row onto its ViewHolder, and reset sets both
 * back to null.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class PlatformFlashActivity$MyAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.PlatformFlashActivity.MyAdapter.ViewHolder target, Object source) {
    View view;
    // The row layout must hold both ids, since each is looked up as required.
    view = finder.findRequiredView(source, R.id.kx_item_title, "field 'tvtitle'");
    target.tvtitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.kx_item_time, "field 'tvtime'");
    target.tvtime = (TextView) view;
  }

  public static void reset(ixdafen.lingxiu.com.view.activity.PlatformFlashActivity.MyAdapter.ViewHolder target) {
    target.tvtitle = null;
    target.tvtime = null;
  }
}
