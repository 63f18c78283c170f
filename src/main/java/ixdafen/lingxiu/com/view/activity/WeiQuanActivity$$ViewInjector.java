/*
 * Binds every view field of WeiQuanActivity to its view in the inflated layout and wires click
 * handling for the tappable ones. inject must run after the layout is set and before any field is
 * used. reset undoes the bindings. The click listeners all forward to the single onViewClicked
 * method, which tells the views apart by ID. So adding a clickable view means both binding it here
 * and handling its ID there.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class WeiQuanActivity$$ViewInjector {
  /**
   * findRequiredView raises an error whose text includes the quoted description if an ID is absent
   * from source. Each cast below fails if the layout declares a different widget type for that ID.
   * target is final so the anonymous listeners can capture it.
   */
  public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.WeiQuanActivity target, Object source) {
    View view;
    // The same local view is reused for each lookup, so a listener must be attached right after
    // its own lookup and before view is reassigned.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    // Eight views get a listener this way, and each passes the clicked view itself so
    // onViewClicked can switch on its ID.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_chejiahao, "field 'etChejiahao'");
    target.etChejiahao = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_car_model, "field 'tvCarModel'");
    target.tvCarModel = (TextView) view;
    // carModel is the clickable row, while tvCarModel above is only the label that shows the
    // chosen model.
    view = finder.findRequiredView(source, R.id.car_model, "field 'carModel' and method 'onViewClicked'");
    target.carModel = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_select_city, "field 'llSelectCity' and method 'onViewClicked'");
    target.llSelectCity = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_up_card_time, "field 'tvUpCardTime'");
    target.tvUpCardTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_up_card_time, "field 'llUpCardTime' and method 'onViewClicked'");
    target.llUpCardTime = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_mileage, "field 'etMileage'");
    target.etMileage = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_deteil, "field 'etDeteil'");
    target.etDeteil = (EditText) view;
    // Bound only as a field, with no listener.
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_zhengmian_up, "field 'tvZhengmianUp' and method 'onViewClicked'");
    target.tvZhengmianUp = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_zhengmian, "field 'ivZhengmian'");
    target.ivZhengmian = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_chenggong, "field 'rlChenggong'");
    target.rlChenggong = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_fangmian_up, "field 'tvFangmianUp' and method 'onViewClicked'");
    target.tvFangmianUp = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_fanmian, "field 'ivFanmian'");
    target.ivFanmian = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_fanmian_ok, "field 'rlFanmianOk'");
    target.rlFanmianOk = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_hetong_up, "field 'tvHetongUp' and method 'onViewClicked'");
    target.tvHetongUp = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_hetong, "field 'ivHetong'");
    target.ivHetong = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_hetong_ok, "field 'rlHetongOk'");
    target.rlHetongOk = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clears all twenty-four fields set by inject, so the activity stops holding its views. The
   * listeners stay attached to the views themselves.
   */
  public static void reset(ixdafen.lingxiu.com.view.activity.WeiQuanActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.etName = null;
    target.etPhone = null;
    target.etChejiahao = null;
    target.tvCarModel = null;
    target.carModel = null;
    target.tvCity = null;
    target.llSelectCity = null;
    target.tvUpCardTime = null;
    target.llUpCardTime = null;
    target.etMileage = null;
    target.etDeteil = null;
    target.textView = null;
    target.tvZhengmianUp = null;
    target.ivZhengmian = null;
    target.rlChenggong = null;
    target.tvFangmianUp = null;
    target.ivFanmian = null;
    target.rlFanmianOk = null;
    target.tvHetongUp = null;
    target.ivHetong = null;
    target.rlHetongOk = null;
    target.tvCommit = null;
  }
}
