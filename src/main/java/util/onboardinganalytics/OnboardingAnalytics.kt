/*
 * Three onboarding tracking hooks, one for each security-entry step event.
 */
package util.onboardinganalytics

interface OnboardingAnalytics {
    fun trackStepOne()
    fun trackStepTwo()
    fun trackStepThree()
}
