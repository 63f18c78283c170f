/*
 * Binds and releases the two views of FragmentOrderDetilHa: inject looks up the list and the
 * background image by resource id in the given source and casts them into the fragment's fields,
 * and reset sets the same two fields back to null.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.widgets.XListView;

/**
 * Fragment injector for ixdafen.lingxiu.com.view.fragment.FragmentOrderDetilHa
 */

public class FragmentOrderDetilHa$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.fragment.FragmentOrderDetilHa target, Object source) {
        View view;

        // findRequiredView is given the field description so that a missing id can be reported by
        // field name.
        view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
        target.lv = (XListView) view;

        view = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
        target.iv_bg = (ImageView) view;
    }

    public static void reset(ixdafen.lingxiu.com.view.fragment.FragmentOrderDetilHa target) {
        target.lv = null;
        target.iv_bg = null;
    }

}
