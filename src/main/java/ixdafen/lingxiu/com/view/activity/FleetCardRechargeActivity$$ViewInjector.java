/*
 * Binds the ten views of the fuel-card recharge form to FleetCardRechargeActivity's fields by
 * resource ID. It also wires the back icon, both card-type radio buttons and the confirm text to
 * the single onViewClicked, which tells them apart by view ID. reset nulls every bound field so
 * the views are no longer referenced.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class FleetCardRechargeActivity$$ViewInjector {
  /**
   * Each findRequiredView fails when the ID is absent, and the quoted string names the field in
   * that error.
   */
  public static void inject(ButterKnife.Finder finder, final FleetCardRechargeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_card, "field 'etCard'");
    target.etCard = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = (EditText) view;
    // The two radio buttons get listeners as well as fields because a click is what changes the
    // activity's type value. Their checked state is never read back.
    view = finder.findRequiredView(source, R.id.rb_shihua, "field 'rbShihua' and method 'onViewClicked'");
    target.rbShihua = (RadioButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_shiyou, "field 'rbShiyou' and method 'onViewClicked'");
    target.rbShiyou = (RadioButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney'");
    target.etMoney = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // The grid is bound without a click listener here, because the activity sets up item clicks
    // itself.
    view = finder.findRequiredView(source, R.id.gv_money, "field 'gvMoney'");
    target.gvMoney = (GridView) view;
  }

  /**
   * Clears the same ten fields that inject set.
   */
  public static void reset(FleetCardRechargeActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.etName = null;
    target.etCard = null;
    target.etPhone = null;
    target.rbShihua = null;
    target.rbShiyou = null;
    target.etMoney = null;
    target.tvOk = null;
    target.gvMoney = null;
  }
}
