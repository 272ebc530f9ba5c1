package util.afn

/**
 * Analytics of the personalized login screens: the profile list and the profile component.
 */
interface PersonalizedLoginAnalytics {
    fun trackProfileActionClicked()
    fun trackCurrentProfileShown()
    fun trackChangeLoginWallpaperClicked()
    fun trackEditButtonClicked()
    fun trackEditModeEntered()
    fun trackProfileSelected()
    fun trackAddProfileClicked()
    fun trackEditsConfirmed()
    fun trackEditsCancelled()
    fun trackProfileOpened()
    fun trackProfileSaved()
}
