/*
 * Binds UsedCarActivity's back button, title and list fields from its layout. It also routes
 * back-button clicks to onViewClicked. reset nulls the three fields but leaves the click listener
 * attached.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.widgets.XListView;

public class UsedCarActivity$$ViewInjector
{
  /**
   * Each lookup fails if its id is missing from source. The back view is both stored and given a
   * listener that passes the clicked view to onViewClicked.
   */
  public static void inject(ButterKnife.Finder finder, final UsedCarActivity target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = ((ImageView)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = ((TextView)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"));
    target.lvErshouche = ((XListView)finder.findRequiredView(source, R.id.lv_ershouche, "field 'lvErshouche'"));
  }
  
  public static void reset(UsedCarActivity target)
  {
    target.ivBack = null;
    target.tvTitle = null;
    target.lvErshouche = null;
  }
}
