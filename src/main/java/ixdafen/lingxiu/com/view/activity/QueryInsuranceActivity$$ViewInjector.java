/*
 * Binds the activity's view fields to the views found by id in source, and sends clicks from four
 * of them to the activity's single handler. reset undoes the field bindings. inject must run
 * before any bound field is read, and reset clears only the fields: listeners already set stay on
 * their views.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class QueryInsuranceActivity$$ViewInjector {
  /**
   * Each findRequiredView call looks the id up in source. The description string names the field,
   * and the method where there is one, for the error raised when the view is missing. Each result
   * is then cast to the field's declared type.
   */
  public static void inject(ButterKnife.Finder finder, final QueryInsuranceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    // ivBack, llBaoxiangongsi, ivPaizhao and tvSubmit all forward to the same onViewClicked, which
    // tells them apart by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          // p0 is the clicked view. target is final so the anonymous listener can capture it.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_baoxiangongsi, "field 'tvBaoxiangongsi'");
    target.tvBaoxiangongsi = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_baoxiangongsi, "field 'llBaoxiangongsi' and method 'onViewClicked'");
    target.llBaoxiangongsi = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_paizhao, "field 'ivPaizhao' and method 'onViewClicked'");
    target.ivPaizhao = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_cardid, "field 'etCardid'");
    target.etCardid = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_baodanhao, "field 'et_baodanhao'");
    target.et_baodanhao = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_chejiahao, "field 'etChejiahao'");
    target.etChejiahao = (EditText) view;
    // ivCode is only bound and gets no listener.
    view = finder.findRequiredView(source, R.id.iv_code, "field 'ivCode'");
    target.ivCode = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = (TextView) view;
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
   * Nulls each of the twelve fields that inject assigned, so the activity stops holding references
   * to those views.
   */
  public static void reset(QueryInsuranceActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvBaoxiangongsi = null;
    target.llBaoxiangongsi = null;
    target.etCode = null;
    target.ivPaizhao = null;
    target.etCardid = null;
    target.etName = null;
    target.et_baodanhao = null;
    target.etChejiahao = null;
    target.ivCode = null;
    target.tvSubmit = null;
  }
}
