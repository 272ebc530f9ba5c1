/*
 * Contract for the blocked screen: observable state, a way to set the message, and a refresh on
 * resume.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.blocked

import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmMessage

interface BlockedViewModel {

    val state: LiveData<BlockedState>

    fun setMessage(message: SdmMessage)

    fun refresh()
}
