package com.fr.general;

import java.math.BigDecimal;

/**
 * Stand-in for the framework's value conversions.
 */
public class GeneralUtils {

    /**
     * A number as it is, or the number a text gives: an Integer or a Long where it is whole and
     * fits, a Double otherwise. Anything else gives null when returnNull is set, and throws
     * NumberFormatException otherwise.
     */
    public static Number objectToNumber(Object value, boolean returnNull) {
        if (value instanceof Number) {
            return (Number) value;
        }
        BigDecimal number;
        try {
            number = new BigDecimal(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            if (returnNull) {
                return null;
            }
            throw new NumberFormatException("Not a number: " + value);
        }
        try {
            long longValue = number.longValueExact();
            return longValue == (int) longValue ? (Number) Integer.valueOf((int) longValue) : Long.valueOf(longValue);
        } catch (ArithmeticException e) {
            return Double.valueOf(number.doubleValue());
        }
    }

    /**
     * The text of a value; null gives "".
     */
    public static String objectToString(Object value) {
        return value == null ? "" : value.toString();
    }
}
