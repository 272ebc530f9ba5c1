/*
 * Drives the thank-you screen. When created, it starts collecting the router's navigation flow
 * into navigationEvents. onContinueClicked tracks the close, asks the router to navigate, and then
 * publishes the callbackBrowser query parameter from IdvFlowDataRepository if one exists.
 * Analytics, routing and flow data are all injected.
 */
package util.thankyou

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import util.event.Event
import util.idvflow.IdvFlowDataRepository
import util.idvflow.IdvFlowDataRepository.Companion.CALLBACK_BROWSER
import util.livedata.SingleEvent
import util.navigation6.NavigationIntent
import util.navigation12.NavigationRouter
import util.thankyouanalytics.ThankYouAnalyticsManager

class ThankYouViewModelImpl(
    private val thankYouAnalyticsManager: ThankYouAnalyticsManager,
    private val router: NavigationRouter,
    private val idvFlowDataRepository: IdvFlowDataRepository
) : ViewModel(), ThankYouViewModel {

    private val _navigationEvents = MutableLiveData<ThankYouEvent>()
    override val navigationEvents: LiveData<ThankYouEvent> get() = _navigationEvents

    private val _browserUrlEvents = SingleEvent<String>()
    override val browserUrlEvents: LiveData<String> get() = _browserUrlEvents

    /**
     * Read afresh from the deep-link Uri on each access, so it is null until the repository holds
     * a Uri that contains the parameter.
     */
    override val callbackBrowser: String?
        get() = idvFlowDataRepository.getQueryParameter(CALLBACK_BROWSER)


    /**
     * Collection runs in viewModelScope, so it stops when the ViewModel is cleared and runs on the
     * main dispatcher.
     */
    init {
        viewModelScope.launch {
            router.observeNavigation()
                .collect(::postNavigation)
        }
    }

    override fun onContinueClicked() {
        thankYouAnalyticsManager.trackClosed()
        // The navigation intent reaches navigationEvents through the collector started in init,
        // not through a return value. The browser URL is posted afterwards in this same call, so
        // both events may fire.
        router.navigate()
        openIntentIfUrlPresent()
    }

    override fun onScreenViewed() {
        thankYouAnalyticsManager.trackViewed()
    }

    private fun openIntentIfUrlPresent() {
        val url = idvFlowDataRepository.getQueryParameter(CALLBACK_BROWSER)
        // Nothing is posted when the callbackBrowser parameter is missing.
        url?.let { _browserUrlEvents.value = it }
    }

    private fun postNavigation(target: NavigationIntent<*>) {
        // Each intent is wrapped in a new Event inside Navigate. Setting value needs the main
        // thread, which the viewModelScope collector provides.
        _navigationEvents.value = ThankYouEvent.Navigate(Event(target))
    }

}
