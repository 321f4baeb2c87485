/*
 * Reads the active network from ConnectivityManager and reduces it to one of three codes.
 */
package com.bratalin.moneybao.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络类型：0 无网络，3 移动网络，4 WiFi
 */
public class NetWorkUtil {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_MOBILE = 3;
    public static final int NETWORK_WIFI = 4;

    public static int getNetWorkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing service, no active network, or a network that is not connected all give
        // NETWORK_NONE.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            // Ethernet is reported as NETWORK_WIFI.
            case ConnectivityManager.TYPE_ETHERNET:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
            // Any other transport type, such as VPN or Bluetooth, is reported as NETWORK_NONE.
            default:
                return NETWORK_NONE;
        }
    }
}
