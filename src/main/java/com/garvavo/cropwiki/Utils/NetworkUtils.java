package com.garvavo.cropwiki.Utils;

import android.content.Context;

/**
 * Two names for one check; both return CommonUtils.isNetworkConnected's answer unchanged.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return CommonUtils.isNetworkConnected(context);
    }

    public static boolean isOnline(Context context) {
        return CommonUtils.isNetworkConnected(context);
    }
}
