/*
 * Records the gender choice on the shared onboarding data and emits a Continue event carrying that
 * same object. Step one is tracked when the ViewModel is created.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import util.analyticsnavigation.NavigationTracking

class DriverLicenseExtraDataGenderViewModel(
    private val onboardingDataDomain: OnboardingDataDomain,
    tracker: NavigationTracking
) : ViewModel() {

    private val _events = MutableLiveData<GenderEvent>()
    val events: LiveData<GenderEvent> = _events

    init {
        tracker.trackStepOne()
    }

    fun selectGender(selection: DriverLicenseExtraDataGender) {
        // Stores the enum's string code, not its name, and changes the passed-in object in place.
        onboardingDataDomain.gender = selection.value
        _events.value = GenderEvent.Continue(onboardingDataDomain)
    }

    enum class DriverLicenseExtraDataGender(val value: String) {
        MALE("1"),
        FEMALE("2")
    }
}
