/*
 * Reports whether the active network uses Wi-Fi, cellular or Ethernet transport.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class NetworkUtils {
    public static boolean isConnected(Context context) {
        boolean connected = false;
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = connectivity.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities nc = connectivity.getNetworkCapabilities(network);
                // Any other transport, or an active network without capabilities, counts as
                // disconnected, and a null context gives false. Only the transport is checked, not
                // whether the network reaches the internet.
                if (nc != null && (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
                    connected = true;
                }
            }
        }
        return connected;
    }
}
