/*
 * Contract the fragment uses: state publishes each verification outcome, verifyPasscode handles
 * both first and confirming entries, and reset discards the stored first entry.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.createpin

import androidx.lifecycle.MutableLiveData
import util.password.SecureCharBuffer

interface CreatePinViewModel {
    val state: MutableLiveData<CreatePinState>
    fun verifyPasscode(yPasscode: SecureCharBuffer)
    fun reset()
}
