package util.relevance2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.data.DigitalRelevanceContent
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.dispatchers.DispatcherProvider
import util.livedata.SingleEvent
import util.relevance.RelevanceTracker
import util.drcmanager.DrcUrlOpener
import util.relevance.usecase.DeleteDynamicContentUseCase

/**
 * ViewModel class for handling interactions with relevant content banners.
 * Provides actions such as tracking banner interactions, opening URLs, and deleting content.
 */
class RelevantContentBannerViewModel(
    private val banner: DigitalRelevanceContent.Banner, // The banner content provided via DRC
    private val contentUrlOpener: DrcUrlOpener, // Service to open content-related URLs
    private val contentTracker: RelevanceTracker<in DigitalRelevanceContent>, // Tracks relevance-based interactions
    private val deleteDynamicContentUseCase: DeleteDynamicContentUseCase // Use case for removing content
) : ViewModel() {

    private val closeTrigger = SingleEvent<Unit>()
    val closeEvent: LiveData<Unit> = closeTrigger // LiveData for signaling content dismissal or interaction

    /**
     * Tracked synchronously on the thread that constructs the ViewModel, once per instance.
     */
    init {
        // Tracks when the banner is displayed to the user
        contentTracker.trackShown(banner)
    }

    /**
     * Handles the user clicking on the banner action button.
     * Tracks the interaction, opens the associated URL, and triggers removal logic.
     */
    fun onActionClicked() {
        // Recorded before the launch, so the click counts even if opening the URL or deleting
        // fails.
        contentTracker.trackClicked(banner)

        viewModelScope.launch(DispatcherProvider.io) {
            contentUrlOpener.openUrl(banner.link) // Opens the banner's associated URL
            // Runs only after openUrl returns; if it throws, the banner is neither deleted nor
            // closed.
            deleteDynamicContentUseCase.execute(banner) // Deletes the banner content

            // Switches to main because setting value directly on LiveData must happen on the main
            // thread, unlike postValue.
            withContext(DispatcherProvider.main) {
                closeTrigger.value = Unit // Signals that the UI should close or refresh
            }
        }
    }

    /**
     * Handles the dismissal of the banner by the user.
     * Tracks the dismissal and deletes the banner content.
     */
    fun onDismissed() {
        // Dismissal deletes the content but never emits closeEvent.
        contentTracker.trackDismissed(banner)

        viewModelScope.launch(DispatcherProvider.io) {
            deleteDynamicContentUseCase.execute(banner) // Deletes the banner content
        }
    }
}
