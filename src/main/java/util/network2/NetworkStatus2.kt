/*
 * Answers connectivity questions by asking the system ConnectivityManager afresh on each call,
 * with no state kept. The Wi-Fi check falls back to any connected network when no Wi-Fi info
 * exists, and transport type checks wifi, then cellular, then none.
 */
package util.network2

import android.content.Context
import android.app.Application
import android.net.ConnectivityManager

class NetworkStatus2(private val context: Application) : NetworkStatus {
    private fun connectivityManager() = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * No active network gives false.
     */
    override fun isInternetAvailable(): Boolean = connectivityManager().activeNetworkInfo?.isConnected ?: false

    override fun isWifiConnected(): Boolean {
        val networkInfo = connectivityManager().getNetworkInfo(ConnectivityManager.TYPE_WIFI)

        // when we actually have a networkInfo - from getNetworkInfo(TYPE_WIFI) !
        networkInfo?.let { return networkInfo.isConnected }

        // otherwise treat any connected network as a match
        var result = false
        connectivityManager().allNetworks.forEach {
            // Once one network reports connected, later networks are skipped.
            if (!result)
                result = connectivityManager().getNetworkInfo(it)?.isConnected ?: false
        }

        return result
    }

    override fun getTransportType(): String {
        // Order matters: any connected network can count as wifi here.
        return if (isWifiConnected()) "wifi"
        else if (isInternetAvailable()) "cellular"
        else "none"
    }
}
