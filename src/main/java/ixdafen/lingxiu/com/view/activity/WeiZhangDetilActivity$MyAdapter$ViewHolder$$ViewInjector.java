/*
 * Fills a list row's holder with six TextViews: inject finds each required id under source and
 * casts it, and reset sets every field back to null so the holder keeps no views.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class WeiZhangDetilActivity$MyAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ixdafen.lingxiu.com.view.activity.WeiZhangDetilActivity.MyAdapter.ViewHolder target, Object source) {
    View view;
    // source is the row view passed to the holder's constructor, so each lookup searches only
    // inside that one row.
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = (TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.xingwei, "field 'xingwei'");
    target.xingwei = (TextView) view;
    view = finder.findRequiredView(source, R.id.koufen, "field 'koufen'");
    target.koufen = (TextView) view;
    view = finder.findRequiredView(source, R.id.fakuan, "field 'fakuan'");
    target.fakuan = (TextView) view;
    view = finder.findRequiredView(source, R.id.state, "field 'state'");
    target.state = (TextView) view;
  }

  public static void reset(ixdafen.lingxiu.com.view.activity.WeiZhangDetilActivity.MyAdapter.ViewHolder target) {
    target.location = null;
    target.time = null;
    target.xingwei = null;
    target.koufen = null;
    target.fakuan = null;
    target.state = null;
  }
}
