/*
 * Binds FragmentNew01's view fields to views found by id in the given source and sets up their
 * click handling; reset later drops those references. inject looks up each id through the
 * ButterKnife Finder, casts the view to the field's declared widget type and stores it on the
 * target. For eleven of the views it also attaches a listener that forwards the clicked view to
 * the target's single onClick(View). reset nulls the same 22 fields, so the fragment stops holding
 * the views once they are torn down.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.slider.library.SliderLayout;

import ixdafen.lingxiu.com.R;

public class FragmentNew01$$ViewInjector {
  /**
   * source is the view or object the Finder searches. findRequiredView throws when an id is
   * missing, and the quoted text names the field and method in that error. target is final because
   * each anonymous listener captures it.
   */
  public static void inject(ButterKnife.Finder finder, final FragmentNew01 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_saomiao, "field 'tv_saomiao' and method 'onClick'");
    // The cast throws ClassCastException if the layout puts a different widget type under this id.
    target.tv_saomiao = (TextView) view;
    // All eleven click listeners forward to the same target.onClick and pass the clicked view, so
    // one handler receives clicks from every one of them.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tv_location' and method 'onClick'");
    target.tv_location = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onClick'");
    target.iv_search = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // An entry whose description names only a field gets no listener; the view is just stored for
    // the fragment to read or fill.
    view = finder.findRequiredView(source, R.id.et_yuyue, "field 'etYanse'");
    target.etYanse = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_fadongji, "field 'etFadongji'");
    target.etFadongji = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_chejiahao, "field 'etChejiahao'");
    target.etChejiahao = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_paizhao, "field 'ivPaizhao' and method 'onClick'");
    target.ivPaizhao = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_model, "field 'tvModel'");
    target.tvModel = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_model, "field 'llModel' and method 'onClick'");
    target.llModel = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_country, "field 'tvCountry'");
    target.tvCountry = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_country, "field 'llCountry' and method 'onClick'");
    target.llCountry = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_time, "field 'llTime' and method 'onClick'");
    target.llTime = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_mileage, "field 'etMileage'");
    target.etMileage = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_chekuang, "field 'tv_chekuang'");
    target.tv_chekuang = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_yongtu, "field 'tv_yongtu'");
    target.tv_yongtu = (TextView) view;
    // SliderLayout comes from the daimajia slider library, so this cast holds only if the layout
    // uses that widget class under R.id.slider.
    view = finder.findRequiredView(source, R.id.slider, "field 'sliderLayout'");
    target.sliderLayout = (SliderLayout) view;
    view = finder.findRequiredView(source, R.id.sy_answer, "field 'tv_answer' and method 'onClick'");
    target.tv_answer = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sy_pingjia, "field 'tv_pingjia' and method 'onClick'");
    target.tv_pingjia = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sy_query, "field 'tv_query' and method 'onClick'");
    target.tv_query = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sy_baogao, "field 'tv_baogao' and method 'onClick'");
    target.tv_baogao = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'");
    target.scrollView = (ScrollView) view;
  }

  /**
   * Nulls the same 22 fields that inject set. The listeners stay attached to the views, but the
   * fragment no longer references them, and any code reading these fields afterwards sees null.
   */
  public static void reset(FragmentNew01 target) {
    target.tv_saomiao = null;
    target.tv_location = null;
    target.iv_search = null;
    target.etYanse = null;
    target.etFadongji = null;
    target.etChejiahao = null;
    target.ivPaizhao = null;
    target.tvModel = null;
    target.llModel = null;
    target.tvCountry = null;
    target.llCountry = null;
    target.tvTime = null;
    target.llTime = null;
    target.etMileage = null;
    target.tv_chekuang = null;
    target.tv_yongtu = null;
    target.sliderLayout = null;
    target.tv_answer = null;
    target.tv_pingjia = null;
    target.tv_query = null;
    target.tv_baogao = null;
    target.scrollView = null;
  }
}
