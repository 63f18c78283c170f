/*
 * Shows a list of records handed over in the launching intent. onCreate binds the views and reads
 * the serialized list under the key "list". initView sets the title, attaches MyAdapter, and shows
 * either the hint text or the list depending on whether any records arrived. MyAdapter fills each
 * row through its ViewHolder with area, date, act, points, money and handled state, and the back
 * button closes the screen.
 */
package ixdafen.lingxiu.com.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.WeiZhang;
import ixdafen.lingxiu.com.widgets.XListView;

public class WeiZhangDetilActivity extends BaseActivity {
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_tishi)
    TextView tv_tishi;

    @InjectView(R.id.lv_kuaixun)
    XListView lvKuaixun;


    /**
     * Records from the intent; null when the extra is absent, which initView and getCount both
     * treat as empty.
     */
    private ArrayList<WeiZhang.ResultBeanX.ResultBean.ListsBean> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout, injection and the list read all happen before super.onCreate, so whatever the
        // superclass onCreate runs already sees the bound views and the data.
        setContentView(R.layout.activity_pingtaikuaixun);
        ButterKnife.inject(this);
        list = (ArrayList<WeiZhang.ResultBeanX.ResultBean.ListsBean>) getIntent().getSerializableExtra("list");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("违章记录");
        lvKuaixun.setAdapter(new MyAdapter());
        // A missing or empty list shows the hint and hides the list; for example, zero records
        // gives a visible hint and a list that is gone.
        if (list == null || list.size() == 0) {
            tv_tishi.setVisibility(View.VISIBLE);
            lvKuaixun.setVisibility(View.GONE);
        } else {
            tv_tishi.setVisibility(View.GONE);
            lvKuaixun.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initdata() {

    }

    @Override
    protected void initListener() {
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero when no list was passed, so no rows are ever requested.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A row is inflated and its holder stored as the tag only when there is no recycled
            // view; either way the holder is then read back from the tag.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_weizhang, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            }
            vh = (ViewHolder) convertView.getTag();
            vh.fakuan.setText(list.get(position).getMoney() + "元");
            vh.koufen.setText(list.get(position).getFen()+"分");
            vh.time.setText(list.get(position).getDate());
            vh.location.setText(list.get(position).getArea());
            vh.xingwei.setText(list.get(position).getAct());

            // Only the exact string "0" counts as unhandled; any other value, null included, gets
            // the handled label.
            vh.state.setText("0".equals(list.get(position).getHandled())?"未处理":"已处理");

            return convertView;
        }

        class ViewHolder {

            @InjectView(R.id.location)
            TextView location;
            @InjectView(R.id.time)
            TextView time;
            @InjectView(R.id.xingwei)
            TextView xingwei;
            @InjectView(R.id.koufen)
            TextView koufen;
            @InjectView(R.id.fakuan)
            TextView fakuan;
            @InjectView(R.id.state)
            TextView state;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }

        }
    }
}
