/*
 * Stand-in for the com.classic.core library (no registry serves it), written from its callers.
 */
package com.classic.core.utils;

public class MoneyUtil {
    public static double divide(double value, double divisor) {
        return value / divisor;
    }
}
