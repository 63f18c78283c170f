/*
 * Checks each edit of an amount field against the whole text that edit would produce, and rejects
 * the edit by returning an empty string.
 */
package ixdafen.lingxiu.com.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * @Description ;金额输入过滤:只能输入数字和一个小数点,最多两位小数,不超过最大金额
 */
public class CashierInputFilter implements InputFilter {

    private static final double MAX_VALUE = 999999.99;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String insert = source.subSequence(start, end).toString();
        if (insert.isEmpty()) {
            // 删除总是允许
            return null;
        }
        // Builds the text as it would read after the edit: dest with the range dstart..dend
        // replaced by the inserted characters.
        String before = dest.subSequence(0, dstart).toString();
        String after = dest.subSequence(dend, dest.length()).toString();
        String result = before + insert + after;
        String replacement = null;
        // Example: typing "." at the start of "5" gives ".5". The filter returns "0." instead, so
        // the field becomes "0.5".
        if (result.startsWith(".") && before.isEmpty()) {
            // 首位输入小数点时补0
            replacement = "0" + insert;
            result = "0" + result;
        }
        // Rejects more than two decimals ("1.234"), a second point, any non-digit and a leading
        // zero before a digit ("05"). "0." and "0.5" pass.
        if (!result.matches("\\d+(\\.\\d{0,2})?") || result.matches("0\\d.*")) {
            return "";
        }
        if (Double.parseDouble(result) > MAX_VALUE) {
            return "";
        }
        // null keeps the typed characters unchanged. Otherwise the replacement with the added 0 is
        // inserted in their place.
        return replacement;
    }
}
