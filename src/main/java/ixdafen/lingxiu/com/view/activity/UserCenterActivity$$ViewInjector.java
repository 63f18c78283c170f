/*
 * Binds the fourteen view fields of UserCenterActivity to views looked up by id in source, and
 * attaches click listeners to seven of them. Six views forward to onViewClicked(View), which
 * switches on the clicked view's id, while tvRight forwards to the no-argument onViewClicked()
 * that posts the profile. inject must run after the layout is set, since every lookup is made on
 * source. reset only clears the fields.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class UserCenterActivity$$ViewInjector {
    /**
     * findRequiredView fails with the given description when an id is absent from source, so every
     * id listed here must exist in the inflated layout. target is final because each anonymous
     * listener captures it, and the single view local is reused for every lookup that also needs a
     * listener.
     */
    public static void inject(ButterKnife.Finder finder, final UserCenterActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = (ImageView) view;
        // The back arrow shares the id-switching handler, whose iv_back case calls finish().
        view.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View p0) {

                        target.onViewClicked(p0);
                    }
                });
        // Views bound without a listener, such as tvTitle and ivTouxiang, are only written to by
        // the activity code.
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_touxiang, "field 'ivTouxiang'");
        target.ivTouxiang = (ImageView) view;
        view = finder.findRequiredView(source, R.id.ll_touxiang, "field 'llTouxiang' and method 'onViewClicked'");
        target.llTouxiang = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View p0) {

                        target.onViewClicked(p0);
                    }
                });
        target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.ll_name, "field 'llName' and method 'onViewClicked'");
        target.llName = (LinearLayout) view;
        // Example: tapping ll_name runs onViewClicked(p0) with p0 being that layout, so its id
        // hits the ll_name case and opens the name editor with type 0.
        view.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View p0) {

                        target.onViewClicked(p0);
                    }
                });
        target.tvNickname = (TextView) finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
        view = finder.findRequiredView(source, R.id.ll_nickname, "field 'llNickname' and method 'onViewClicked'");
        target.llNickname = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View p0) {

                        target.onViewClicked(p0);
                    }
                });
        target.tvPhone = (TextView) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onViewClicked'");
        target.llPhone = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View p0) {

                        target.onViewClicked(p0);
                    }
                });
        target.tvVipId = (TextView) finder.findRequiredView(source, R.id.tv_vip_id, "field 'tvVipId'");
        view = finder.findRequiredView(source, R.id.imageView3, "field 'imageView3'");
        target.imageView3 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.ll_vip_id, "field 'llVipId' and method 'onViewClicked'");
        target.llVipId = (LinearLayout) view;
        // ll_vip_id gets a listener like the other rows, but its case in onViewClicked(View) takes
        // no action.
        view.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View p0) {

                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View p0) {

                        // tvRight calls the no-argument overload, so the save request never passes
                        // through the id switch.
                        target.onViewClicked();
                    }
                });
    }

    /**
     * Nulls all fourteen fields so the activity no longer holds its views; the click listeners set
     * in inject stay on the views and still refer to target.
     */
    public static void reset(UserCenterActivity target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.ivTouxiang = null;
        target.llTouxiang = null;
        target.tvName = null;
        target.llName = null;
        target.tvNickname = null;
        target.llNickname = null;
        target.tvPhone = null;
        target.llPhone = null;
        target.tvVipId = null;
        target.imageView3 = null;
        target.llVipId = null;
        target.tvRight = null;
    }
}
