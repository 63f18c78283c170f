/*
 * Fills the sixteen view fields of one order row's FragmentOrderDetil.MyAdapter.ViewHolder by
 * resource id, casting each to its widget type. reset clears the same sixteen fields.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class FragmentOrderDetil$MyAdapter$ViewHolder$$ViewInjector {
    /**
     * Every lookup is required, so a row layout that lacks any of these ids fails here instead of
     * leaving a null field. The third argument only names the field for that failure message. Each
     * cast must match the widget type in the row layout, so changing a view's type in XML also
     * means changing the cast here and the field's type in ViewHolder.
     */
    public static void inject(ButterKnife.Finder finder, final FragmentOrderDetil.MyAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
        target.tvState = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand'");
        target.tvBrand = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_order_code, "field 'tv_order_code'");
        target.tv_order_code = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_kuanshi, "field 'tvKuanshi'");
        target.tvKuanshi = (TextView) view;
        view = finder.findRequiredView(source, R.id.detil, "field 'detil'");
        target.detil = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_lookdetil, "field 'llLookDetil'");
        target.llLookDetil = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
        target.ivDelete = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_tuikuan, "field 'tvTuiKuan'");
        target.tvTuiKuan = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
        target.tvCancel = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_pingjia, "field 'tvPingjia'");
        target.tvPingjia = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay'");
        target.tvPay = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_title, "field 'iv_title'");
        target.iv_title = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_erweima, "field 'tv_erweima'");
        target.tv_erweima = (TextView) view;
        // These two ids do not follow their field names. Search by id, not by field, when editing
        // the row layout.
        view = finder.findRequiredView(source, R.id.dingdan_lv_item_gaojipingche, "field 'tvGaoJiPingCe'");
        target.tvGaoJiPingCe = (TextView) view;
        view = finder.findRequiredView(source, R.id.dingdan_lv_item_yigoubeian, "field 'tvYiGouBeiAn'");
        target.tvYiGouBeiAn = (TextView) view;

    }

    /**
     * Drops every reference that inject set, so the holder stops pointing at the row's views. It
     * touches the same fields that inject fills.
     */
    public static void reset(FragmentOrderDetil.MyAdapter.ViewHolder target) {
        target.tvState = null;
        target.tvBrand = null;
        target.tv_order_code = null;
        target.tvKuanshi = null;
        target.detil = null;
        target.tvPrice = null;
        target.llLookDetil = null;
        target.ivDelete = null;
        target.tvTuiKuan = null;
        target.tvCancel = null;
        target.tvPingjia = null;
        target.tvPay = null;
        target.iv_title = null;
        target.tv_erweima = null;
        target.tvGaoJiPingCe = null;
        target.tvYiGouBeiAn = null;
    }


}
