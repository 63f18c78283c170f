package ixdafen.lingxiu.com.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @Description ;品牌列表右侧的A-Z索引条,回调的序号从1开始(A=1 ... Z=26)
 */
public class BrandLetterView extends LetterView {

    private static final String[] BRAND_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public BrandLetterView(Context context, AttributeSet attrs) {
        super(context, attrs, BRAND_LETTERS, 1);
    }
}
