/*
 * Stores long values in the private "download" preferences file, keyed by caller-chosen strings.
 */
package ralnetra.dkl.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 下载任务等记录在 SharedPreferences 中
 */
public class PreferencesUtils {
    private static final String NAME = "download";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return 没有时为 -1
     */
    public static long getLong(Context context, String key) {
        return preferences(context).getLong(key, -1);
    }

    public static void putLong(Context context, String key, long value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following getLong already sees the value.
        preferences(context).edit().putLong(key, value).apply();
    }

    public static void removeSharedPreferenceByKey(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }
}
