/*
 * Abstract state holder built with the onboarding data from the fragment arguments. Subclasses
 * supply viewState's resource names, receive the chosen resource name in selectItem, and may post
 * BackEvent to stateLiveData to trigger navigation.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.dropdown

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain

abstract class DropDownViewModel(val onboardingDataDomain: OnboardingDataDomain) : ViewModel() {
    abstract val viewState: DropDownViewState
    val stateLiveData = MutableLiveData<DropDownEvent>()

    abstract fun selectItem(item: String)
}
