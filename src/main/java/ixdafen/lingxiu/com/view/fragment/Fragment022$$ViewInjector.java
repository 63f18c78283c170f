/*
 * Binds seven text views of a Fragment022 layout to its fields and passes a click on any of them
 * to the fragment's onViewClicked. reset clears the fields again. Every id is looked up as
 * required, so inject must be given a view inflated from a layout that contains all seven.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class Fragment022$$ViewInjector
{
    /**
     * For each id, it finds the view, casts it to TextView, stores it in the matching field and
     * attaches a listener that passes the tapped view on. ButterKnife's findRequiredView throws
     * with the quoted description when an id is absent. Injection stops there, and the fields
     * before it are already set.
     */
    public static void inject(ButterKnife.Finder finder, Fragment022 target, Object source)
    {
        View view;
        // The local view is overwritten by each lookup. The listeners receive the clicked view as
        // v and never read this variable.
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
        view = finder.findRequiredView(source, R.id.tv_ershouche, "field 'tvErshouche' and method 'onViewClicked'");
        target.tvErshouche = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_baoxian, "field 'tvBaoxian' and method 'onViewClicked'");
        target.tvBaoxian = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_zhibao, "field 'tvZhibao' and method 'onViewClicked'");
        target.tvZhibao = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_pinggu, "field 'tvPinggu' and method 'onViewClicked'");
        target.tvPinggu = (TextView) view;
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
    }

    /**
     * Nulls the seven fields once the layout is torn down. The listeners stay attached to the old
     * views and keep a reference to the fragment.
     */
    public static void reset(Fragment022 target)
    {
        target.tvWeiquan = null;
        target.tvErshouche = null;
        target.tvBaoxian = null;
        target.tvZhibao = null;
        target.tvPinggu = null;
        target.tvWangdian = null;
        target.tvPeiFu = null;
    }
}
