/*
 * Binds the brand-list row's image, background layout and name text to the activity's ViewHolder,
 * and reset nulls all three.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class SelectCarModelActivity$ViewHolder$$ViewInjector{
public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.SelectCarModelActivity.ViewHolder target, Object source) {
    View ivBrandView = finder.findRequiredView(source, R.id.iv_brand, "field 'ivBrand'");
    target.ivBrand=(android.widget.ImageView)ivBrandView;
    // The brand adapter repaints this layout's background to mark a row as either a letter header
    // or a brand.
    View llBgView = finder.findRequiredView(source, R.id.ll_bg, "field 'll_bg'");
    target.ll_bg = (android.widget.LinearLayout)llBgView;
    View tvBrandView =  finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand'");
    target.tvBrand=(android.widget.TextView)tvBrandView;
}

    public static void reset(SelectCarModelActivity.ViewHolder target) {
        target.ivBrand=null;
        target.ll_bg = null;
        target.tvBrand=null;
    }
}
