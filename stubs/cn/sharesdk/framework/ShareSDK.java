/*
 * Stand-in for the ShareSDK share service (not rebuilt here): initialising it does nothing.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }
}
