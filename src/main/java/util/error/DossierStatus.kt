package util.error

import util.errorcode.ErrorCodeMapper
import util.onboarding5.OnboardingStatusCode

/**
 * The status of a sent identity document marks a created dossier when it is a success status:
 * none of the failures [ErrorCodeMapper] knows.
 */
fun isDossierCreated(statusCode: OnboardingStatusCode): Boolean = ErrorCodeMapper.isSuccess(statusCode)
