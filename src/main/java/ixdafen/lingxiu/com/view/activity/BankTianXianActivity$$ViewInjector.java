/*
 * Binds seven views of a BankTianXianActivity by id into its fields: the title, the back image,
 * the bank, name, card number and money texts, and the text tv. The back image and tv both get
 * click listeners that pass the clicked view to the same onViewClicked, which tells them apart by
 * id. reset sets all seven fields to null.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class BankTianXianActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.BankTianXianActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView)view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = (ImageView)view;
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View p0
            ) {
                // p0 is passed on so onViewClicked(View) can switch on its id; one method serves
                // both clickable views.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_bank, "field 'tvBank'");
        target.tvBank = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_cardnum, "field 'tvCardNum'");
        target.tvCardNum = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = (TextView)view;
        // tv is bound as a field and also as the second click source, so its description names
        // both for findRequiredView's error message.
        view = finder.findRequiredView(source, R.id.tv, "field 'tv' and method 'onViewClicked'");
        target.tv = (TextView)view;
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
    }

    public static void reset(ixdafen.lingxiu.com.view.activity.BankTianXianActivity target) {
        target.tvTitle = null;
        target.ivBack = null;
        target.tvBank = null;
        target.tvName = null;
        target.tvCardNum = null;
        target.tvMoney = null;
        target.tv = null;
    }
}
