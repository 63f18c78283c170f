/*
 * Binds AddBankCardActvity's views for ButterKnife. inject looks up each required view by id in
 * the source and casts it into the matching field of the target. For the back arrow, the card-type
 * label and the submit label, it also installs a click listener that forwards to
 * target.onViewClicked. reset nulls every bound field so the activity no longer holds its views.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class AddBankCardActvity$$ViewInjector {
    /**
     * findRequiredView throws, with the quoted description naming the field, when an id is absent
     * from the layout, so every field is non-null once this returns.
     */
    public static void inject(ButterKnife.Finder finder, final AddBankCardActvity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = (ImageView) view;
        // All three listeners call the same onViewClicked, which tells them apart by view id, so a
        // new clickable view also needs a case there.
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
        target.etName = (EditText) view;
        view = finder.findRequiredView(source, R.id.et_cardnum, "field 'etCardNum'");
        target.etCardNum = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_cardtype, "field 'tvCardType' and method 'onViewClicked'");
        target.tvCardType = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.et_tel, "field 'etTel'");
        target.etTel = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv, "field 'tv' and method 'onViewClicked'");
        target.tv = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                }
        );
    }

    /**
     * Only the fields are cleared; the listeners set in inject stay on the views.
     */
    public static void reset(AddBankCardActvity target) {
        target.tvTitle = null;
        target.ivBack = null;
        target.etName = null;
        target.etCardNum = null;
        target.tvCardType = null;
        target.etTel = null;
        target.tv = null;
    }
}
