/*
 * Binds the settings screen's views to MoreSettingsActivity fields and wires their clicks. inject
 * looks up each id in source through the Finder, stores the cast view in the matching target
 * field, and for the ten clickable ids attaches a listener that forwards the clicked view to
 * target.onViewClicked, which then dispatches on the view id. reset undoes the field half by
 * setting all fourteen fields back to null.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class MoreSettingsActivity$$ViewInjector {
  /**
   * Every id follows the same shape: find, cast, assign, then optionally attach a listener.
   * findRequiredView fails rather than handing back null when the id is absent, and the
   * description string names the field and method so that failure points at what was expected; a
   * layout whose view has another type fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.MoreSettingsActivity target, Object source) {
    View view;
    // The back arrow gets both a field and a click forward; target is final so each anonymous
    // listener can capture it.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Title, right icon and right text are bound as fields only, with no click listener.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.modify_pwd, "field 'modifyPwd' and method 'onViewClicked'");
    target.modifyPwd = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.clear_cache, "field 'clearCache' and method 'onViewClicked'");
    target.clearCache = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Both the label tv_updata and its row updata forward clicks; the activity later toggles their
    // clickable state after its version check.
    view = finder.findRequiredView(source, R.id.tv_updata, "field 'tvUpdata' and method 'onViewClicked'");
    target.tvUpdata = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // tv_tel is field-only: the activity writes the service number into it and reads it back when
    // dialing.
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'tv_tel'");
    target.tv_tel = (TextView) view;
    view = finder.findRequiredView(source, R.id.updata, "field 'updata' and method 'onViewClicked'");
    target.updata = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.yijianfankui, "field 'yijianfankui' and method 'onViewClicked'");
    target.yijianfankui = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.help_center, "field 'helpCenter' and method 'onViewClicked'");
    target.helpCenter = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.about, "field 'about' and method 'onViewClicked'");
    target.about = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.kefurexian, "field 'kefurexian' and method 'onViewClicked'");
    target.kefurexian = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Adding a bound view means adding a block here and a matching line in reset, or reset leaves
    // that field set.
    view = finder.findRequiredView(source, R.id.tuichu, "field 'tuichu' and method 'onViewClicked'");
    target.tuichu = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Nulls each bound field in the order they were assigned; listeners already set on the views are
   * not removed here, only the activity's references to them.
   */
  public static void reset(ixdafen.lingxiu.com.view.activity.MoreSettingsActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.modifyPwd = null;
    target.clearCache = null;
    target.tvUpdata = null;
    target.tv_tel = null;
    target.updata = null;
    target.yijianfankui = null;
    target.helpCenter = null;
    target.about = null;
    target.kefurexian = null;
    target.tuichu = null;
  }
}
