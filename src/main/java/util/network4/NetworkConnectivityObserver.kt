/*
 * Tracks network availability for a given NetworkRequest by registering itself with
 * ConnectivityManager as soon as it is constructed. Availability callbacks post true and loss
 * callbacks post false to the connected LiveData, which stays without a value until the first
 * callback arrives. postValue is used because these callbacks arrive off the main thread.
 */
package util.network4

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest

import androidx.lifecycle.MutableLiveData

class NetworkConnectivityObserver(context: Context, networkRequest: NetworkRequest) :
    ConnectivityManager.NetworkCallback() {
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
            as ConnectivityManager

    val connected = MutableLiveData<Boolean>()

    init {
        @Suppress("MissingPermission")
        connectivityManager.registerNetworkCallback(networkRequest, this)
    }

    override fun onLost(network: Network) {
        connected.postValue(false)
    }

    override fun onAvailable(network: Network) {
        connected.postValue(true)
    }
}
