package util.tooltip

/**
 * Use case handling the one-time personalized login tooltip logic.
 *
 * This use case determines if the user is eligible for the new personalized
 * login flow and whether the informational tooltip has already been shown.
 */
interface PersonalizedLoginTooltipUseCase {
    /**
     * Returns true if the informational tooltip for the new personalized login
     * has already been displayed to the user.
     */
    suspend fun isPersonalizedLoginTooltipShown(): Boolean

    /**
     * Returns the tooltip repository's state for the personalized login page,
     * or false when the new personalized login is disabled.
     */
    suspend fun shouldShowPersonalizedLoginTooltip(): Boolean

    /**
     * Marks the personalized login tooltip as displayed.
     */
    suspend fun markAsDisplayed()
}
