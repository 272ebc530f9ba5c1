/*
 * Drives the enter-address screen. validateAndSearch checks the typed zip code and house number
 * fields and publishes a zip code verdict, and it launches a lookup through GetAddressUseCase only
 * when all input is valid. A found address is written into the shared OnboardingDataDomain and
 * shown formatted; failures and empty results reset the search progress. onNextClicked hands that
 * same domain object to tax entry, so it carries whatever the last successful lookup stored.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enteraddress

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.request.AddressRequest
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.Address
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import util.analytics9.AnalyticsTracker
import util.format2.OnboardingFormatter
import java.util.Locale

class EnterAddressViewModel(
    private val onboardingDataDomain: OnboardingDataDomain,
    private val tracker: AnalyticsTracker,
    private val cobGetAddressUseCase: GetAddressUseCase,
    private val validateAddressUseCase: AddressValidation
) : ViewModel() {
    /**
     * Holds the running lookup so that a new search can cancel it.
     */
    private var job: Job? = null
    private val addressStateData = MutableLiveData<AddressState>()
    private val zipCodeValidationData = MutableLiveData<ZipCodeValidation>()
    private val loadingStateData = MutableLiveData<SearchProgress>()
    private val navigationData = MutableLiveData<AddressScreenEvent>(AddressScreenEvent.Idle)

    val addressState: LiveData<AddressState> = addressStateData
    val zipCodeValidation: LiveData<ZipCodeValidation> = zipCodeValidationData
    val loadingState: LiveData<SearchProgress> = loadingStateData
    val navigation: LiveData<AddressScreenEvent> = navigationData

    init {
        tracker.trackStepStarted(onboardingDataDomain)
    }

    fun validateAndSearch(postCode: String, houseNumber: String, houseNumberExtra: String) {
        val zipCode = postCode.replace("", "")
        val streetNumber = houseNumber.trim(*charArrayOf())
        val extra = houseNumberExtra.replace("", "")

        val zipCodeValid = validateAddressUseCase.isZipCodeValid(zipCode)
        val houseNumberValid = validateAddressUseCase.isHouseNumberValid(streetNumber)
        val houseNumberExtraValid = validateAddressUseCase.isHouseNumberExtraValid(extra)

        // Incomplete means blank or shorter than six characters; with isZipCodeTooLong, six
        // characters is the only length that is neither incomplete nor too long.
        val zipCodeIncomplete = zipCode.isBlank() || zipCode.length < 6
        val zipCodeTooLong = validateAddressUseCase.isZipCodeTooLong(zipCode)
        val invalidInput = !(zipCodeValid && houseNumberValid && houseNumberExtraValid)
        // This is true only when the zip code itself is invalid; a bad house number or addition
        // alone leaves it false.
        val noResult = invalidInput && !zipCodeValid
        val incompleteInput = zipCode.isBlank() || streetNumber.isBlank()

        updateZipCodeValidation(zipCodeIncomplete, zipCodeTooLong, zipCodeValid)
        // Branch order matters. Missing fields or a bad zip code set Loading, and a valid zip code
        // with a bad house number or addition sets Searching. Only fully valid input reaches the
        // lookup.
        if (incompleteInput || noResult) {
            loadingStateData.value = SearchProgress.Reset
            addressStateData.value = AddressState.Loading
        } else if (invalidInput) {
            loadingStateData.value = SearchProgress.Reset
            addressStateData.value = AddressState.Searching
        } else {
            loadingStateData.value = SearchProgress.Reset
            addressStateData.value = AddressState.Initial
            handleAddressRequest(AddressRequest(zipCode, streetNumber), extra)
        }
    }

    private fun updateZipCodeValidation(incomplete: Boolean, tooLong: Boolean, zipCodeValid: Boolean) {
        // The first match wins. For example, a five-character code gives Incomplete even if it is
        // also invalid, and a seven-character code gives TooLong.
        when {
            incomplete -> zipCodeValidationData.value = ZipCodeValidation.Incomplete
            tooLong -> zipCodeValidationData.value = ZipCodeValidation.TooLong
            !zipCodeValid -> zipCodeValidationData.value = ZipCodeValidation.Invalid
            else -> zipCodeValidationData.value = ZipCodeValidation.Valid
        }
    }

    private fun handleAddressRequest(request: AddressRequest, houseNumberExtra: String) {
        // Only the latest lookup may deliver a result
        job?.run { if (isActive) cancel() }
        // The isActive checks around the suspending call stop a cancelled job from publishing a
        // stale result.
        job = viewModelScope.launch {
            if (!isActive) return@launch
            val result = cobGetAddressUseCase.getAddress(request)
            if (!isActive) return@launch
            when (result) {
                is AddressRepository.AddressResult.Success -> onAddressFound(result.address, houseNumberExtra)
                is AddressRepository.AddressResult.Failure -> onRetrievalFailure(result)
                is AddressRepository.AddressResult.NoAddressFound -> onNoAddressFound()
            }
        }
    }

    /**
     * The API's zip code and number are stored, not the typed ones, plus the user's own addition;
     * the display is then built from the domain object.
     */
    private fun onAddressFound(
        address: Address,
        houseNumberExtra: String
    ) {
        onboardingDataDomain.apply {
            userZip = address.zipCode
            userHouseNumber = address.streetNumber
            userStreet = address.thoroughfareName
            userPlace = address.town
            userHouseNumberExtra = houseNumberExtra
        }
        loadingStateData.value = SearchProgress.Completed
        addressStateData.value = AddressState.AddressFound(addressFormatted())
    }

    private fun onRetrievalFailure(result: AddressRepository.AddressResult.Failure) {
        loadingStateData.value = SearchProgress.Reset
        addressStateData.value = AddressState.AddressRetrievalFailure(result.exception)
    }

    private fun onNoAddressFound() {
        loadingStateData.value = SearchProgress.Reset
        addressStateData.value = AddressState.NoAddressFound
    }

    /**
     * Tracks completion, then passes the same domain instance to the next step.
     */
    fun onNextClicked() {
        tracker.trackStepCompleted(onboardingDataDomain)
        navigationData.value = AddressScreenEvent.GoToTaxEntry(onboardingDataDomain)
    }

    fun onBackPressed() {
        navigationData.value = AddressScreenEvent.Back
    }

    /**
     * Builds two lines: the joined street line, then the zip code upper-cased in the default
     * locale followed by the place. A null zip code prints as the text null.
     */
    fun addressFormatted(): String {
        val street = OnboardingFormatter.joinAddressLines(
            onboardingDataDomain.userStreet,
            onboardingDataDomain.userHouseNumber,
            onboardingDataDomain.userHouseNumberExtra
        )
        return "$street\n${onboardingDataDomain.userZip?.uppercase(Locale.getDefault())} ${onboardingDataDomain.userPlace}"
    }
}
