package ixdafen.lingxiu.com.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * @Description ;放在ScrollView里的ListView,显示全部条目不自己滚动
 */
public class NotScrollListView extends ListView {

    public NotScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
