/*
 * Checks ConnectionNetworkInfo against Robolectric's connectivity manager by giving the active
 * network one transport at a time. Wi-Fi and cellular each count as internet, ethernet counts as
 * neither, and with no active network all three checks are false.
 */
package com.elredex.fakevideo.desigirlcall.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class ConnectionNetworkInfoTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    private void activeTransport(int transport) {
        // Each call replaces the active network's capabilities with a set holding only the given
        // transport, so it overrides the previous call.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    private void assertNetwork(boolean wifi, boolean mobile) {
        assertEquals(wifi, ConnectionNetworkInfo.isConnectedWifi(context));
        assertEquals(mobile, ConnectionNetworkInfo.isConnectedMobile(context));
        // Internet availability must equal Wi-Fi or mobile, with nothing else counted.
        assertEquals(wifi || mobile, ConnectionNetworkInfo.isInternetAvailable(context));
    }

    @Test
    public void onlyWifiOrMobileCountsAsInternet() {
        activeTransport(NetworkCapabilities.TRANSPORT_WIFI);
        assertNetwork(true, false);
        activeTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        assertNetwork(false, true);
        activeTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
        assertNetwork(false, false);
        // Clearing the active network is a separate case from a network whose transport is neither
        // Wi-Fi nor cellular.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertNetwork(false, false);
    }
}
