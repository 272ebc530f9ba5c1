/*
 * Fetches the onboarding process for the stored process id, writes gender, nationality and fixed
 * tax-liability flags into the fetched request, and sends that same request back, turning each
 * repository outcome into a DriversLicenseResult. addDriversLicenseDetails drives the flow: a get
 * Error or Failure returns at once and nothing is sent. Otherwise the three private helpers change
 * the fetched response in place, and updateProcess then submits it, so all changes must be made
 * before that call.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense

import androidx.annotation.VisibleForTesting
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequestsResponse
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import util.onboarding.GetOnboardingRequestsRepository
import util.onboarding.ProcessResult
import util.onboarding.ProcessUpdateResult
import util.onboarding.PutOnboardingRequestsRepository

class SendDriversLicenseDetailsUseCase(
    private val getOnboardingRequests: GetOnboardingRequestsRepository,
    private val putOnboardingRequests: PutOnboardingRequestsRepository
) {
    suspend fun addDriversLicenseDetails(onboardingData: OnboardingDataDomain): DriversLicenseResult {
        // requireNotNull throws IllegalArgumentException when orchestratorProcessId is null, so
        // callers must set a process id first; no DriversLicenseResult is returned in that case.
        val processId = requireNotNull(onboardingData.orchestratorProcessId)

        // The Error and Failure branches return from the whole function, so response is only bound
        // when the get succeeded.
        val response = when (val result = getOnboardingRequests.getProcess(processId)) {
            is ProcessResult.Success -> {
                result.data
            }
            is ProcessResult.Error -> {
                return DriversLicenseResult.Error(result.statusCode)
            }
            is ProcessResult.Failure -> {
                return DriversLicenseResult.Failure(result.exception)
            }
        }

        // The helpers only change the in-memory response; these changes reach the server solely
        // through updateProcess below.
        updateGenderChoices(response, onboardingData)

        updateNationalityChoices(response, onboardingData)

        updateAdditionalInformation(response)

        return updateProcess(response)
    }

    /**
     * Internal and visible for tests so the mapping from ProcessUpdateResult can be checked
     * without the get step.
     */
    @VisibleForTesting
    internal suspend fun updateProcess(response: OnboardingRequestsResponse): DriversLicenseResult {
        return when (val result = putOnboardingRequests.updateProcess(response)) {
            is ProcessUpdateResult.Completed -> {
                DriversLicenseResult.Success
            }
            is ProcessUpdateResult.Error -> {
                DriversLicenseResult.Error(result.statusCode)
            }
            is ProcessUpdateResult.Failure -> {
                DriversLicenseResult.Failure(result.exception)
            }
        }
    }

    private fun updateAdditionalInformation(response: OnboardingRequestsResponse) {
        // When any link of this chain is null, neither tax flag is written and the request is sent
        // with the values as fetched.
        response.onboardingRequest?.customerRequest?.businessContact?.personalData?.let {
            it.liableForTaxationElsewhere = false
            it.liableForTaxationInTheNetherlands = true
        }
    }

    private fun updateNationalityChoices(
        response: OnboardingRequestsResponse,
        onboardingData: OnboardingDataDomain
    ) {
        // The safe-call assignment is skipped when any link is null; otherwise the fetched value
        // is replaced by the one from onboardingData.
        response.onboardingRequest?.customerRequest?.businessContact?.nationality = onboardingData.nationality
    }

    private fun updateGenderChoices(
        response: OnboardingRequestsResponse,
        onboardingData: OnboardingDataDomain
    ) {
        response.onboardingRequest?.customerRequest?.businessContact?.gender = onboardingData.gender
    }
}
