package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.editidentification

import util.onboarding5.OnboardingStatusCode

/**
 * Result of updating the ID data of the onboarding request.
 */
sealed class UpdateResult {
    object Success : UpdateResult()
    /**
     * Error carries a status code and Failure carries an exception.
     */
    data class Error(val statusCode: OnboardingStatusCode) : UpdateResult()
    data class Failure(val exception: com.eldevex.framework.error.exception.ServerDataException) : UpdateResult()
}
