package ixdafen.lingxiu.com.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * @Description ;城市列表右侧的字母索引条,按下/滑动时回调所在字母的序号(热=0, A=1 ...),抬起时回调onClickUp
 */
public class LetterView extends View {

    public interface OnLetterChangeListener {
        void onLetterChange(int index);

        void onClickUp();
    }

    private static final String[] CITY_LETTERS = {"热", "A", "B", "C", "D", "E", "F", "G", "H", "J", "K",
            "L", "M", "N", "Q", "S", "T", "W", "X", "Y", "Z"};
    private final String[] letters;
    private final int firstIndex;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangeListener listener;
    private int touched = -1;

    public LetterView(Context context, AttributeSet attrs) {
        this(context, attrs, CITY_LETTERS, 0);
    }

    /**
     * @param firstIndex 第一个字母回调的序号
     */
    protected LetterView(Context context, AttributeSet attrs, String[] letters, int firstIndex) {
        super(context, attrs);
        this.letters = letters;
        this.firstIndex = firstIndex;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (touched >= 0) {
            // 按下时整条加一层浅灰底
            canvas.drawColor(0x22000000);
        }
        float cell = (float) getHeight() / letters.length;
        float baseline = cell / 2 - (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == touched ? 0xFF2B8FF0 : 0xFF666666);
            canvas.drawText(letters[i], getWidth() / 2f, i * cell + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int i = (int) (event.getY() / getHeight() * letters.length);
                i = Math.max(0, Math.min(letters.length - 1, i));
                if (i != touched) {
                    touched = i;
                    invalidate();
                    if (listener != null) {
                        listener.onLetterChange(i + firstIndex);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touched = -1;
                invalidate();
                if (listener != null) {
                    listener.onClickUp();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
