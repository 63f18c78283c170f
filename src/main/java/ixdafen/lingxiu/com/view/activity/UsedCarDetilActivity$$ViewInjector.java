/*
 * Binds the views of the used-car detail layout to UsedCarDetilActivity's fields, and routes
 * clicks from four of them to one handler. inject looks up each id through the Finder in source,
 * casts the result to the field's type and stores it on target. For iv_back, tv_shoucang,
 * tv_dianzan and ll_lianximaijia it also installs a listener that passes the clicked view to
 * onViewClicked, which tells them apart by id. reset clears every field that inject set.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.slider.library.SliderLayout;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.widgets.NotScrollListView;
import ixdafen.lingxiu.com.widgets.PercentageRing;

public class UsedCarDetilActivity$$ViewInjector {
  /**
   * target is final because the anonymous listeners call back into it after inject returns; source
   * is whatever the Finder searches for the ids.
   */
  public static void inject(ButterKnife.Finder finder, final UsedCarDetilActivity target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field and method when the id is
    // absent, so a removed or renamed id in the layout stops injection instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // The cast must match the widget class declared for this id in the layout, otherwise a
    // ClassCastException is thrown here.
    target.ivBack = (ImageView) view;
    // The listener hands the clicked view p0 to onViewClicked, so all four clickable views share
    // one handler that switches on getId().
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
    view = finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand'");
    target.tvBrand = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shoucang, "field 'tvShoucang' and method 'onViewClicked'");
    target.tvShoucang = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.detil, "field 'detil'");
    target.detil = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_parice, "field 'tvParice'");
    target.tvParice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_up_card_time, "field 'tvUpCardTime'");
    target.tvUpCardTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_xingshilicheng, "field 'tvXingshilicheng'");
    target.tvXingshilicheng = (TextView) view;
    view = finder.findRequiredView(source, R.id.chuchangshijian, "field 'chuchangshijian'");
    target.chuchangshijian = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_xinchejiage, "field 'tvXinchejiage'");
    target.tvXinchejiage = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_zhidaojia, "field 'tvZhidaojia'");
    target.tvZhidaojia = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_bendixinchejia, "field 'tvBendixinchejia'");
    target.tvBendixinchejia = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    // prZhishu is cast to the custom PercentageRing, so pr_zhishu must be that widget in the
    // layout.
    view = finder.findRequiredView(source, R.id.pr_zhishu, "field 'prZhishu'");
    target.prZhishu = (PercentageRing) view;
    view = finder.findRequiredView(source, R.id.tv_dianzan, "field 'tvDianzan' and method 'onViewClicked'");
    target.tvDianzan = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lv_tuijian, "field 'lvTuijian'");
    target.lvTuijian = (NotScrollListView) view;
    view = finder.findRequiredView(source, R.id.ll_lianximaijia, "field 'llLianximaijia' and method 'onViewClicked'");
    target.llLianximaijia = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.slider, "field 'sliderLayout'");
    target.sliderLayout = (SliderLayout) view;
  }

  /**
   * Nulls the same eighteen fields inject assigned, but leaves the click listeners attached to
   * their views.
   */
  public static void reset(UsedCarDetilActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvBrand = null;
    target.tvShoucang = null;
    target.detil = null;
    target.tvParice = null;
    target.tvUpCardTime = null;
    target.tvXingshilicheng = null;
    target.chuchangshijian = null;
    target.tvXinchejiage = null;
    target.tvZhidaojia = null;
    target.tvBendixinchejia = null;
    target.tvPrice = null;
    target.prZhishu = null;
    target.tvDianzan = null;
    target.lvTuijian = null;
    target.llLianximaijia = null;
    target.sliderLayout = null;
  }
}
