package util.onboardingresult

import com.eldevex.framework.error.exception.ServerDataException
import util.onboarding5.OnboardingStatusCode

/**
 * Result response from the onboarding module.
 * It is either an [OnboardingResult.Empty] object,
 * an [OnboardingResult.Failure] error object or an [OnboardingResult.Error] object.
 */
sealed class OnboardingResult {
    object Empty : OnboardingResult()
    /**
     * Failure wraps an exception, while Error carries only a status code compared by its string.
     */
    data class Failure(val exception: ServerDataException) : OnboardingResult()
    data class Error(val statusCode: OnboardingStatusCode) : OnboardingResult()
}
