package util.on

/**
 * The onboarding error screen for an [ErrorCode]: its texts, an optional image and what it reports.
 */
data class ErrorScreenState(
    val errorText: ErrorText,
    val visualContent: VisualContent? = null,
    val screenAnalytics: ScreenAnalytics
)
