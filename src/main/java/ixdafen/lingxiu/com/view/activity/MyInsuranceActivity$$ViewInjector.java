/*
 * Binds the insurance screen's back image, title text and list from a view source onto a
 * MyInsuranceActivity, and routes back-image clicks to the activity's onViewClicked; reset nulls
 * those same three fields.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class MyInsuranceActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final MyInsuranceActivity target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = ((ImageView)view);
    // Each click calls target.onViewClicked with no argument, which matches that method's empty
    // parameter list.
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onViewClicked();
      }
    });
    target.tvTitle = ((TextView)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"));
    target.lvWodebaoxian = ((ListView)finder.findRequiredView(source, R.id.lv_wodebaoxian, "field 'lvWodebaoxian'"));
  }

  /**
   * Only the field references are cleared; the click listener set in inject stays on the view.
   */
  public static void reset(MyInsuranceActivity target)
  {
    target.ivBack = null;
    target.tvTitle = null;
    target.lvWodebaoxian = null;
  }
}
