/*
 * Handles the screen where a user picks an identification document and then a verification method.
 * The view sends IdentifierEvent values to handleEvent. A method-button click stores the chosen
 * documents and asks the view to show the NFC method dialog. A later IdnV choice sends that stored
 * choice on to the chosen-method entry screen. Each handler sends an analytics event, and screen
 * changes go through the shared ScanViewModel.
 */
package util.ui2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.data.DeviceBindingIdnVIdentificationDocuments
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import util.action3.IdentifierEvent
import util.analytics15.AnalyticsTracker
import util.binding6.HasScanViewModel
import util.binding6.ScanViewModel
import util.event.Event
import util.extensions.exhaustive
import util.navigation14.DeviceBindingIdnVNavigator
import util.navigation15.ShowNfcMethodAction

internal class IdentificationDocumentsViewModel(
    private val router: DeviceBindingIdnVNavigator,
    private val analytics: AnalyticsTracker
) : ViewModel(), HasScanViewModel {

    private val navigator = ScanViewModel(router)
    override val viewModel: ScanViewModel
        get() = navigator

    private val _events = MutableLiveData<Event<ShowNfcMethodAction>>()
    val events: LiveData<Event<ShowNfcMethodAction>> get() = _events

    /**
     * This is set only by a method-button click. An IdnVChoice before any such click reads it
     * uninitialised and throws.
     */
    lateinit var deviceBindingIdnVIdentificationDocuments: DeviceBindingIdnVIdentificationDocuments

    fun handleEvent(event: IdentifierEvent) {
        // Start only records a document-skip analytics event and does not navigate.
        when (event) {
            is IdentifierEvent.Start -> onCancel()
            is IdentifierEvent.EdentifierChoice -> onNavigateNext(event.data)
            is IdentifierEvent.MethodButtonClick -> onDocumentsSelected(event.method)
            is IdentifierEvent.IdnVChoice -> onDocumentsConfirmed(event.data)
        }.exhaustive
    }

    private fun onCancel() {
        analytics.sendDocumentSkipEvent()
    }

    private fun onNavigateNext(value: RegistrationValue) {
        // The E.dentifier choice skips document selection and opens add-user with the given value
        // unchanged.
        navigator.postIntent(Event(router.openStartAddUser(value)))
        analytics.sendVerificationStart()
    }

    private fun onDocumentsSelected(documents: DeviceBindingIdnVIdentificationDocuments) {
        deviceBindingIdnVIdentificationDocuments = documents
        // The view is asked to show the NFC method dialog for the same documents that were just
        // stored, so a later confirmation uses this selection.
        _events.value = Event(ShowNfcMethodAction.ShowNFCMethodDialog(documents))
        analytics.sendDocumentSelected(documents)
    }

    private fun onDocumentsConfirmed(method: RegistrationValue) {
        // The incoming value's bindingMethod is replaced with the last stored documents, whatever
        // value it carried.
        navigator.postIntent(
            Event(
                router.openChosenMethodEntryWithData(method.copy(bindingMethod = deviceBindingIdnVIdentificationDocuments))
            )
        )
        // The retry analytics event is sent with the same stored documents after navigation is
        // posted.
        analytics.sendDocumentRetry(deviceBindingIdnVIdentificationDocuments)
    }
}
