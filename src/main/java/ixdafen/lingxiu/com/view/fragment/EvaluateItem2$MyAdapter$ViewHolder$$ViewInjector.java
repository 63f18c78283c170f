/*
 * Looks up the six views of one evaluation row by id and stores them in an EvaluateItem2 row
 * holder, casting each to its widget type. Reset nulls the same six fields so the holder stops
 * referring to those views.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class EvaluateItem2$MyAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.fragment.EvaluateItem2.MyAdapter.ViewHolder target, Object source) {
    View view;
    // Each lookup throws if the row layout lacks the id, and the quoted field name goes into that
    // error message.
    view = finder.findRequiredView(source, R.id.iv_touxiang, "field 'iv_touxiang'");
    // The cast fails if the id belongs to a view of another type.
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

  public static void reset(ixdafen.lingxiu.com.view.fragment.EvaluateItem2.MyAdapter.ViewHolder target) {
    target.iv_touxiang = null;
    target.tv_name = null;
    target.tv_content = null;
    target.tv_time = null;
    target.rb = null;
    target.tv = null;
  }
}
