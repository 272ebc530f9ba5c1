/*
 * Fetches the onboarding process by id and forces two tax-liability flags on its personal data. It
 * then checks the data for the fields the submission needs and, if they are present, writes it
 * back. Each outcome of the fetch and the write maps to a SubmitResult, with status codes and
 * exceptions passed through unchanged.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.submitidentification

import androidx.annotation.VisibleForTesting
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequestsResponse
import util.extensions.exhaustive
import util.onboarding.GetOnboardingRequestsRepository
import util.onboarding.ProcessResult
import util.onboarding.ProcessUpdateResult
import util.onboarding.PutOnboardingRequestsRepository
import util.onboarding5.OnboardingStatusCode

internal class ValidateIdentificationRepository(
    private val getOnboardingRequests: GetOnboardingRequestsRepository,
    private val putOnboardingRequests: PutOnboardingRequestsRepository
) {

    suspend fun validateIdentification(processId: String): SubmitResult {
        val getProcess = getOnboardingRequests.getProcess(processId)
        return when (getProcess) {
            is ProcessResult.Success -> processGetResultAndUpdateProcess(getProcess)
            is ProcessResult.Error -> SubmitResult.Error(getProcess.statusCode)
            is ProcessResult.Failure -> SubmitResult.Failure(getProcess.exception)
        }.exhaustive
    }

    @VisibleForTesting
    internal suspend fun processGetResultAndUpdateProcess(
        getResult: ProcessResult.Success
    ): SubmitResult {
        // The flags are set on the fetched object before validation, so they change even when
        // validation rejects it; a null anywhere in the chain skips that assignment. Rejected data
        // is never written and yields Error(unknownError).
        return getResult.data
            .also { data ->
                data.onboardingRequest?.customerRequest?.businessContact?.personalData?.liableForTaxationElsewhere =
                    false
                data.onboardingRequest?.customerRequest?.businessContact?.personalData?.liableForTaxationInTheNetherlands =
                    true
            }
            .takeIf(::isResponseValid)
            ?.let { filteredData ->
                when (val updateResult = putOnboardingRequests.updateProcess(filteredData)) {
                    is ProcessUpdateResult.Completed -> SubmitResult.Success(filteredData)
                    is ProcessUpdateResult.Error -> SubmitResult.Error(updateResult.statusCode)
                    is ProcessUpdateResult.Failure -> SubmitResult.Failure(updateResult.exception)
                }.exhaustive
            } ?: SubmitResult.Error(OnboardingStatusCode.unknownError)
    }

    @VisibleForTesting
    private fun isResponseValid(response: OnboardingRequestsResponse?): Boolean {
        return when {
            response == null -> false
            response.onboardingRequest?.orchestratorProcessId.isNullOrBlank() -> false
            response.onboardingRequest?.customerRequest?.businessContact
                ?.identityDocument?.idCardType.isNullOrEmpty() -> false

            else -> true
        }
    }
}
