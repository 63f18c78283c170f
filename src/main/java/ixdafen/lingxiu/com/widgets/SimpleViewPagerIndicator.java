package ixdafen.lingxiu.com.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * @Description ;ViewPager的标题栏:每个标题一格,选中的标题变色并在下面画一条线,点标题切换页面
 */
public class SimpleViewPagerIndicator extends LinearLayout {

    private static final int COLOR_TEXT_NORMAL = 0xFF333333;
    private int indicatorColor = 0xFF2B8FF0;
    private final Paint paint = new Paint();
    private final int lineHeight;
    private String[] titles = new String[0];
    private LazyViewPager viewPager;
    private int selected;
    // 下划线位置,以格为单位(滑动时带小数);scrollToPosition给出像素时用translationX
    private float linePosition;
    private float translationX = -1;

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        paint.setColor(indicatorColor);
        lineHeight = (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setText(titles[i]);
            final int index = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    }
                    select(index);
                }
            });
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        select(Math.min(selected, Math.max(titles.length - 1, 0)));
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        paint.setColor(color);
        select(selected);
    }

    public void setViewPager(LazyViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                translationX = -1;
                linePosition = position + positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    /**
     * 把下划线移到第position格,width为整条标题栏的宽度
     */
    public void scrollToPosition(int position, int width) {
        select(position);
        translationX = titles.length == 0 ? -1 : (float) position * width / titles.length;
    }

    private void select(int position) {
        selected = position;
        linePosition = position;
        translationX = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == position ? indicatorColor : COLOR_TEXT_NORMAL);
            }
            child.setSelected(i == position);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (titles.length == 0) {
            return;
        }
        float tabWidth = (float) getWidth() / titles.length;
        float left = translationX >= 0 ? translationX : linePosition * tabWidth;
        canvas.drawRect(left, getHeight() - lineHeight, left + tabWidth, getHeight(), paint);
    }
}
