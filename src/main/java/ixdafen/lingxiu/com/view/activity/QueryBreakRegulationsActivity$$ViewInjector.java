/*
 * Binds the views of QueryBreakRegulationsActivity's layout to its fields and wires up its clicks.
 * inject looks up each view by id in source through the Finder, casts it to the field's declared
 * type and stores it on target. Five of the sixteen views also get a listener that passes the
 * clicked view to target.onViewClicked, which tells them apart by id. reset clears all sixteen
 * fields again.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class QueryBreakRegulationsActivity$$ViewInjector {
  /**
   * findRequiredView throws with the description string in its message when an id is missing from
   * source. Injection then stops at that view: fields bound before it stay set and later ones stay
   * unassigned.
   */
  public static void inject(ButterKnife.Finder finder, final QueryBreakRegulationsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    // The anonymous listener captures target, so the parameter must be final. The view is passed
    // on unchanged so that onViewClicked can switch on its id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // No listener is attached here, so the cast result goes straight into the field without going
    // through the shared view variable.
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_type, "field 'llType'");
    target.llType = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_shenghao, "field 'tvShenghao' and method 'onViewClicked'");
    target.tvShenghao = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_number, "field 'etNumber'");
    target.etNumber = (EditText) view;
    view = finder.findRequiredView(source, R.id.ll_number, "field 'llNumber'");
    target.llNumber = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_chexi, "field 'tvChexi'");
    target.tvChexi = (TextView) view;
    // The click target is the whole llChexi row, not the tvChexi text inside it.
    view = finder.findRequiredView(source, R.id.ll_chexi, "field 'llChexi' and method 'onViewClicked'");
    target.llChexi = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'onViewClicked'");
    target.llCity = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_chejiahao, "field 'etChejiahao'");
    target.etChejiahao = (EditText) view;
    view = finder.findRequiredView(source, R.id.ll_chejiahao, "field 'llChejiahao'");
    target.llChejiahao = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.et_fadongji, "field 'etFadongji'");
    target.etFadongji = (EditText) view;
    view = finder.findRequiredView(source, R.id.ll_fadongji, "field 'llFadongji'");
    target.llFadongji = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_query, "field 'tvQuery' and method 'onViewClicked'");
    target.tvQuery = (TextView) view;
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
   * Only the fields are nulled. The listeners set in inject stay on the views and keep a reference
   * to target for as long as those views live.
   */
  public static void reset(QueryBreakRegulationsActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvType = null;
    target.llType = null;
    target.tvShenghao = null;
    target.etNumber = null;
    target.llNumber = null;
    target.tvChexi = null;
    target.llChexi = null;
    target.tvCity = null;
    target.llCity = null;
    target.etChejiahao = null;
    target.llChejiahao = null;
    target.etFadongji = null;
    target.llFadongji = null;
    target.tvQuery = null;
  }
}
