/*
 * Binds AddCardActivity's views. inject looks up each required view in source and casts it into
 * the target field. It gives the back arrow, the get-code label and the confirm label a click
 * listener that forwards to target.onViewClicked. reset nulls all ten fields.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class AddCardActivity$$ViewInjector {
    /**
     * findRequiredView throws with the quoted description if an id is absent, so every field is
     * non-null once this returns; each cast must match the layout's widget type.
     */
    public static void inject(ButterKnife.Finder finder, final AddCardActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = (ImageView) view;
        // The listener passes on the clicked view itself so onViewClicked can switch on its id.
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
        target.etName = (EditText) view;
        // The bank Spinner is only bound here; its adapter and selection listener are set in the
        // activity's initdata.
        view = finder.findRequiredView(source, R.id.select_card, "field 'selectCard'");
        target.selectCard = (Spinner) view;
        view = finder.findRequiredView(source, R.id.et_bank_card, "field 'etBankCard'");
        target.etBankCard = (EditText) view;
        view = finder.findRequiredView(source, R.id.et_id_number, "field 'etIdNumber'");
        target.etIdNumber = (EditText) view;
        view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
        target.etPhoneNumber = (EditText) view;
        view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
        target.etCode = (EditText) view;
        // Get-code and confirm share the handler, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'onViewClicked'");
        target.tvGetcode = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = (TextView) view;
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
     * Clears only the fields; the click listeners stay on the views.
     */
    public static void reset(AddCardActivity target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.etName = null;
        target.selectCard = null;
        target.etBankCard = null;
        target.etIdNumber = null;
        target.etPhoneNumber = null;
        target.etCode = null;
        target.tvGetcode = null;
        target.tvOk = null;
    }
}
