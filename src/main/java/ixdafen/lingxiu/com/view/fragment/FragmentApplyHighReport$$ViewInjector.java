/*
 * Binds the views of the report-request layout to the fields of FragmentApplyHighReport and wires
 * their click handling. inject runs once per inflated layout: it takes the layout root as source,
 * looks up each id through the Finder, casts the result and stores it in the matching field. Every
 * clickable view gets its own listener, and each one forwards to the single target.onViewClicked,
 * which dispatches on the view id. reset is the counterpart for when the view is torn down and
 * sets every bound field back to null.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.widgets.MyListView;

public class FragmentApplyHighReport$$ViewInjector {
  /**
   * findRequiredView fails rather than returning null when an id is absent, and the quoted
   * description names the field in that failure message. Each cast assumes the layout declares
   * that widget type, so changing a widget type in the XML needs the matching field type changed
   * too.
   */
  public static void inject(ButterKnife.Finder finder, final FragmentApplyHighReport target, Object source) {
    View view;
    // The id et_yuyue feeds the field etYanse; the id and the field name differ, so a rename on
    // either side must keep this pairing.
    view = finder.findRequiredView(source, R.id.et_yuyue, "field 'etYanse'");
    target.etYanse = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_chejiahao, "field 'etChejiahao'");
    target.etChejiahao = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_paizhao, "field 'ivPaizhao' and method 'onViewClicked'");
    target.ivPaizhao = (ImageView) view;
    // This is the first of eight identical forwarding listeners; a newly clickable view also needs
    // a case in onViewClicked or its clicks do nothing.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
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
    view = finder.findRequiredView(source, R.id.et_fadongji, "field 'et_fadongji'");
    target.et_fadongji = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_warranty, "field 'tvWarranty'");
    target.tvWarranty = (TextView) view;
    view = finder.findRequiredView(source, R.id.query_warranty, "field 'queryWarranty'");
    target.queryWarranty = (LinearLayout) view;
    // One Switch view is stored in two fields, so Switch and isCompensate always report the same
    // checked state.
    view = finder.findRequiredView(source, R.id.Switch, "field 'Switch' and field 'isCompensate'");
    target.Switch = (Switch) view;
    target.isCompensate = (Switch) view;
    view = finder.findRequiredView(source, R.id.tv_shuoming, "field 'tvShuoming' and method 'onViewClicked'");
    target.tvShuoming = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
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
    view = finder.findRequiredView(source, R.id.tv_chekuang, "field 'tv_chekuang'");
    target.tv_chekuang = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_yongtu, "field 'tv_yongtu'");
    target.tv_yongtu = (TextView) view;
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
    view = finder.findRequiredView(source, R.id.ll_fadongji, "field 'llFadongji'");
    target.llFadongji = (LinearLayout) view;
    // The gj_rec view is stored as mRecyclerView; the fragment calls RecyclerView methods such as
    // setAdapter on it.
    view = finder.findRequiredView(source, R.id.gj_rec, "field 'mRecyclerView'");
    target.mRecyclerView = (MyListView) view;
  }

  /**
   * Every field that inject assigned is nulled here, including both references to the shared
   * Switch. The listeners stay attached to the detached views.
   */
  public static void reset(FragmentApplyHighReport target) {
    target.etYanse = null;
    target.etChejiahao = null;
    target.ivPaizhao = null;
    target.tvModel = null;
    target.llModel = null;
    target.tvCountry = null;
    target.llCountry = null;
    target.tvTime = null;
    target.llTime = null;
    target.etMileage = null;
    target.et_fadongji = null;
    target.tvWarranty = null;
    target.queryWarranty = null;
    target.Switch = null;
    target.isCompensate = null;
    target.tvShuoming = null;
    target.tvApply = null;
    target.tv_chekuang = null;
    target.tv_yongtu = null;
    target.ll_chekuang = null;
    target.ll_yongtu = null;
    target.llFadongji = null;
    target.mRecyclerView = null;
  }
}
