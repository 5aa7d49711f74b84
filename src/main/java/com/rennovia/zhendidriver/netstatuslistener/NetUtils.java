/*
 * Reports whether the device has an active, connected network.
 */
package com.rennovia.zhendidriver.netstatuslistener;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Function: 网络状态工具类
 */
public class NetUtils {

    /**
     * Returns false for a null context, a missing connectivity service or no active network, and
     * true only when the active network is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
