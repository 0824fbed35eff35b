/*
 * Stand-in for the com.classic.core library (no registry serves it), written from its callers.
 */
package com.classic.core.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtil {
    private final String id;

    private DeviceUtil(String id) {
        this.id = id;
    }

    public static DeviceUtil getInstance(Context context) {
        return new DeviceUtil(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    @Override
    public String toString() {
        return id == null ? "" : id;
    }
}
