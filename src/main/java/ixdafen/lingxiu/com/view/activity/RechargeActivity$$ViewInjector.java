/*
 * Binds RechargeActivity's eight views from a ButterKnife Finder source and clears them again.
 * inject looks each view up by id and casts it into the matching activity field. It also attaches
 * listeners to the back icon, the two payment rows and the recharge button, and each listener
 * calls onViewClicked with the clicked view, which the activity tells apart by id. The two check
 * images and the amount field are bound without listeners. reset nulls every field that inject
 * filled, so the activity keeps no view references after teardown.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class RechargeActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.RechargeActivity target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the layout; the quoted text names
        // the field and handler in that failure message.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = (ImageView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney'");
        target.etMoney = (EditText) view;
        // checkZhifubao takes no clicks of its own; taps land on its containing row, llZhifubao.
        view = finder.findRequiredView(source, R.id.check_zhifubao, "field 'checkZhifubao'");
        target.checkZhifubao = (ImageView) view;
        // The row's listener is what drives the selection state of the check image above.
        view = finder.findRequiredView(source, R.id.ll_zhifubao, "field 'llZhifubao' and method 'onViewClicked'");
        target.llZhifubao = (LinearLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        // Bound like checkZhifubao: display only, with its row ll_weixin handling the taps.
        target.checkWeixin = (ImageView) finder.findRequiredView(source, R.id.check_weixin, "field 'checkWeixin'");
        view = finder.findRequiredView(source, R.id.ll_weixin, "field 'llWeixin' and method 'onViewClicked'");
        target.llWeixin = (LinearLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        // The recharge button also goes through onViewClicked, which starts the order submission.
        view = finder.findRequiredView(source, R.id.tv_chongzhi, "field 'tvChongzhi' and method 'onViewClicked'");
        target.tvChongzhi = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
    }

    /**
     * All eight fields set by inject are cleared, so none keeps a view alive after reset.
     */
    public static void reset(ixdafen.lingxiu.com.view.activity.RechargeActivity target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.etMoney = null;
        target.checkZhifubao = null;
        target.llZhifubao = null;
        target.checkWeixin = null;
        target.llWeixin = null;
        target.tvChongzhi = null;
    }
}
