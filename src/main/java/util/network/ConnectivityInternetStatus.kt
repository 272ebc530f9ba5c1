/*
 * Reports internet availability by asking ConnectivityManager for the active network's
 * capabilities and checking the internet capability; when there is no active network or no
 * capabilities, the answer is false.
 */
package util.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class ConnectivityInternetStatus(
    private val context: Context
) : InternetStatus {

    override fun isInternetAvailable(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }
}
