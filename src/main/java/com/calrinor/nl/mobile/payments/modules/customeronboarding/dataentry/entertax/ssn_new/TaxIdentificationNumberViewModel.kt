/*
 * Runs the tax identification number step of onboarding. The resolver types the country's number
 * as TIN or BSN, and that type picks both the analytics call and the state or event posted.
 * loadInitialState publishes the first state from a coroutine, while submitTin validates
 * synchronously, saves a valid number and routes onward. Screen state and navigation go out on two
 * separate LiveData streams, read through getState and getEvents.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.ssn_new

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.CountryDomain
import kotlinx.coroutines.launch
import util.extensions.exhaustive
import util.livedata.SingleEvent

class TaxIdentificationNumberViewModel(
    private val analyticsTracker: TaxIdentificationNumberAnalytics,
    private val onboardingData: OnboardingDataDomain,
    private val countryData: CountryDomain,
    private val tinType: TinTypeResolver,
    private val tinIsValid: TinValidator,
    private val storeTin: TaxNumberSaver,
    private val determineNextTIN: NextCountryFinder
) : ViewModel() {

    /**
     * Written only through postState and postEvent, which set value directly, so callers must be
     * on the main thread; viewModelScope launches on the main dispatcher, which keeps
     * loadInitialState within this rule.
     */
    private val stateLiveData = MutableLiveData<CountrySelection>()
    private val eventLiveData = SingleEvent<NavigationEvent>()

    fun getState(): LiveData<CountrySelection> = stateLiveData

    fun getEvents(): LiveData<NavigationEvent> = eventLiveData

    fun loadInitialState() {
        viewModelScope.launch {
            when (tinType.getTinType(countryData)) {
                TINType.TIN -> {
                    analyticsTracker.trackPrimaryAction()
                    postState(CountrySelection.SelectCountry(countryData))
                }
                TINType.BSN -> {
                    analyticsTracker.trackScreenViewed()
                    postState(CountrySelection.Dismissed)
                }
            }.exhaustive
        }
    }

    fun onTinInfoClicked() = postEvent(NavigationEvent.NavigateCancel(onboardingData))

    fun onCancelClicked() = postEvent(NavigationEvent.NavigateBack)

    fun onNextClicked() = postEvent(NavigationEvent.NavigateMoreInfo(onboardingData))

    fun submitTin(tinValue: String) {

        val type = tinType.getTinType(countryData)
        when (type) {
            TINType.TIN -> analyticsTracker.trackFailure()
            TINType.BSN -> analyticsTracker.trackSecondaryAction()
        }

        // Only a valid number is saved and moves the flow on; an invalid one keeps the user here
        // and only changes the screen state.
        if (tinIsValid.isValid(countryData, tinValue)) {

            storeTin.saveTaxNumber(tinValue, onboardingData, countryData)

            val nextCountry = determineNextTIN.getNextCountry(onboardingData, countryData)

            // A non-null result opens a new TIN entry for that country; null ends the tax step,
            // going to place of birth when askPlaceOfBirth is set and otherwise to the AML
            // questions.
            nextCountry?.let {
                postEvent(NavigationEvent.NavigateNewTIN(onboardingData, nextCountry))
            } ?: run {
                if (onboardingData.askPlaceOfBirth) {
                    postEvent(NavigationEvent.NavigatePlaceOfBirth(onboardingData))
                } else {
                    postEvent(NavigationEvent.NavigateAMLQuestions(onboardingData))
                }
            }
        } else {
            // Calling exhaustive makes this when an expression, so the compiler rejects it if
            // TINType gains a value not handled here.
            when (type) {
                TINType.TIN -> postState(CountrySelection.Cleared)
                TINType.BSN -> postState(CountrySelection.Closed)
            }.exhaustive
        }
    }

    private fun postState(state: CountrySelection) {
        this.stateLiveData.value = state
    }

    private fun postEvent(event: NavigationEvent) {
        this.eventLiveData.value = event
    }
}
