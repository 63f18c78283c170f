/*
 * Binds TiXianTestActivity's annotated fields to views in the withdrawal layout and routes clicks
 * on four of those views to its onViewClicked method. inject must run after the layout is set,
 * because every lookup goes through findRequiredView, which fails when an id is missing. The
 * description string passed with each id names the field or method for that error message. reset
 * clears the five view fields but leaves the click listeners on the views.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class TiXianTestActivity$$ViewInjector
{
  /**
   * Looks up each id in source, casts the view to the field's type and stores it on target. For
   * the clickable ids it adds a listener that hands the clicked view to onViewClicked, which then
   * switches on its id.
   */
  public static void inject(ButterKnife.Finder finder, final TiXianTestActivity target, Object source)
  {
    target.tvMoney = ((TextView)finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'"));
    target.tvTitle = ((TextView)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"));
    View view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = ((ImageView)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithDraw' and method 'onViewClicked'");
    target.tvWithDraw = ((TextView)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    target.etMoney = ((EditText)finder.findRequiredView(source, R.id.et_money, "field 'etMoney'"));
    // These two ids get only a click listener and no field, so the activity holds no reference to
    // them.
    view = finder.findRequiredView(source, R.id.iv_add_bank, "method 'onViewClicked'");
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_add_bank, "method 'onViewClicked'");
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
  }
  
  /**
   * Nulls only the fields that inject assigned. The listeners stay on the views.
   */
  public static void reset(TiXianTestActivity target)
  {
    target.tvMoney = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.tvWithDraw = null;
    target.etMoney = null;
  }
}
