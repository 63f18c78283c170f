/*
 * Validates a VIN by its character set and its check digit. value maps each allowed character to a
 * number, and isLegal weights and sums those numbers.
 */
package ixdafen.lingxiu.com.utils;

import java.util.Locale;

/**
 * @Description ;车架号(VIN)校验:17位字母数字(不含I、O、Q),第9位为ISO 3779 / GB 16735 校验位
 */
public class VinUtil {

    /**
     * Position 9 has weight 0, so the check digit does not feed into its own sum.
     */
    private static final int[] WEIGHTS = {8, 7, 6, 5, 4, 3, 2, 10, 0, 9, 8, 7, 6, 5, 4, 3, 2};

    public static boolean isLegal(String vin) {
        if (vin == null) {
            return false;
        }
        // Trimmed and upper-cased first, so lower-case input and surrounding spaces are accepted.
        String v = vin.trim().toUpperCase(Locale.US);
        if (!v.matches("[A-HJ-NPR-Z0-9]{17}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += value(v.charAt(i)) * WEIGHTS[i];
        }
        // Example: "11111111111111111" sums the weights to 89, and 89 % 11 = 1 matches the ninth
        // character '1'. A remainder of 10 requires 'X'.
        int check = sum % 11;
        char expected = check == 10 ? 'X' : (char) ('0' + check);
        return v.charAt(8) == expected;
    }

    // 字母对应值:A-H=1-8, J-N=1-5, P=7, R=9, S-Z=2-9
    private static int value(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        // Relies on the regex: digits are handled above and I, O and Q never reach this method, so
        // each range test needs only an upper bound.
        if (c <= 'H') {
            return c - 'A' + 1;
        }
        if (c <= 'N') {
            return c - 'J' + 1;
        }
        if (c == 'P') {
            return 7;
        }
        if (c == 'R') {
            return 9;
        }
        return c - 'S' + 2;
    }
}
