/*
 * Event entry point and observable signing state the screen uses.
 */
package com.calrinor.nl.mobile.payments.modules.outofband.signing

import androidx.lifecycle.MutableLiveData

internal interface SigningViewModelContract {
    fun handleEvent(event: SigningEvent)
    val state: MutableLiveData<SigningState>
}
