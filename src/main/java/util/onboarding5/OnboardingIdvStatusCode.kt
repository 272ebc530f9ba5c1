/*
 * Wraps an identity-verification status string so that equality, hashing and printing depend only
 * on that string.
 */
package util.onboarding5

/**
 * Possible Onboarding status codes (Identity Verification - IDV) .
 */
class OnboardingIdvStatusCode(val code: String) {
    companion object {
        val unknownError: OnboardingIdvStatusCode = OnboardingIdvStatusCode("CLIENT_UNKNOWN_ERROR")
    }

    /**
     * Two instances match when their code strings match; any other type, including
     * OnboardingStatusCode, never does.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is OnboardingIdvStatusCode) {
            if (this.code == other.code) return true
        }
        return false
    }

    override fun hashCode(): Int {
        return code.hashCode()
    }

    override fun toString(): String {
        return "OnboardingIdvStatusCode(code=$code)"
    }
}
