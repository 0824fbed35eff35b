/*
 * Stand-in for the com.classic.core library (no registry serves it), written from its callers.
 */
package com.classic.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {
    /** "yyyy-MM-dd HH:mm:ss" to epoch milliseconds, as a string. */
    public static String getTime(String date) {
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime());
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
    }

    /** "HH:mm" */
    public static String formatTime(int hour, int minute) {
        return String.format(Locale.CHINA, "%02d:%02d", hour, minute);
    }
}
