/*
 * Binds LoginActivity's view fields to the views found by layout ID, and routes clicks on the
 * login, register and forgot-password text views to the activity's onViewClicked; inject fills the
 * fields and attaches listeners, and reset clears the same six fields again.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class LoginActivity$$ViewInjector {
    /**
     * Each lookup goes through finder in source, is cast to the field's declared type and is
     * assigned to target; the description string names the field, and the method where one is
     * bound, for findRequiredView's error when an ID is absent.
     */
    public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = (EditText) view;
        view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
        target.etPwd = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = (TextView) view;
        // All three listeners forward the clicked view to one onViewClicked, which tells them
        // apart by view ID.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_regist, "field 'tvRegist' and method 'onViewClicked'");
        target.tvRegist = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
        target.tvForgetPwd = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0) {
                        target.onViewClicked(p0);
                    }
                });
        // The splash image is bound without a listener; the activity only hides it when its
        // countdown ends.
        view = finder.findRequiredView(source, R.id.load_img, "field 'imageView'");
        target.imageView = (ImageView) view;
    }

    /**
     * Nulls exactly the six fields inject set, so target no longer holds the views; listeners
     * already attached are left in place.
     */
    public static void reset(LoginActivity target) {
        target.etPhone = null;
        target.etPwd = null;
        target.tvLogin = null;
        target.tvRegist = null;
        target.tvForgetPwd = null;
        target.imageView = null;
    }
}
