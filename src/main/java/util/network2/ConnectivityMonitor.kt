package util.network2

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

/**
 * This class provides network connectivity status for Android API 23 (Marshmallow) and above.
 *
 * It's a modern implementation that uses the Android ConnectivityManager API with NetworkCapabilities
 * to determine network connectivity status.
 */
class ConnectivityMonitor private constructor(private val application: Application) : NetworkStatus {
    companion object {
        /**
         * Shared instance for singleton access
         */
        @Volatile
        private var instance: NetworkStatus? = null

        /**
         * Gets or creates a NetworkStatus instance.
         *
         * @param application Application context
         * @return NetworkStatus implementation appropriate for the current Android version
         */
        fun getInstance(application: Application): NetworkStatus {
            var monitor = instance

            if (monitor == null) {
                synchronized(this) {
                    // Read again under the lock, because another thread may have created the
                    // instance between the first check and entering the lock.
                    monitor = instance

                    if (monitor == null) {
                        // For Android versions below Marshmallow, use the legacy implementation
                        monitor = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ConnectivityMonitor(application)
                        }else NetworkStatus2(application)
                        instance = monitor
                    }
                }
            }

            // Never null here: either the first read found an instance or one was assigned inside
            // the lock.
            return monitor!!
        }
    }

    /**
     * Gets the ConnectivityManager system service.
     */
    private fun getConnectivityManager(): ConnectivityManager {
        return application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * Gets the NetworkCapabilities of the active network.
     *
     * @return NetworkCapabilities or null if not available
     */
    private fun getNetworkCapabilities2(): NetworkCapabilities? {
        // The constructor is private and getInstance builds this class only from API 23, where
        // activeNetwork exists.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getConnectivityManager().getNetworkCapabilities(
                getConnectivityManager().activeNetwork
            )
        } else null
    }

    /**
     * Checks if the device has an active internet connection using NetworkCapabilities.
     *
     * @return true if the device has access to the internet, false otherwise.
     */
    override fun isInternetAvailable(): Boolean {
        // No active network gives null capabilities, which counts as no internet.
        return getNetworkCapabilities2()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
    }

    /**
     * Checks if the device is connected to a WiFi network with internet access.
     *
     * @return true if the device is connected to WiFi with internet, false otherwise.
     */
    override fun isWifiConnected(): Boolean {
        // Each call queries the active network afresh, so the two checks may see different
        // networks if connectivity changes in between.
        return isInternetAvailable() &&
                (getNetworkCapabilities2()?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false)
    }

    /**
     * Gets the type of the active network transport (e.g., "wifi", "cellular", etc.).
     *
     * @return A string representing the transport type or "unknown" if not available.
     */
    override fun getTransportType(): String {
        val capabilities = getNetworkCapabilities2()
        // The first matching transport wins, so a network reporting both Wi-Fi and VPN yields
        // "wifi", not "vpn".
        return when {
            capabilities == null -> "unknown"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "vpn"
            else -> "unknown"
        }
    }
}
