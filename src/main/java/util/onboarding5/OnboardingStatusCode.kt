/*
 * Wraps an onboarding status string so that equality, hashing and printing depend only on that
 * string.
 */
package util.onboarding5

/**
 * Possible Onboarding status codes.
 */
class OnboardingStatusCode(val code: String) {
    companion object {
        val unknownError: OnboardingStatusCode = OnboardingStatusCode("CLIENT_UNKNOWN_ERROR")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is OnboardingStatusCode) {
            if (this.code == other.code) return true
        }
        return false
    }

    override fun hashCode(): Int {
        // Hashes only the code, keeping it consistent with equals for use as a map key.
        return code.hashCode()
    }

    override fun toString(): String {
        return "OnboardingStatusCode(code=$code)"
    }
}
