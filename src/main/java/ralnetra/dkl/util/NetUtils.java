/*
 * Reports network connectivity by delegating to NetworkUtil.
 */
package ralnetra.dkl.util;

import android.content.Context;

import com.classic.core.utils.NetworkUtil;

/**
 * 网络状态
 */
public class NetUtils {

    public static boolean isConnected(Context context) {
        return NetworkUtil.isNetworkConnected(context);
    }
}
