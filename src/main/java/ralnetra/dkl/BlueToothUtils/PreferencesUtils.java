/*
 * Static helpers that read and write strings and ints in one private SharedPreferences file.
 */
package ralnetra.dkl.BlueToothUtils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存设备等零散配置的偏好设置
 */
public class PreferencesUtils {
    private static final String NAME = "ralnetra_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply() writes to disk in the background, but getString sees the new value at once.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A missing key yields null.
        return prefs(context).getString(key, null);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // A missing key yields -1, which cannot be told apart from a stored -1.
        return prefs(context).getInt(key, -1);
    }
}
