/*
 * Binds the activity's view fields and click handlers from an inflated layout, and clears them
 * again. inject looks up each id in source through the finder, casts the view to the declared
 * field type and stores it on the target. The back icon and the buy text get listeners that both
 * forward to onViewClicked, which tells them apart by view id. reset nulls the same sixteen fields
 * that inject sets, so inject must run before the fields are used, and reset undoes exactly that
 * binding.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class VINMessageActivity$$ViewInjector {
  /**
   * Each lookup is required: the quoted description names the field, and the method for the two
   * clickable views, so a missing id can be reported by name. The cast after each lookup fails if
   * the layout declares a different widget type.
   */
  public static void inject(ButterKnife.Finder finder, final VINMessageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    // The listener holds the final target and forwards the clicked view, so onViewClicked can
    // switch on its id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_chejiahao, "field 'tvChejiahao'");
    // Typed as EditText even though the id starts with tv_, because the activity reads and
    // rewrites its text as VIN input.
    target.tvChejiahao = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand'");
    target.tvBrand = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shengchanriqi, "field 'tvShengchanriqi'");
    target.tvShengchanriqi = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_chexing, "field 'tvChexing'");
    target.tvChexing = (TextView) view;
    view = finder.findRequiredView(source, R.id.textView5, "field 'textView5'");
    target.textView5 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pailiang, "field 'tvPailiang'");
    target.tvPailiang = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_biansuxiang, "field 'tvBiansuxiang'");
    target.tvBiansuxiang = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = (TextView) view;
    // Same forwarding as the back icon; both clicks reach onViewClicked.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_fadongji, "field 'll_fadongji'");
    target.ll_fadongji = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.et_fadongji, "field 'et_fadongji'");
    target.et_fadongji = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_brand, "field 'llBrand'");
    target.llBrand = (LinearLayout) view;
  }

  /**
   * Only drops the view references; the listeners set in inject stay on the views themselves.
   */
  public static void reset(VINMessageActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvChejiahao = null;
    target.tvBrand = null;
    target.tvShengchanriqi = null;
    target.tvChexing = null;
    target.textView5 = null;
    target.tvPailiang = null;
    target.tvBiansuxiang = null;
    target.tvLeft = null;
    target.tvPrice = null;
    target.tvBuy = null;
    target.ll_fadongji = null;
    target.et_fadongji = null;
    target.tvTips = null;
    target.llBrand = null;
  }
}
