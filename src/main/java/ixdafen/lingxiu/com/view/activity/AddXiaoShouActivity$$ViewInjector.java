/*
 * Binds each view of the add-sales layout to its field in AddXiaoShouActivity and adds click
 * listeners that forward to the activity's two onViewClicked overloads. reset clears the same
 * fields. inject finds every id in source and casts it to the field's type, so the layout must
 * already be in place when inject runs.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class AddXiaoShouActivity$$ViewInjector {
  /**
   * target is final so the anonymous listeners can capture it. Each findRequiredView call fails
   * with its description text when the id is absent from source, so every listed id must exist in
   * the layout. The cast after each call fails when the view has another type.
   */
  public static void inject(final ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.AddXiaoShouActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'onViewClicked'");
    target.tvGetcode = (TextView) view;
    // The clicked view is passed on so onViewClicked(View) can branch on its id. tv_xieyi,
    // tv_yiyuedu and tv_regist below share this same handler.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_wx, "field 'etWx'");
    target.etWx = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_fkcode, "field 'etFkcode'");
    target.etFkcode = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_city, "field 'etCity'");
    target.etCity = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_chenghang_name, "field 'etChenghangName'");
    target.etChenghangName = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_check_xieyi, "field 'ivCheckXieyi'");
    target.ivCheckXieyi = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'onViewClicked'");
    target.tvXieyi = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_yiyuedu, "field 'tvYiyuedu' and method 'onViewClicked'");
    // The view behind tv_yiyuedu must be a LinearLayout, or this cast throws ClassCastException.
    target.tvYiyuedu = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_regist, "field 'tvRegist' and method 'onViewClicked'");
    target.tvRegist = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // The back button calls the no-argument overload, which only finishes the activity,
          // instead of going through the id switch.
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
  }

  /**
   * Nulls all sixteen fields set by inject. The click listeners stay attached to the views
   * themselves.
   */
  public static void reset(ixdafen.lingxiu.com.view.activity.AddXiaoShouActivity target) {
    target.tvName = null;
    target.etName = null;
    target.etPhone = null;
    target.tvGetcode = null;
    target.etCode = null;
    target.etWx = null;
    target.etFkcode = null;
    target.etCity = null;
    target.etChenghangName = null;
    target.etAddress = null;
    target.ivCheckXieyi = null;
    target.tvXieyi = null;
    target.tvYiyuedu = null;
    target.tvRegist = null;
    target.ivBack = null;
    target.tvTitle = null;
  }
}
