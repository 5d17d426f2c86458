/*
 * Reports whether the device's active network runs over Wi-Fi or cellular. On API 23 (M) and later
 * it reads NetworkCapabilities, and below that it checks the type of the legacy NetworkInfo that
 * getNetworkInfo supplies. isInternetAvailable combines the two checks. Only the network the
 * system marks as active is examined.
 */
package com.elredex.fakevideo.desigirlcall.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class ConnectionNetworkInfo {

    public static NetworkInfo getNetworkInfo(Context context) {
        // getActiveNetworkInfo returns null when no network is active, so callers must test the
        // result before using it, as the pre-M branches below do.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }

    public static boolean isConnectedWifi(Context context) {
        boolean isConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When no network is active, the capabilities come back null and isConnected stays
            // false.
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            System.out.println("_If wifi connected ..." + capabilities);
            if (capabilities != null) {
                // The Wi-Fi transport alone is enough to return true; no other capability is
                // tested.
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    isConnected = true;
                }
            }
        } else {
            // Below API 23, the legacy NetworkInfo must be both connected and of type TYPE_WIFI.
            NetworkInfo info = getNetworkInfo(context);
            System.out.println("_else wifi connected ..." + info);

            if (info != null) {
                if (info.isConnected()) {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        isConnected = true;
                    }
                }
            }
        }
        return isConnected;
    }

    public static boolean isConnectedMobile(Context context) {
        boolean isConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Same check as isConnectedWifi, but it tests the cellular transport and logs nothing.
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (capabilities != null) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    isConnected = true;
                }
            }
        } else {
            NetworkInfo info = getNetworkInfo(context);
            if (info != null) {
                if (info.isConnected()) {
                    if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        isConnected = true;
                    }
                }
            }
        }
        return isConnected;
    }

    public static boolean isInternetAvailable(Context context) {
        boolean isInternetAvailable = false;
        // Mobile is checked first, and short-circuiting skips the Wi-Fi query when cellular is
        // active. For example, with Wi-Fi only, isConnectedMobile is false and isConnectedWifi is
        // true, so the result is true.
        if (ConnectionNetworkInfo.isConnectedMobile(context) || ConnectionNetworkInfo.isConnectedWifi(context)) {
            isInternetAvailable = true;
        }
        return isInternetAvailable;
    }
}
