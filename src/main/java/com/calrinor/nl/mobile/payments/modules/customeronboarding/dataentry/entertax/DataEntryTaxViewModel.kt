package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import util.clienttypetracking.ClientTypeTracking
import util.sw.OnboardingValidator

/**
 * Publishes the next tax entry step through state, which the host observes.
 */
class DataEntryTaxViewModel(
    private val onboardingDataDomain: OnboardingDataDomain,
    private val tracker: ClientTypeTracking,
    private val isInternationalCustomerUseCase: OnboardingValidator,
    private val addNetherlandsUseCase: NetherlandsCountryProvider
) : ViewModel() {

    private val state = MutableLiveData<TaxEntryStep>()

    init {
        // Tracked once for each ViewModel instance, so recreating the view does not repeat it.
        tracker.trackClientType(onboardingDataDomain.clientType)
    }

    fun getState(): LiveData<TaxEntryStep> {
        return state
    }

    fun onCancel() {
        //Track cancelling intent
        trackExit()

        state.value = TaxEntryStep.MoreInformation(onboardingDataDomain)
    }

    fun trackExit() {
        tracker.trackOverview()
    }

    fun onConfirm() {
        //Track cancelling on the 'action' of the user.
        tracker.trackClientTypeCancelled(onboardingDataDomain.clientType)

        state.value = TaxEntryStep.ForeignTax(onboardingDataDomain)
    }

    fun onNext() {
        //Tracking the successful completion of the client type.
        tracker.trackClientTypeSelected(onboardingDataDomain.clientType)

        //Continue onboarding
        if (isInternationalCustomerUseCase.isOnboardingDataFilled(onboardingDataDomain)) {
            // When the validator accepts the data, the Netherlands entry is added and the BSN step
            // follows. Otherwise the Dutch tax step follows.
            addNetherlands(onboardingDataDomain)
        } else {
            state.value = TaxEntryStep.DutchTax(onboardingDataDomain)
        }
    }

    private fun addNetherlands(onboardingDataDomain: OnboardingDataDomain) {
        val dutchCountry = addNetherlandsUseCase.getNetherlandsCountry()
        // The same instance is added to the list, added to the selected countries and passed on to the BSN step.
        onboardingDataDomain.addTinCountry(dutchCountry)
        onboardingDataDomain.addSelectedCountry(dutchCountry)

        state.value = TaxEntryStep.BsnRequired(onboardingDataDomain, dutchCountry)
    }
}
