/*
 * Static connectivity checks against the platform ConnectivityManager: whether the active network
 * is metered and whether an active network is connected.
 */
package util.network5;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public final class NetworkUtils {

    public static boolean isMeteredNetwork(ConnectivityManager connectivityManager) {
        // API 16+ asks the platform. Older versions treat a missing active network as metered and
        // only Wi-Fi, Ethernet and Bluetooth as unmetered, so mobile or any other type returns
        // true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return connectivityManager.isActiveNetworkMetered();
        } else {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork == null) return true; // assume yes

            switch (activeNetwork.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                case ConnectivityManager.TYPE_ETHERNET:
                case ConnectivityManager.TYPE_BLUETOOTH:
                    return false;
                default:
                    return true;
            }
        }
    }

    /**
     * Reports whether the device has a connected network.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or a missing active network yields false rather than
        // throwing.
        NetworkInfo activeNetwork = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
