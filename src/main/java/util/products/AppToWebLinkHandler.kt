package util.products

import androidx.lifecycle.Observer
import util.livedata.SingleEvent
import util.network.AppWebBridge
import util.reload.Resource

/**
 * Loads the App2Web URL for a [Link2.Url] and publishes the result through [events]
 */
class AppToWebLinkHandler(private val appToWebManager: AppWebBridge) {

    /**
     * Observable Event that Consuming Activities can Observe on
     */
    val events: SingleEvent<Resource<String>> = SingleEvent()

    /**
     * A null link does nothing and returns null. Each call observes another source, and each of
     * its resources is forwarded to events unchanged.
     */
    fun openLink(link: Link2.Url?) = link?.let {
        val appToWebUrlLiveData = appToWebManager.observeValue(it.baseUrl)

        appToWebUrlLiveData.observeForever(Observer { resource: Resource<String>? ->
            events.value = resource
        })
    }
}
