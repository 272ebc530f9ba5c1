package util.analytics12

/**
 * Progress screen analytics as OnboardingProgressViewModel reports them.
 */
interface AnalyticsEvents {
    fun trackCobCancelled()
    fun trackCancel()
    fun trackContinue()
    fun trackHelp()
    fun trackRetry()
}
