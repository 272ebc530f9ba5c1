package util.emailanalytics

/**
 * Analytics tracker for the Change Email screen.
 */
interface ChangeEmailAnalyticsTracker {
    /** Tracks the email screen view. */
    fun trackEmailScreenViewed()

    /** Tracks an email error event with the given reason code. */
    fun trackEmailValidationError(reasonCode: String)

    /**
     * Tracks the save-email event.
     * Maps to [AnalyticsEvents.PersonalDetailsTracking.SaveEvents.SaveEmail].
     */
    fun trackEmailSaveCancelled()
}
