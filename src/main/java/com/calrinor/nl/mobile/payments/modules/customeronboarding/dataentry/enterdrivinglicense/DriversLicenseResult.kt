package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense

import com.eldevex.framework.error.exception.ServerDataException
import util.onboarding5.OnboardingStatusCode

/**
 * Outcome of sending drivers license details: Error carries a status code from the service,
 * Failure carries the thrown exception.
 */
sealed class DriversLicenseResult {
    /**
     * Successfully to be update drivers license details
     */
    object Success : DriversLicenseResult()

    /**
     * Could not update drivers license details.
     */
    data class Error(val statusCode: OnboardingStatusCode) : DriversLicenseResult()

    /**
     * Something went wrong while adding the drivers license details.
     * See [ServerDataException] for more info.
     */
    data class Failure(val exception: ServerDataException) : DriversLicenseResult()
}
