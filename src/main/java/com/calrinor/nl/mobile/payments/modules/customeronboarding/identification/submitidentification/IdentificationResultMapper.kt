/*
 * Turns an onboarding requests response into a ValidationOutcome. mapResult hands off to
 * buildResult. buildResult first copies the response's nationality into the caller's domain
 * object. If the nationality validator rejects the response, the result is Abort with a
 * nationality-missing error code. Otherwise it returns Proceed with a copy of the domain object
 * whose contact and identity fields are taken from the response's business contact.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.submitidentification

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequestsResponse
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import util.on.ErrorCode
import util.sw.OnboardingValidator

class IdentificationResultMapper(
    private val isInternationalCustomer: OnboardingValidator,
    private val isValidIdentificationData: NationalityValidator
) {

    fun mapResult(
        onboardingDataDomain: OnboardingDataDomain,
        onboardingRequests: OnboardingRequestsResponse
    ): ValidationOutcome {
        return buildResult(onboardingDataDomain, onboardingRequests)
    }

    private fun buildResult(
        onboardingDataDomain: OnboardingDataDomain,
        response: OnboardingRequestsResponse
    ): ValidationOutcome {
        // The caller's object is changed here, before any validation, so its nationality is set
        // even when the outcome is Abort.
        onboardingDataDomain.nationality = response.onboardingRequest?.customerRequest?.businessContact?.nationality
        return when {
            !isValidIdentificationData.isValid(response) -> ValidationOutcome.Abort(ErrorCode.ClientErrorCode.ClientNationalityMissing)
            !isInternationalCustomer.isOnboardingDataFilled(onboardingDataDomain) -> buildSuccess(onboardingDataDomain, response)
            else -> buildSuccess(onboardingDataDomain, response)
        }
    }

    private fun buildSuccess(
        onboardingDataDomain: OnboardingDataDomain,
        response: OnboardingRequestsResponse
    ): ValidationOutcome {
        // Each safe-call chain yields null when any link in the response path is null. Fields not
        // listed keep their values from the domain object.
        return ValidationOutcome.Proceed(onboardingDataDomain.copy(
            businessContactNumber = response.onboardingRequest?.customerRequest?.businessContact?.bcNumber,
            nationality = response.onboardingRequest?.customerRequest?.businessContact?.nationality,
            placeOfBirth = response.onboardingRequest?.customerRequest?.businessContact?.personalData?.placeOfBirth,
            dateOfBirth = response.onboardingRequest?.customerRequest?.businessContact?.dateOfBirth,
            officialName = buildFullName(response)
        ))
    }

    private fun buildFullName(response: OnboardingRequestsResponse): String {
        // A null or empty given name becomes an empty string, and the same holds for the surname
        // below.
        val firstName = response.onboardingRequest?.customerRequest?.businessContact?.officialName?.givenName.takeIf { !it.isNullOrEmpty() } ?: ""
        val middleName = "".takeIf { !it.isNullOrEmpty() } ?: ""
        val lastName = response.onboardingRequest?.customerRequest?.businessContact?.officialName?.surname.takeIf { !it.isNullOrEmpty() } ?: ""
        // Empty parts are dropped before joining so no extra spaces appear. For example, given
        // "Anna" and surname "Berg" give "Anna Berg", given "Anna" with a null surname gives
        // "Anna", and two blanks give "".
        return listOf(firstName, middleName, lastName).filter { it.isNotEmpty() }.joinToString(" ")
    }
}
