/*
 * Fills a list row's holder with its name, time, answer and avatar views, found inside the row
 * view passed as source, and reset clears them. Each id must exist in the row layout, or
 * findRequiredView fails.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class AnswerActivity$Myadapter$ViewHolder$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.AnswerActivity.Myadapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_answer, "field 'tvAnswer'");
    target.tvAnswer = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_touxiang, "field 'ivTouXiang'");
    target.ivTouXiang = (ImageView) view;
  }

  public static void reset(ixdafen.lingxiu.com.view.activity.AnswerActivity.Myadapter.ViewHolder target) {
    target.tvName = null;
    target.tvTime = null;
    target.tvAnswer = null;
    target.ivTouXiang = null;
  }
}
