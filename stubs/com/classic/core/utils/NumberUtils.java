/*
 * Stand-in for the com.classic.core library (no registry serves it), written from its callers.
 */
package com.classic.core.utils;

import java.util.Locale;

public class NumberUtils {
    /** Two decimals, "0.00". */
    public static String getMoneyFormat(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
