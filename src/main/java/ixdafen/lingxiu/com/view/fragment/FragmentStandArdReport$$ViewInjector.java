/*
 * Binds the report fragment's fields to views in an inflated layout and routes eight of those
 * views' clicks to one handler. inject looks up each id, casts the view to its field's type and
 * stores it, and where a click is wanted it attaches a listener that forwards the clicked view to
 * target.onViewClicked. reset later nulls the same nineteen fields, so the fragment drops its view
 * references once its view is torn down.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class FragmentStandArdReport$$ViewInjector {
  /**
   * The fragment calls this with its inflated root as source. Each lookup is required, so an id
   * missing from the layout stops injection there, and the quoted string names the field in the
   * failure message. A view of another widget class fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final FragmentStandArdReport target, Object source) {
    View view;
    // The et_yuyue view is stored in etYanse. The id and the field name differ, so search by id
    // when tracing this input.
    view = finder.findRequiredView(source, R.id.et_yuyue, "field 'etYanse'");
    target.etYanse = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_fadongji, "field 'etFadongji'");
    target.etFadongji = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_chejiahao, "field 'etChejiahao'");
    target.etChejiahao = (EditText) view;
    // The listener captures the final target, so a click reaches whichever fragment instance this
    // call injected, not a later one.
    view = finder.findRequiredView(source, R.id.iv_paizhao, "field 'ivPaizhao' and method 'onViewClicked'");
    target.ivPaizhao = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          // Every forwarding listener passes the clicked view itself, and onViewClicked tells them
          // apart by view.getId().
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_model, "field 'tvModel'");
    target.tvModel = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_model, "field 'llModel' and method 'onViewClicked'");
    target.llModel = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_chekuang, "field 'll_chekuang' and method 'onViewClicked'");
    target.ll_chekuang = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_yongtu, "field 'll_yongtu' and method 'onViewClicked'");
    target.ll_yongtu = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_country, "field 'tvCountry'");
    target.tvCountry = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_country, "field 'llCountry' and method 'onViewClicked'");
    target.llCountry = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_time, "field 'llTime' and method 'onViewClicked'");
    target.llTime = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_mileage, "field 'etMileage'");
    target.etMileage = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'onViewClicked'");
    target.tvApply = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // These three text views get no listener; they only display values that the fragment sets
    // elsewhere.
    view = finder.findRequiredView(source, R.id.tv_payjifen, "field 'tv_payjifen'");
    target.tv_payjifen = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_chekuang, "field 'tv_chekuang'");
    target.tv_chekuang = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_yongtu, "field 'tv_yongtu'");
    target.tv_yongtu = (TextView) view;
    // llFadongji gets no click handler; the fragment only shows or hides it as a row.
    view = finder.findRequiredView(source, R.id.ll_fadongji, "field 'llFadongji'");
    target.llFadongji = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_question, "field 'llQuestion' and method 'onViewClicked'");
    target.llQuestion = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Nulls exactly the nineteen fields that inject assigned, and must be kept in step with inject
   * whenever a binding is added or removed. Listeners stay on the old views, which are released
   * together with them.
   */
  public static void reset(FragmentStandArdReport target) {
    target.etYanse = null;
    target.etFadongji = null;
    target.etChejiahao = null;
    target.ivPaizhao = null;
    target.tvModel = null;
    target.llModel = null;
    target.ll_chekuang = null;
    target.ll_yongtu = null;
    target.tvCountry = null;
    target.llCountry = null;
    target.tvTime = null;
    target.llTime = null;
    target.etMileage = null;
    target.tvApply = null;
    target.tv_payjifen = null;
    target.tv_chekuang = null;
    target.tv_yongtu = null;
    target.llFadongji = null;
    target.llQuestion = null;
  }
}
