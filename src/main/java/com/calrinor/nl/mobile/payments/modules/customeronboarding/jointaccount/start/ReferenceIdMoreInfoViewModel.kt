/*
 * Contract for the more-info screen: loadText builds the clickable text, and state exposes the
 * outcome.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start

import androidx.lifecycle.LiveData

interface ReferenceIdMoreInfoViewModel {

    val state: LiveData<MoreInfoState>

    fun loadText(text: String, paragraphToSpan: String)
}
