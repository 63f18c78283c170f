/*
 * Binds AddCarActivity's views. inject finds each required view by id in source and casts it into
 * the target's field. It then gives the back arrow, the model, region and time rows, and the save
 * label a listener that forwards to target.onViewClicked. reset clears all eleven fields
 * afterwards.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class AddCarActivity$$ViewInjector {
    /**
     * Each cast must match the widget type in the layout, or it throws ClassCastException here; a
     * missing id makes findRequiredView throw with the quoted description.
     */
    public static void inject(ButterKnife.Finder finder, final AddCarActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = (ImageView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                }
        );
        // The text labels for model, region and time get no listeners; taps are taken by the
        // LinearLayout rows, and onActivityResult writes the picker results into these labels.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.et_chejiahao, "field 'etChejiahao'");
        target.etChejiahao = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_model, "field 'tvModel'");
        target.tvModel = (TextView) view;
        // The row, not its tvModel label, carries the click, so onViewClicked switches on
        // R.id.ll_model.
        view = finder.findRequiredView(source, R.id.ll_model, "field 'llModel' and method 'onViewClicked'");
        target.llModel = (LinearLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.tv_country, "field 'tvCountry'");
        target.tvCountry = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_country, "field 'llCountry' and method 'onViewClicked'");
        target.llCountry = (LinearLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_time, "field 'llTime' and method 'onViewClicked'");
        target.llTime = (LinearLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                }
        );
        // The mileage field is bound as input only, with no listener.
        view = finder.findRequiredView(source, R.id.et_mileage, "field 'etMileage'");
        target.etMileage = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = (TextView) view;
        // Save shares the same handler, and onViewClicked picks its branch from the view id.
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
     * Nulls the fields only; the listeners stay attached to the views.
     */
    public static void reset(AddCarActivity target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.etChejiahao = null;
        target.tvModel = null;
        target.llModel = null;
        target.tvCountry = null;
        target.llCountry = null;
        target.tvTime = null;
        target.llTime = null;
        target.etMileage = null;
        target.tvSave = null;
    }
}
