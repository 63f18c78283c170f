/*
 * Binds the one TextView of a series-list row to the MyPinpaiAdapter holder's field when the
 * adapter inflates a row, and reset clears it again.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class SelectCarModelActivity$MyPinpaiAdapter$ViewHolder$$ViewInjector{
public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.SelectCarModelActivity.MyPinpaiAdapter.ViewHolder target, Object source) {
    View tvBankNameView = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName=(android.widget.TextView)tvBankNameView;
}

    public static void reset(ixdafen.lingxiu.com.view.activity.SelectCarModelActivity.MyPinpaiAdapter.ViewHolder target) {
        target.tvBankName=null;
    }
}
