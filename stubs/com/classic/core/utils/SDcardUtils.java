/*
 * Stand-in for the com.classic.core library (no registry serves it), written from its callers.
 */
package com.classic.core.utils;

import android.os.Environment;

import java.io.File;

public class SDcardUtils {
    /** Makes the app's folder on the external storage. */
    public static void init() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            new File(Environment.getExternalStorageDirectory(), "ralnetra").mkdirs();
        }
    }
}
