package util.relevance2

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.data.DigitalRelevanceContent
import kotlinx.coroutines.launch
import util.dispatchers.DispatcherProvider
import util.livedata.SingleEvent
import util.relevance.RelevanceTracker
import util.drcmanager.BitmapMemoryCache
import util.drcmanager.DrcUrlOpener

/**
 * ViewModel for the Relevant Content Popup
 * Handles user interactions, tracking events, and dispatching actions based on user choices.
 */
class DigitalRelevantContentPopupViewModel(
    val popUp: DigitalRelevanceContent.Popup,
    private val cacheManager: BitmapMemoryCache, // Dependency to manage bitmap cache
    private val urlOpener: DrcUrlOpener, // Handles URL opening logic
    private val contentTracker: RelevanceTracker<in DigitalRelevanceContent>, // Content tracking for relevance-related actions
    private val toggleConfig: FeatureToggleChecker // Feature toggle service
) : ViewModel() {

    /**
     * Kept private so only this ViewModel can emit; observers only see the read-only closeEvent
     * below.
     */
    private val closeTrigger = SingleEvent<Unit>()
    val closeEvent: LiveData<Unit> = closeTrigger // Observable event for closing the UI

    init {
        // Runs once per ViewModel instance, so recreating the view while the ViewModel survives
        // does not track a second impression.
        onViewShown() // Automatically tracks when the popup is shown
    }

    /**
     * Retrieves the cached bitmap image for popup rendering, if applicable.
     */
    fun getCachedImage(): Bitmap? = getImagePosition()?.let { cacheManager[it] }

    /**
     * Reads the toggle state from the feature toggle service.
     */
    fun isToggleOn(): Boolean = toggleConfig.isDarkModeEnabled()

    /**
     * Retrieves the identifier of the cached image if the popup uses one.
     */
    private fun getImagePosition(): DigitalRelevanceContent.Position? {
        // Check if the popup's image block is a Cache type and return its identifier
        return (popUp.image as? DigitalRelevanceContent.Image.Cache)?.key
    }

    /**
     * Tracks the event when the popup is shown to the user.
     * Runs on the IO dispatcher.
     */
    private fun onViewShown() {
        // Launched in viewModelScope, so tracking still pending when the ViewModel is cleared is
        // cancelled.
        viewModelScope.launch(DispatcherProvider.io) {
            contentTracker.trackShown(popUp)
        }
    }

    /**
     * Handles the event when the popup is dismissed by the user.
     * Runs on the IO dispatcher.
     */
    fun onDismiss() {
        viewModelScope.launch(DispatcherProvider.io) {
            contentTracker.trackDismissed(popUp)
        }
    }

    /**
     * Handles the event when the primary button of the popup is clicked.
     * Opens the associated primary link and closes the popup.
     */
    fun onButtonClick() {
        viewModelScope.launch(DispatcherProvider.io) {
            urlOpener.openUrl(popUp.primaryLink) // Opens the primary action link
            // Uses postValue because this runs on the IO dispatcher; it is reached only if openUrl
            // returns without throwing.
            closeTrigger.postValue(Unit) // Triggers the close event
            contentTracker.trackClicked(popUp) // Tracks the primary action click
        }
    }

    /**
     * Handles the event when the secondary/link button of the popup is clicked.
     * Either closes the popup or opens the associated secondary link, depending on the link type.
     */
    fun onLinkClick() {
        viewModelScope.launch(DispatcherProvider.io) {
            // A Close link only closes; any other link is opened and the popup stays open unless
            // closed elsewhere.
            if (popUp.secondaryLink is DigitalRelevanceContent.Link.Close) {
                closeTrigger.postValue(Unit) // If the secondary link is a close action, triggers close logic
            } else {
                urlOpener.openUrl(popUp.secondaryLink) // Opens the secondary link
            }
            // Recorded in both branches, so a close-only link and an opened link are tracked the
            // same way.
            contentTracker.trackClosed(popUp) // Tracks the secondary interaction
        }
    }

}
