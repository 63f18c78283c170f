/*
 * Connects the views of VINMessageDetilActivity's layout to that activity's fields and attaches
 * its click handlers. inject looks up each id in source through the finder and casts the result
 * into the matching field. For the back arrow and the two detail rows, it also sets listeners that
 * forward to the onViewClicked overloads. reset sets every field that inject assigned back to
 * null. inject needs the layout to be present in source, because each id is fetched with
 * findRequiredView.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.widgets.NotScrollListView;

public class VINMessageDetilActivity$$ViewInjector {
  /**
   * Each lookup passes a description naming the field, and the method where there is one. The
   * finder uses that text in the error it raises when the id is missing, so one absent view stops
   * the binding.
   */
  public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.VINMessageDetilActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // The back arrow calls the no-argument overload, which finishes the activity.
          target.onViewClicked();
        }
      });
    // The title needs no listener, so its lookup is cast and stored in a single step.
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_chejiahao, "field 'tvChejiahao'");
    target.tvChejiahao = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_detile, "field 'tvDetile'");
    target.tvDetile = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_detile, "field 'llDetile' and method 'onViewClicked'");
    target.llDetile = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // The detail row passes the clicked view on, so that the one-argument overload can
          // switch on its id. The standard row below shares that overload.
          target.onViewClicked(p0);
        }
      });
    target.tvStandard = (TextView) finder.findRequiredView(source, R.id.tv_standard, "field 'tvStandard'");
    view = finder.findRequiredView(source, R.id.ll_standard, "field 'llStandard' and method 'onViewClicked'");
    target.llStandard = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.tvZhibao = (TextView) finder.findRequiredView(source, R.id.tv_zhibao, "field 'tvZhibao'");
    view = finder.findRequiredView(source, R.id.lv_check, "field 'lvCheck'");
    target.lvCheck = (NotScrollListView) view;
    view = finder.findRequiredView(source, R.id.lv_baoyang, "field 'lvBaoyang'");
    target.lvBaoyang = (NotScrollListView) view;
    view = finder.findRequiredView(source, R.id.lv_pic, "field 'lv_pic'");
    target.lv_pic = (NotScrollListView) view;
  }

  /**
   * Clears the same eleven fields that inject filled, so the activity holds no view references
   * after an unbind.
   */
  public static void reset(ixdafen.lingxiu.com.view.activity.VINMessageDetilActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvChejiahao = null;
    target.tvDetile = null;
    target.llDetile = null;
    target.tvStandard = null;
    target.llStandard = null;
    target.tvZhibao = null;
    target.lvCheck = null;
    target.lvBaoyang = null;
    target.lv_pic = null;
  }
}
