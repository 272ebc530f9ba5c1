/*
 * View model implementing the marker signal interface; it holds a private LiveData typed Any and
 * nothing else.
 */
package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

internal class GuidedInvestmentSignalViewModel : ViewModel(), GuidedInvestmentSignal {
    private val signals = MutableLiveData<Any>()
}
