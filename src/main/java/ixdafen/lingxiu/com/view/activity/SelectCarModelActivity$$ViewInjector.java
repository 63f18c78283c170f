/*
 * Binds the views of SelectCarModelActivity's layout to its fields, and gives three of them click
 * listeners that all call the activity's single onViewClicked method. That method then branches on
 * the clicked view's id. inject must run after the layout is set, because findRequiredView fails
 * for any id it cannot find. reset later nulls each field that inject assigned, so the activity no
 * longer holds those views.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class SelectCarModelActivity$$ViewInjector{
/**
 * The target is final so that the anonymous listeners below can capture it and forward clicks to
 * it.
 */
public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.SelectCarModelActivity target, Object source) {
    View ivBackView= finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack=(android.widget.ImageView)ivBackView;
    // Each listener passes the clicked view on unchanged, so onViewClicked can tell the back
    // arrow, the series close and the model close apart by id.
    ivBackView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(
                android.view.View clickedView) {
            target.onViewClicked(clickedView);
        }
    });
    target.tvTitle=(android.widget.TextView)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    View tvSecendCloseView = finder.findRequiredView(source, R.id.tv_secend_close, "field 'tv_secend_close' and method 'onViewClicked'");
    target.tv_secend_close=(android.widget.TextView)tvSecendCloseView;
    tvSecendCloseView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(
                android.view.View clickedView) {
            target.onViewClicked(clickedView);
        }
    });
    View tvUpCloseView = finder.findRequiredView(source, R.id.tv_up_close, "field 'tv_up_close' and method 'onViewClicked'");
    target.tv_up_close=(android.widget.TextView)tvUpCloseView;
    tvUpCloseView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(
                android.view.View clickedView) {
            target.onViewClicked(clickedView);
        }
    });
    // The lists, the letter bar and the layouts get fields only; the activity attaches its item
    // and letter listeners itself in initListener.
    target.listView_express=(android.widget.ListView)finder.findRequiredView(source, R.id.listView_express, "field 'listView_express'");
    View letterView = finder.findRequiredView(source, R.id.letterView, "field 'letterView'");
    target.letterView=(ixdafen.lingxiu.com.widgets.BrandLetterView)letterView;
    View lvModel = finder.findRequiredView(source, R.id.lv_model, "field 'lvModel'");
    target.lvModel = (android.widget.ListView)lvModel;
    View llSecendView = finder.findRequiredView(source, R.id.ll_secend, "field 'llSecend'");
    target.llSecend = (android.widget.LinearLayout)llSecendView;
    View lvKuanshiView = finder.findRequiredView(source, R.id.lv_kuanshi, "field 'lvKuanshi'");
    target.lvKuanshi = (android.widget.ListView)lvKuanshiView;
    View llUpView = finder.findRequiredView(source, R.id.ll_up, "field 'llUp'");
    target.llUp = (android.widget.LinearLayout)llUpView;
    View flBrandView = finder.findRequiredView(source, R.id.fl_brand, "field 'flBrand'");
    target.flBrand = (android.widget.FrameLayout)flBrandView;
}

    /**
     * Nulls the same eleven fields that inject assigned, without detaching the click listeners.
     */
    public static void reset(SelectCarModelActivity target) {
        target.ivBack=null;

        target.tvTitle=null;
        target.tv_secend_close = null;
        target.tv_up_close = null;
        target.listView_express=null;
        target.letterView=null;
        target.lvModel =null;
        target.llSecend = null;
        target.lvKuanshi = null;
        target.llUp = null;
        target.flBrand = null;
    }
}
