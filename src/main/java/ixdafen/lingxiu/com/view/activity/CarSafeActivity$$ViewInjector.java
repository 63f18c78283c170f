/*
 * Binds the activity's five view fields to views found in the source by id, and routes clicks on
 * the back icon and the consult row to the activity's single click handler; reset clears those
 * same fields.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class CarSafeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CarSafeActivity target, Object source) {
    View view;
    // The quoted description goes into ButterKnife's error if the id is missing, so a layout
    // without this view fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Only ivBack and llZixun get click listeners; the three text views are bound without one.
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_zixun, "field 'llZixun' and method 'onViewClicked'");
    target.llZixun = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.tvJianjie = (TextView) finder.findRequiredView(source, R.id.tv_jianjie, "field 'tvJianjie'");
    view = finder.findRequiredView(source, R.id.tv_zixun, "field 'tvZixun'");
    target.tvZixun = (TextView) view;
  }

  /**
   * Drops the view references set by inject so the activity no longer holds them after unbinding.
   */
  public static void reset(CarSafeActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.llZixun = null;
    target.tvJianjie = null;
    target.tvZixun = null;
  }
}
