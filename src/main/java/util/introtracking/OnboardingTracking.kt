package util.introtracking

/**
 * [OnboardingTracking] Interface to keep track of the analytics when the user interact with the introduction.
 */
internal interface OnboardingTracking {

    /**
     * Track the user entering the introduction.
     */
    fun trackIntroduction()
}
