/*
 * Pairs an optional dossier id with an optional status code, null by default.
 */
package util.dossier

import util.onboarding5.OnboardingStatusCode

data class SendIdentityDocumentResult(
    val dossierId: String?,
    val statusCode: OnboardingStatusCode? = null,
)
