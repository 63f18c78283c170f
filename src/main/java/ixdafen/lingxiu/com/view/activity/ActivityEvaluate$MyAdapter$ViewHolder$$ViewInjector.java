/*
 * Binds the avatar, name, content, time, rating bar and flag label of one evaluation row to a
 * ViewHolder. The adapter runs this once per inflated row and then reuses the holder through the
 * row's tag.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class ActivityEvaluate$MyAdapter$ViewHolder$$ViewInjector {
  /**
   * The source is the row view passed to the ViewHolder constructor, so each id must exist in the
   * row layout or findRequiredView fails.
   */
  public static void inject(ButterKnife.Finder finder, ActivityEvaluate.MyAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_touxiang, "field 'iv_touxiang'");
    target.iv_touxiang = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.rb, "field 'rb'");
    target.rb = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = (TextView) view;
  }

  public static void reset(ActivityEvaluate.MyAdapter.ViewHolder target) {
    target.iv_touxiang = null;
    target.tv_name = null;
    target.tv_content = null;
    target.tv_time = null;
    target.rb = null;
    target.tv = null;
  }
}
