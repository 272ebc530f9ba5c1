/*
 * Holds the blocked screen's state as LiveData. It starts plain and becomes a message-carrying
 * state once setMessage is called. refresh only reports tracking.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.blocked

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmMessage
import util.introtracking.OnboardingTracking

internal class BlockedViewModelImpl(private val blockedTracker: OnboardingTracking) :
    ViewModel(), BlockedViewModel {
    /**
     * Starts as Blocked, so observers get a value before any message arrives.
     */
    private val stateLiveData =
        MutableLiveData<BlockedState>(BlockedState.Blocked)

    override val state: LiveData<BlockedState>
        get() = stateLiveData

    /**
     * Only tracking happens here; the state is left untouched.
     */
    override fun refresh() {
        blockedTracker.trackIntroduction()
    }

    override fun setMessage(
        message: SdmMessage
    ) {
        // Nulls become empty strings, so the state never holds a null header or info. Setting
        // value must happen on the main thread.
        stateLiveData.value =
            BlockedState.BlockedWithSdmMessage(
                header = message.header.orEmpty(),
                info = message.details.orEmpty()
            )
    }
}
