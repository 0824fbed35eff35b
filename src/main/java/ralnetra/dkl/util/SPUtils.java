/*
 * Keeps key-value pairs in the private "share_data" preferences file, always as strings.
 */
package ralnetra.dkl.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取 (注册时存下的用户名、昵称)
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        // Every value is stored via String.valueOf, so 3 is saved as "3" and get returns a String.
        sp(context).edit().putString(key, String.valueOf(object)).apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        // defaultObject is cast to String, so it must be a String or null.
        return sp(context).getString(key, (String) defaultObject);
    }

    public static boolean contains(Context context, String key) {
        return sp(context).contains(key);
    }
}
