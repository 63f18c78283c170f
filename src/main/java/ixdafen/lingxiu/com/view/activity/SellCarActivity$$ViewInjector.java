/*
 * Binds the views of SellCarActivity from the source hierarchy through the ButterKnife finder. It
 * routes clicks on the back icon and on the tv text view to onViewClicked, and reset sets the same
 * seven fields back to null.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class SellCarActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final SellCarActivity target, Object source)
  {
    // findRequiredView looks the id up in source. The string names the field and method bound to
    // it and is used in the error raised when the id is not found.
    target.ivBack = ((ImageView)finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'"));
    ((View)target.ivBack).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        target.onViewClicked(view);
      }
    });
    target.tvTitle = ((TextView)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"));
    target.etCheXing = ((EditText)finder.findRequiredView(source, R.id.et_chexing, "field 'etCheXing'"));
    target.etMaiJiaName = ((EditText)finder.findRequiredView(source, R.id.et_maijianame, "field 'etMaiJiaName'"));
    target.etMaiJiaPhone = ((EditText)finder.findRequiredView(source, R.id.et_maijiaphone, "field 'etMaiJiaPhone'"));
    // Both clickable views share one onViewClicked, which tells them apart by view id, so the two
    // listeners must stay on exactly these ids.
    target.tv = ((TextView)finder.findRequiredView(source, R.id.tv, "field 'tv' and method 'onViewClicked'"));
    ((View)target.tv).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        target.onViewClicked(view);
      }
    });
    target.et_city = ((EditText)finder.findRequiredView(source, R.id.et_city, "field 'et_city'"));
  }

  /**
   * Dropping the references lets the activity stop holding views that belong to a torn-down
   * layout.
   */
  public static void reset(SellCarActivity target)
  {
    target.ivBack = null;
    target.tvTitle = null;
    target.etCheXing = null;
    target.etMaiJiaName = null;
    target.etMaiJiaPhone = null;
    target.tv = null;
    target.et_city = null;
  }
}
