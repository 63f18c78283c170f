/*
 * Binds the wallet screen's eight views onto a MyWalletActivity and attaches click listeners to
 * three of them: the back image, the tixian text and the right-hand text. Each listener passes the
 * clicked view to onViewClicked(View), where the activity chooses an action by the view's id.
 * reset nulls all eight fields.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.widgets.XListView;

public class MyWalletActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final MyWalletActivity target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = ((ImageView)view);
    // Passing the clicked view lets the activity's switch reach its R.id.iv_back case.
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = ((TextView)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"));
    target.tvTop = ((TextView)finder.findRequiredView(source, R.id.tv_top, "field 'tvTop'"));
    target.tvMoney = ((TextView)finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'"));
    // This one lookup both fills tvTixian and registers the listener, so the view reaching
    // onViewClicked carries R.id.tv_tixian.
    View tixianView = finder.findRequiredView(source, R.id.tv_tixian, "field 'tvTixian' and method 'onViewClicked'");
    target.tvTixian = ((TextView)tixianView);
    tixianView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    target.lvJilu = ((XListView)finder.findRequiredView(source, R.id.lv_jilu, "field 'lvJilu'"));
    // Clicks on tv_right reach the branch of onViewClicked that opens the recharge screen.
    View rightView = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = ((TextView)rightView);
    rightView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    // Holds the amount shown for tixian, which the wallet response fills with the user's
    // applyMoney.
    target.tvTiXianMoney = ((TextView)finder.findRequiredView(source, R.id.tv_tixianmoney, "field 'tvTiXianMoney'"));
  }

  /**
   * Only fields are cleared; listeners set in inject stay attached to their views.
   */
  public static void reset(MyWalletActivity target)
  {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvTop = null;
    target.tvMoney = null;
    target.tvTixian = null;
    target.lvJilu = null;
    target.tvRight = null;
    target.tvTiXianMoney = null;
  }
}
