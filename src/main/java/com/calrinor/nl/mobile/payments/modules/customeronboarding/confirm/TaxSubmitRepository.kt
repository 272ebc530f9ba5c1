/*
 * Submits onboarding tax data in two steps. First it fetches the onboarding process by the data's
 * orchestrator process id. Only when that succeeds does it build a PersonalDetailsRequest from the
 * data and pass it, with the fetched response, to the store-personal-details use case. Each
 * outcome of either step is mapped to an OnboardingResult, and Error results carry the status code
 * of the call that failed.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.converters.TINConverter
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.request.PersonalDetailsRequest
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequestsResponse
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedProduct
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.COBStorePersonalDetailsUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.Result
import util.extensions.exhaustive
import util.onboarding.GetOnboardingRequestsRepository
import util.onboarding.ProcessResult
import util.onboarding5.OnboardingStatusCode

/**
 * Handles tax data submission and creates the onboarding request.
 */
class TaxSubmitRepository(
    private val storePersonalDetailsUseCase: COBStorePersonalDetailsUseCase,
    private val getOnboardingRequests: GetOnboardingRequestsRepository
) {

    suspend fun submitData(onboardingData: OnboardingDataDomain): OnboardingResult {
        // Without an orchestrator process id, nothing is fetched or stored and the result is
        // unknownError.
        val processId = onboardingData.orchestratorProcessId ?: return toErrorResult(
            OnboardingStatusCode.unknownError
        )

        // If the mapped result is null after exhaustive, the elvis below falls back to
        // unknownError as well.
        return when (val result = getOnboardingRequests.getProcess(
            processId
        )) {
            is ProcessResult.Success -> {
                onboardingRequestSuccess(
                    onboardingData = onboardingData,
                    response = result.data
                )
            }
            is ProcessResult.Error -> {
                toErrorResult(
                    result.statusCode
                )
            }
            is ProcessResult.Failure -> {
                OnboardingResult.Failure(
                    result.exception
                )
            }
        }.exhaustive ?: toErrorResult(OnboardingStatusCode.unknownError)
    }

    private suspend fun onboardingRequestSuccess(
        onboardingData: OnboardingDataDomain,
        response: OnboardingRequestsResponse
    ): OnboardingResult {
        val onboardingRequest: PersonalDetailsRequest = buildRequest(onboardingData)

        return when (val result = storePersonalDetailsUseCase.storePersonalDetails(
            onboardingData = onboardingData,
            request = onboardingRequest,
            onboardingRequest = response
        )) {
            is Result.Error -> {
                toErrorResult(result.statusCode)
            }
            is Result.Failure -> {
                OnboardingResult.Failure(result.exception)
            }
            // Loading from the use case is the outcome mapped to Success, which returns the input
            // data unchanged.
            Result.Loading -> {
                OnboardingResult.Success(
                    onboardingDataDomain = onboardingData
                )
            }
        }
    }

    private fun toErrorResult(statusCode: OnboardingStatusCode): OnboardingResult.Error =
        OnboardingResult.Error(
            statusCode
        )

    /**
     * Copies name, contact and address fields from the domain data, then sets the tax-liability
     * flags and the student flag.
     */
    private fun buildRequest(data: OnboardingDataDomain): PersonalDetailsRequest =
        PersonalDetailsRequest().apply {
            userName = data.officialName
            emailAddress = data.userEmail
            mobilePhoneNumber = data.userPhoneNumber
            houseNumber = data.userHouseNumber
            streetName = data.userStreet
            houseNumberExtra = data.userHouseNumberExtra
            zipCode = data.userZip
            town = data.userPlace

            applyTaxLiability(data)

            // Both student packages set student to true; only the standard package sets it to
            // false.
            when (data.selectedProduct) {
                SelectedProduct.STANDARD_PACKAGE -> {
                    student = false
                }
                SelectedProduct.MEDICAL_STUDENT_PACKAGE, SelectedProduct.STUDENT_PACKAGE -> {
                    student = true
                }
            }.exhaustive
        }

    private fun PersonalDetailsRequest.applyTaxLiability(data: OnboardingDataDomain) {
        // Both flags are cleared first, so only the countries resolved below can set them.
        liableForTaxationInNL = false
        liableForTaxationElsewhere = false

        val countryTinEntries = data.selectedCountries

        if (countryTinEntries.isNotEmpty()) {
            // Worked cases: NL and DE set both flags to true, and DE alone sets only
            // liableForTaxationElsewhere. Entries that are null or resolve to null change nothing,
            // so a list of only such entries leaves both flags false.
            countryTinEntries.forEach { countryTinEntry ->
                countryTinEntry?.resolveCountryTin()?.let { countryTin ->
                    if (countryTin == TINConverter.CountryTin.NL) {
                        liableForTaxationInNL = true
                    } else {
                        liableForTaxationElsewhere = true
                    }
                }
            }
        } else {
            // An empty country list counts as tax liability in NL only.
            liableForTaxationInNL = true
        }
    }
}
