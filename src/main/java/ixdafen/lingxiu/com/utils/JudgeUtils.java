/*
 * Blank and regex checks on whole strings. isMobile and isCard return false for null and check
 * only the shape of the text, with no checksum.
 */
package ixdafen.lingxiu.com.utils;

import android.text.TextUtils;

public class JudgeUtils {

    public static boolean isEmpty(String str) {
        // True for null, for "" and for text made only of spaces or other characters that trim()
        // removes.
        return TextUtils.isEmpty(str) || TextUtils.isEmpty(str.trim());
    }

    /**
     * @Description ;手机号:1开头的11位数字
     */
    public static boolean isMobile(String tel) {
        return tel != null && tel.matches("1[3-9]\\d{9}");
    }

    /**
     * @Description ;身份证号:15位数字,或17位数字加数字或X
     */
    public static boolean isCard(String card) {
        return card != null && card.matches("\\d{15}|\\d{17}[\\dXx]");
    }
}
