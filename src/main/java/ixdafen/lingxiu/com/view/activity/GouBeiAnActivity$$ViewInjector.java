/*
 * Binds GouBeiAnActivity's nine view fields by layout id. Taps on the back button, the right-hand
 * text and the three date texts go to target.onViewClicked with the tapped view, which tells them
 * apart by id. The title and the three edit texts get no listener. reset sets every field that
 * inject set back to null.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class GouBeiAnActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.GouBeiAnActivity target, Object source) {
    View view;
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
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // tvRight is the submit action in the activity, so it gets the shared click handler.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_chepaihao, "field 'etChePaiHao'");
    target.etChePaiHao = (EditText) view;
    // The entry date and the two insurance dates are TextViews that open date pickers when tapped,
    // not fields the user types into.
    view = finder.findRequiredView(source, R.id.tv_ruhu, "field 'tvRuHu' and method 'onViewClicked'");
    target.tvRuHu = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_chehang, "field 'etCheHang'");
    target.etCheHang = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_jiaoqiangxian, "field 'jiaoqiangxian' and method 'onViewClicked'");
    target.jiaoqiangxian = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_shangyexian, "field 'shangyexian' and method 'onViewClicked'");
    target.shangyexian = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }
  /**
   * Releases every view field set by inject; they are unusable until inject runs again.
   */
  public static void reset(ixdafen.lingxiu.com.view.activity.GouBeiAnActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.etName = null;
    target.etChePaiHao = null;
    target.tvRuHu = null;
    target.etCheHang = null;
    target.jiaoqiangxian = null;
    target.shangyexian = null;
  }
}
