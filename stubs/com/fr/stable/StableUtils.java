package com.fr.stable;

import java.math.BigDecimal;

/**
 * Stand-in for the framework's number helpers.
 */
public class StableUtils {

    /**
     * The number's digits without exponent form, as 1.0E10 gives "10000000000"; with
     * stripTrailingZeros, no zeros after the point.
     */
    public static String convertNumberStringToString(Number number, boolean stripTrailingZeros) {
        BigDecimal value = new BigDecimal(number.toString());
        if (stripTrailingZeros) {
            value = value.stripTrailingZeros();
        }
        return value.toPlainString();
    }
}
