/*
 * Shows a contact sheet for one phone entry: it loads the entry, checks whether the line is
 * available and publishes the result as a sheet state. It also sends one-shot events to the
 * screen. Both showCallPopup and loadIvrContact lead into fetchData. fetchData stores ivrPhone,
 * starts fetching the call number in the background and requests availability. The availability
 * callback then posts either Open or Closed. startCall, startChat, showOpenState and
 * requestCallNumber read ivrPhone or the pending number task, so fetchData must have run before
 * any of them is called.
 */
package com.calrinor.nl.mobile.payments.modules.mocca.bottomsheet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrData
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.MoccaAvailability
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import util.handler.StandardResultHandler
import util.chat.usecase.FeatureToggleChatPolicy
import util.contact.lookup.ContactNameFetcher
import util.extensions.exhaustive
import util.ivr.IvrTracker
import util.ivr2.IvrDataSource
import util.ivr2.MoccaCallbacks
import util.livedata.SingleEvent
import util.model.ClosedReasonUiModel
import kotlin.math.ceil
import kotlin.math.max

internal class MoccaBottomSheetViewModel(
    private val ivrManager: IvrDataSource,
    private val contactManager: MoccaCallbacks,
    private val fetchMoccaCallNumber: ContactNameFetcher,
    chatButtonEnabledUseCase: FeatureToggleChatPolicy,
    private val moccaAnalytics: IvrTracker
) : ViewModel() {

    val isChatButtonEnabled = chatButtonEnabledUseCase.isChatAvailable()

    /**
     * Each value is delivered once as an action, not kept as lasting state.
     */
    private val actionEvents = SingleEvent<MoccaCallEvent>()
    val actions: LiveData<MoccaCallEvent> = this.actionEvents

    /**
     * Starts as Loading, so the sheet has a state before availability has been answered.
     */
    private val _state = MutableLiveData<MoccaSheetState>().also { it.value = MoccaSheetState.Loading }
    val state: LiveData<MoccaSheetState> = _state

    /**
     * Holds the average waiting time from the last Open answer. It stays null until then, and also
     * when that answer has no statistics.
     */
    private var waitingTimeSeconds: Int? = null

    private lateinit var ivrPhone: IvrData.IvrPhone
    private lateinit var fetchMoccaCallNumberTask: Deferred<String>

    // Rounds the waiting time up to whole minutes, at least one minute.
    private fun fetchWaitingTimeMinutes(seconds: Int?): Int? {
        if (seconds == null) return null
        // For example, 61 seconds gives 61/60 ≈ 1.02, which rounds up to 2. Zero seconds is raised
        // to 1 and then rounds up to 1.
        val waitTimeInMinutes: Float = max(1, seconds) / 60f
        return ceil(waitTimeInMinutes).toInt()
    }

    /**
     * Builds the entry straight from the extras instead of looking it up. Fields the extras don't
     * carry are set to an empty string or null.
     */
    fun showCallPopup(moccaCallPopupExtras: MoccaBottomSheetExtras) {
        this.fetchData(
            IvrData.IvrPhone(
                moccaCallPopupExtras.ivrId,
                "",
                moccaCallPopupExtras.title,
                moccaCallPopupExtras.phoneNumber,
                null,
                moccaCallPopupExtras.context,
                null,
                moccaCallPopupExtras.openingHours
            ),
            moccaCallPopupExtras.ivrId
        )
    }

    fun loadIvrContact(ivrId: String) {
        val data = this.ivrManager.getPhoneDetails(ivrId)
        // For an unknown id, the id is logged and CallFailed is sent. The state is left at
        // Loading.
        if (data == null) {
            moccaAnalytics.onError(IllegalArgumentException("$ivrId"))
            this.actionEvents.value = MoccaCallEvent.CallFailed
        } else {
            this.fetchData(data, ivrId)
        }
    }

    private fun fetchData(ivrContact: IvrData.IvrPhone, ivrId: String) {
        this.ivrPhone = ivrContact
        // The number fetch runs alongside the availability check. Its Deferred is awaited later by
        // fetchMoccaCallNumber, and any fetch error goes to the tracker.
        viewModelScope.launch {
            this@MoccaBottomSheetViewModel.fetchMoccaCallNumberTask =
                async { this@MoccaBottomSheetViewModel.fetchMoccaCallNumber.fetchName(ivrContact, this@MoccaBottomSheetViewModel.moccaAnalytics::onError) }
        }
        this.moccaAnalytics.onPopupShown(ivrContact.id)
        this.loadAvailability(ivrId)
    }

    fun trackCallDismissed() {
        // Guards against a dismiss that comes before any entry has been loaded.
        if (this::ivrPhone.isInitialized) {
            this.moccaAnalytics.onMenuRepeated(this.ivrPhone.id)
        }
    }

    fun trackPopupDismissed() {
        this.moccaAnalytics.onFlowFinished()
    }

    fun startCall() {
        this.moccaAnalytics.onCtaTapped(this.ivrPhone.id)
        this.actionEvents.value = MoccaCallEvent.CallStarted
    }

    fun requestCallNumber() {
        // Suspends until the number fetch started in fetchData has finished, then sends
        // InitiateCall with the number.
        fetchMoccaCallNumber()
    }

    fun startChat() {
        this.moccaAnalytics.onChatTapped(this.ivrPhone.id)
        this.actionEvents.value = MoccaCallEvent.ChatStarted
    }

    /**
     * Sets the state directly with setValue. postOpenState builds the same Open state but uses
     * postValue, because it is called from callbacks.
     */
    fun showOpenState() {
        this._state.value = MoccaSheetState.Open(
            title = this.ivrPhone.title,
            openingHours = this.ivrPhone.getIvrPhoneNumber(),
            waitingTimeInMinutes = this.waitingTimeSeconds.let {
                this.fetchWaitingTimeMinutes(seconds = it)
            }
        )
    }

    /**
     * Turns both null and empty opening hours into null, so the state has only one "absent" case.
     */
    private fun IvrData.IvrPhone.getIvrPhoneNumber() = openingHours.takeUnless { it.isNullOrEmpty() }
    /**
     * True only for an empty string. A null id gives false.
     */
    private fun isEmptyNumber(ivrId: String?) = ivrId == ""

    private fun loadAvailability(
        ivrId: String
    ) {
        this.contactManager.checkMoccaAvailability(ivrPhone.number, object :
                StandardResultHandler<MoccaAvailability> {

                override fun onResult(availability: MoccaAvailability) {
                    when (availability) {
                        is MoccaAvailability.Open -> {
                            this@MoccaBottomSheetViewModel.waitingTimeSeconds =
                                availability.statistics?.averageWaitingTime
                            this@MoccaBottomSheetViewModel.trackCallPopupShown()
                            this@MoccaBottomSheetViewModel.postOpenState()
                        }
                        is MoccaAvailability.Closed -> {
                            // A CALENDAR closure with an empty id is shown as Emergency. Every
                            // other closure passes its reason through unchanged.
                            if (availability.closedReason == MoccaAvailability.Closed.ClosedReason.CALENDAR && isEmptyNumber(ivrId)) {
                                this@MoccaBottomSheetViewModel.showClosedReason(ClosedReasonUiModel.Emergency)
                            } else {
                                this@MoccaBottomSheetViewModel.showClosedReason(ClosedReasonUiModel.Reason(availability.closedReason))
                            }
                        }
                    }.exhaustive
                }

                // A server error still shows the sheet as Open. The waiting time is whatever the
                // last Open answer left, which is null on a first load.
                override fun onError(serverError: ServerDataException) {
                    this@MoccaBottomSheetViewModel.moccaAnalytics.onError(serverError)
                    this@MoccaBottomSheetViewModel.postOpenState()
                }
            })
    }

    private fun fetchMoccaCallNumber() =
        viewModelScope.launch {
            val phoneNumber = this@MoccaBottomSheetViewModel.fetchMoccaCallNumberTask.await()
            this@MoccaBottomSheetViewModel.actionEvents.value = MoccaCallEvent.InitiateCall(phoneNumber)
        }

    private fun trackCallPopupShown() {
        this@MoccaBottomSheetViewModel.moccaAnalytics.onOptionSelected(
            ivrdId = ivrPhone.id,
            optionIndex = fetchWaitingTimeMinutes(waitingTimeSeconds)
        )
    }

    private fun postOpenState() {
        this._state.postValue(
            MoccaSheetState.Open(
                title = this.ivrPhone.title,
                openingHours = this.ivrPhone.getIvrPhoneNumber(),
                waitingTimeInMinutes = this.waitingTimeSeconds.let {
                    this.fetchWaitingTimeMinutes(seconds = it)
                }
            )
        )
    }

    private fun showClosedReason(closedReason: ClosedReasonUiModel) {
        this._state.postValue(
            MoccaSheetState.Closed(
                title = this.ivrPhone.title,
                openingHours = this.ivrPhone.getIvrPhoneNumber(),
                closedReason = closedReason
            )
        )
    }
}
