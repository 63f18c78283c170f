/*
 * Fills one list row's ViewHolder. inject looks up six child views of the row view passed as
 * source, by resource id. It casts five of them to TextView and the delete icon to ImageView.
 * reset sets all six back to null. The description string passed to each findRequiredView call
 * names the target field, and ButterKnife uses it in its error when a required view is missing.
 */
package ixdafen.lingxiu.com.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class MyCarActivity$MyAdapter$ViewHolder$$ViewInjector
{
	public static void inject( ButterKnife.Finder finder, final ixdafen.lingxiu.com.view.activity.MyCarActivity.MyAdapter.ViewHolder target, Object source )
	{
		View view;
		view = finder.findRequiredView( source, R.id.item_lv_mycar_carmode, "field 'chexing'" );
		target.chexing = (TextView) view;
		view = finder.findRequiredView( source, R.id.item_lv_mycar_carnumber, "field 'chepai'" );
		target.chepai = (TextView) view;
		view = finder.findRequiredView( source, R.id.item_lv_mycar_chehang, "field 'chehang'" );
		target.chehang = (TextView) view;
		view = finder.findRequiredView( source, R.id.ruhu, "field 'ruhu'" );
		target.ruhu = (TextView) view;
		view = finder.findRequiredView( source, R.id.item_lv_mycar_shenqingweiquan, "field 'shenqingweiquan'" );
		target.shenqingweiquan = (TextView) view;
		view = finder.findRequiredView( source, R.id.iv_delete, "field 'delete'" );
		target.delete = (ImageView) view;
	}
	
	public static void reset( ixdafen.lingxiu.com.view.activity.MyCarActivity.MyAdapter.ViewHolder target )
	{
		target.chexing = null;
		target.chepai = null;
		target.chehang = null;
		target.ruhu = null;
		target.shenqingweiquan = null;
		target.delete = null;
	}
}
