/*
 * Binds the registration screen's views into RegistActivity's fields and sends clicks on five of
 * them to the activity's single onViewClicked handler. inject must run after the layout is set,
 * because every lookup is required. reset clears the same fields.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class RegistActivity$$ViewInjector {
  /**
   * Each findRequiredView call throws through ButterKnife if the id is absent from the source. The
   * quoted text names the field and method for that error message. Each cast must match the view
   * class in the layout, or a ClassCastException is raised.
   */
  public static void inject(ButterKnife.Finder finder, final RegistActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'onViewClicked'");
    target.tvGetcode = (TextView) view;
    // The same target method receives every bound click. It tells the views apart only by
    // view.getId(), so a new clickable view needs its own case there.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view) {
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_pwd_agin, "field 'etPwdAgin'");
    target.etPwdAgin = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_invite_code, "field 'etInviteCode'");
    target.etInviteCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_check_xieyi, "field 'ivCheckXieyi' and method 'onViewClicked'");
    target.ivCheckXieyi = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view) {
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'onViewClicked'");
    target.tvXieyi = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view) {
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_yiyuedu, "field 'tv_yiyuedu' and method 'onViewClicked'");
    // The view behind this id is cast to LinearLayout, matching the field's declared type rather
    // than its name.
    target.tv_yiyuedu = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view) {
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_regist, "field 'tvRegist' and method 'onViewClicked'");
    target.tvRegist = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view) {
          target.onViewClicked(view);
        }
      });
  }

  /**
   * reset nulls exactly the ten fields that inject assigns. The listeners set on the views are not
   * removed.
   */
  public static void reset(RegistActivity target) {
    target.etPhone = null;
    target.tvGetcode = null;
    target.etCode = null;
    target.etPwd = null;
    target.etPwdAgin = null;
    target.etInviteCode = null;
    target.ivCheckXieyi = null;
    target.tvXieyi = null;
    target.tv_yiyuedu = null;
    target.tvRegist = null;
  }
}
