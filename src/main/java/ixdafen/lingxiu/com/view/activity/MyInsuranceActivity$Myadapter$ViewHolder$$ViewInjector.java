/*
 * Fills a MyInsuranceActivity row holder with the image and five text views found by id inside one
 * inflated list row, and reset nulls the same six fields. Every lookup is a required one, so the
 * row layout must contain all six ids, detil included.
 */
package ixdafen.lingxiu.com.view.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class MyInsuranceActivity$Myadapter$ViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MyInsuranceActivity.Myadapter.ViewHolder target, Object source)
  {
    // The source is the row view passed to the holder's constructor, so these ids are resolved
    // within that row rather than the whole screen.
    target.ivBaoxian = ((ImageView)finder.findRequiredView(source, R.id.iv_baoxian, "field 'ivBaoxian'"));
    target.tvName = ((TextView)finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"));
    target.tvJianjie = ((TextView)finder.findRequiredView(source, R.id.tv_jianjie, "field 'tvJianjie'"));
    target.tvXiangxi = ((TextView)finder.findRequiredView(source, R.id.tv_xiangxi, "field 'tvXiangxi'"));
    target.detil = ((TextView)finder.findRequiredView(source, R.id.detil, "field 'detil'"));
    target.tvDanhao = ((TextView)finder.findRequiredView(source, R.id.tv_danhao, "field 'tvDanhao'"));
  }

  /**
   * Clears the holder's view references; the row view keeps its own children.
   */
  public static void reset(MyInsuranceActivity.Myadapter.ViewHolder target)
  {
    target.ivBaoxian = null;
    target.tvName = null;
    target.tvJianjie = null;
    target.tvXiangxi = null;
    target.detil = null;
    target.tvDanhao = null;
  }
}
