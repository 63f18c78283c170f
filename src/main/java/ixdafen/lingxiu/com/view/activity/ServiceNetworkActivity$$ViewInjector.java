/*
 * Binds the ten views of ServiceNetworkActivity from the source hierarchy through the ButterKnife
 * finder. Clicks on the back icon and on the city selector row go to onViewClicked, which uses the
 * row to toggle the city panel. reset nulls the same ten fields.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.widgets.LetterView;
import ixdafen.lingxiu.com.widgets.XListView;

public class ServiceNetworkActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final ServiceNetworkActivity target, Object source)
  {
    // findRequiredView resolves the id inside source. The message names the field and method and
    // is used when the view is not found.
    target.ivBack = ((ImageView)finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'"));
    ((View)target.ivBack).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        target.onViewClicked(view);
      }
    });
    target.tvTitle = ((TextView)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"));
    target.tvSelectArea = ((TextView)finder.findRequiredView(source, R.id.tv_select_area, "field 'tvSelectArea'"));
    // The selector row is bound as a RelativeLayout, so its type in the layout must match this
    // cast.
    target.llSelectCity = ((RelativeLayout)finder.findRequiredView(source, R.id.ll_select_city, "field 'llSelectCity' and method 'onViewClicked'"));
    ((View)target.llSelectCity).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        target.onViewClicked(view);
      }
    });
    // The outlet list is cast to the custom XListView. This gives the activity its refresh and
    // load-more calls.
    target.lvFuwuwangdian = ((XListView)finder.findRequiredView(source, R.id.lv_fuwuwangdian, "field 'lvFuwuwangdian'"));
    target.rlTitle = ((RelativeLayout)finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'"));
    target.letterView = ((LetterView)finder.findRequiredView(source, R.id.letterView, "field 'letterView'"));
    target.showNowAbc = ((TextView)finder.findRequiredView(source, R.id.show_now_abc, "field 'showNowAbc'"));
    // The plain ListView is the city panel list, and letterView jumps it to a letter.
    target.listViewExpress = ((ListView)finder.findRequiredView(source, R.id.listView_express, "field 'listViewExpress'"));
    target.flSelectCity = ((FrameLayout)finder.findRequiredView(source, R.id.fl_select_city, "field 'flSelectCity'"));
  }

  /**
   * Clearing all ten fields releases the views once the activity no longer needs them.
   */
  public static void reset(ServiceNetworkActivity target)
  {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvSelectArea = null;
    target.llSelectCity = null;
    target.lvFuwuwangdian = null;
    target.rlTitle = null;
    target.letterView = null;
    target.showNowAbc = null;
    target.listViewExpress = null;
    target.flSelectCity = null;
  }
}
