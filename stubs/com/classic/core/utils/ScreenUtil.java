/*
 * Stand-in for the com.classic.core library (no registry serves it), written from its callers:
 * the app calls GetInfo at start but reads none of the screen measures, so none is kept.
 */
package com.classic.core.utils;

import android.content.Context;

public class ScreenUtil {
    public static void GetInfo(Context context) {
    }
}
