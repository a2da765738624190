/*
 * Passes the network check straight through to CommonUtils.isNetworkConnected.
 */
package com.garvavo.cropwiki.Utils;

import android.content.Context;

public class ConnectivityUtils {

    public static boolean isNetworkConnected(Context context) {
        return CommonUtils.isNetworkConnected(context);
    }
}
