/*
 * Drives the detail screen for one bank mail message through three read-only LiveData streams:
 * details, delete result and URL-opening result. Each action runs a use case and attaches the
 * LiveData it returns as a source of a private MediatorLiveData. Each emission is turned into a
 * Resource and is usually followed by an analytics event. URL opening and message tracking read
 * the message back from the last successful details value. Factory holds the shared dependencies
 * and takes only the message id.
 */
package util.bankmaildetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage
import util.bankmail.BankMailState
import util.messagecenter.MessageCenterAnalytics
import util.messagecenterusecase.DeleteMessageUseCase
import util.messagecenterusecase.GetBankMailPolicyUseCase
import util.messagecenterusecase.OpenBankMailUrlUseCase
import util.messagecenterusecase.ViewBankMailDetailsUseCase
import util.reload.Resource
import util.reload.toResource

/**
 * ViewModel for BankMail detail screen
 */
class BankMailDetailViewModel(
    private val messageId: String,
    private val viewBankMailDetailsUseCase: ViewBankMailDetailsUseCase,
    private val deleteMessageUseCase: DeleteMessageUseCase,
    private val getBankMailPolicyUseCase: GetBankMailPolicyUseCase,
    private val openBankMailUrlUseCase: OpenBankMailUrlUseCase,
    private val analyticsTracker: MessageCenterAnalytics
) : ViewModel() {

    private val detailsInput = MediatorLiveData<Resource<BankMailState>>()
    val details: LiveData<Resource<BankMailState>> = detailsInput
    /**
     * Remembers the source attached to detailsInput, so that viewDetails can detach it before it
     * attaches a new one.
     */
    private var detailsSource: LiveData<*>? = null

    private val deleteInput = MediatorLiveData<Resource<Unit>>()
    val deleteState: LiveData<Resource<Unit>> = deleteInput

    private val urlInput = MediatorLiveData<Resource<String>>()
    val urlState: LiveData<Resource<String>> = urlInput

    /**
     * A getter with no backing field, so every read of policy runs the use case again and nothing
     * is cached.
     */
    val policy get() = getBankMailPolicyUseCase.execute()

    init {
        // Loading starts at construction, so details already holds Loading before any observer
        // attaches.
        viewDetails()
    }

    fun viewDetails() {
        // Loading is set immediately, before the new source is attached.
        detailsInput.value = Resource.Loading(isLoading = true)
        // Each call replaces the previous source; sources only emit while details has an active
        // observer.
        detailsSource?.let { detailsInput.removeSource(it) }
        val source = viewBankMailDetailsUseCase.execute(messageId)
        detailsSource = source
        // Every emission from this source overwrites details and records a details-loaded event,
        // including repeat emissions.
        detailsInput.addSource(source) { r ->
            detailsInput.value = r.toResource()
            analyticsTracker.trackDetailsLoaded()
        }
    }

    fun deleteMessage(message: BankMailMessage) {
        // Earlier delete sources are not removed here. Each emission sets deleteState and records
        // a delete event for the message that was passed in.
        deleteInput.addSource(deleteMessageUseCase.execute(message)) {
            deleteInput.value = it.toResource()
            analyticsTracker.trackDeleteMessage(message)
        }
    }

    fun openUrl(url: String) {
        val message = getCurrentMessage()
        // If details are loading, failed, or hold a state other than Loaded or Cached, the request
        // is dropped and urlState stays unchanged.
        if (message != null) {
            urlInput.addSource(openBankMailUrlUseCase.execute(url, message)) {
                // Passed through unchanged, because the use case already yields a Resource of
                // String.
                urlInput.value = it
                // The message is looked up again when the result arrives. If details have reloaded
                // in between, tracking may use a different message or be skipped.
                trackCurrentMessage()
            }
        }
    }

    private fun trackCurrentMessage() {
        getCurrentMessage()?.let { 
            analyticsTracker.track(it) 
        }
    }

    // Only a successfully loaded detail state carries a message
    private fun getCurrentMessage(): BankMailMessage? = when (val state = (detailsInput.value as? Resource.Success)?.data) {
        is BankMailState.Loaded -> state.message
        is BankMailState.Cached -> state.message
        else -> null
    }

    /**
     * Lets callers build a view model for any message id while reusing one set of use cases and
     * one analytics tracker.
     */
    class Factory(
        private val viewBankMailDetailsUseCase: ViewBankMailDetailsUseCase,
        private val deleteMessageUseCase: DeleteMessageUseCase,
        private val getBankMailPolicyUseCase: GetBankMailPolicyUseCase,
        private val openBankMailUrlUseCase: OpenBankMailUrlUseCase,
        private val analyticsTracker: MessageCenterAnalytics
    ) {
        fun create(messageId: String): BankMailDetailViewModel {
            return BankMailDetailViewModel(
                messageId = messageId,
                viewBankMailDetailsUseCase = viewBankMailDetailsUseCase,
                deleteMessageUseCase = deleteMessageUseCase,
                getBankMailPolicyUseCase = getBankMailPolicyUseCase,
                openBankMailUrlUseCase = openBankMailUrlUseCase,
                analyticsTracker = analyticsTracker
            )
        }
    }
}
