/*
 * Assigns the indicator and the pager of a Fragment03 layout to its fields, both as required
 * views, and nulls them again on reset. No click handlers are set up.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.widgets.LazyViewPager;
import ixdafen.lingxiu.com.widgets.SimpleViewPagerIndicator;

public class Fragment03$$ViewInjector
{
    /**
     * A layout that lacks either id makes findRequiredView throw.
     */
    public static void inject(ButterKnife.Finder finder, Fragment03 target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.svpi, "field 'svpi'");
        target.svpi = (SimpleViewPagerIndicator) view;
        view = finder.findRequiredView(source, R.id.vp_order, "field 'vpOrder'");
        target.vpOrder = (LazyViewPager) view;
    }

    public static void reset(Fragment03 target)
    {
        target.svpi = null;
        target.vpOrder = null;
    }
}
