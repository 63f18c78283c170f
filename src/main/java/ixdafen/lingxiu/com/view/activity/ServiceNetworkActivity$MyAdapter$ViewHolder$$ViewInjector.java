/*
 * Fills the three views of a ServiceNetworkActivity outlet row holder from the row view passed as
 * source, and reset clears them. The holder's constructor triggers inject once for each newly
 * inflated row.
 */
package ixdafen.lingxiu.com.view.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class ServiceNetworkActivity$MyAdapter$ViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, ServiceNetworkActivity.MyAdapter.ViewHolder target, Object source)
  {
    target.ivWangdian = ((ImageView)finder.findRequiredView(source, R.id.iv_wangdian, "field 'ivWangdian'"));
    target.tvName = ((TextView)finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"));
    target.tvLocation = ((TextView)finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'"));
  }

  public static void reset(ServiceNetworkActivity.MyAdapter.ViewHolder target)
  {
    target.ivWangdian = null;
    target.tvName = null;
    target.tvLocation = null;
  }
}
