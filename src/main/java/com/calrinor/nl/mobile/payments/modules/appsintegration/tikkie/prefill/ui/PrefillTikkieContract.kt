/*
 * Defines the calls the prefill fragment makes on its view model, from state restore and input
 * handling to the event stream it observes.
 */
package com.calrinor.nl.mobile.payments.modules.appsintegration.tikkie.prefill.ui

import android.os.Bundle
import android.text.SpannableString
import androidx.lifecycle.LiveData

internal interface PrefillTikkieContract {
    fun trackScreenView()
    fun restoreState(arguments: Bundle?)
    fun onRecipientsEntered(numberOfRecipients: String?)
    fun onNextClicked()
    fun formatAmount(perPerson: String): SpannableString
    fun getEventsLiveData(): LiveData<PrefillTikkieEvent>
}
