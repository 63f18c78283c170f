/*
 * Binds the eight text views of a Fragment02 layout to its fields and sends clicks on each of them
 * to the fragment's single onViewClicked handler. reset clears those fields again. inject must be
 * given a view inflated from a layout that contains every id. reset undoes only the field
 * assignments and leaves the listeners in place.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class Fragment02$$ViewInjector
{
    /**
     * Each step looks up one required id in source, casts it to TextView, stores it in the
     * matching field and attaches a listener that passes on the clicked view, so onViewClicked can
     * tell the buttons apart by getId. ButterKnife's findRequiredView throws when the id is absent
     * and uses the quoted description in its message. A layout missing one of these ids therefore
     * stops at that lookup, and the fields after it stay unassigned.
     */
    public static void inject(ButterKnife.Finder finder, Fragment02 target, Object source)
    {
        View view;
        // The same local view is reused for every lookup, and each listener gets its own view
        // through v rather than by reading this variable.
        view = finder.findRequiredView(source, R.id.tv_weizhang, "field 'tvWeiZhang' and method 'onViewClicked'");
        target.tvWeiZhang = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_weixiu, "field 'tvWeiXiu' and method 'onViewClicked'");
        target.tvWeiXiu = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_xianxingpeifu, "field 'tvPeiFu' and method 'onViewClicked'");
        target.tvPeiFu = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_weiquan, "field 'tvWeiquan' and method 'onViewClicked'");
        target.tvWeiquan = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_wangdian, "field 'tvWangdian' and method 'onViewClicked'");
        target.tvWangdian = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_maiche, "field 'tvmaiche' and method 'onViewClicked'");
        target.tvmaiche = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_cheyuan, "field 'tvCheYuan' and method 'onViewClicked'");
        target.tvCheYuan = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_pingce, "field 'tvPingCe' and method 'onViewClicked'");
        target.tvPingCe = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nulls the eight fields so the fragment no longer points at views from a destroyed layout.
     * The views keep their click listeners, and those listeners still hold the fragment.
     */
    public static void reset(Fragment02 target)
    {
        target.tvWeiZhang = null;
        target.tvWeiXiu = null;
        target.tvPeiFu = null;
        target.tvWeiquan = null;
        target.tvWangdian = null;
        target.tvmaiche = null;
        target.tvCheYuan = null;
        target.tvPingCe = null;
    }
}
