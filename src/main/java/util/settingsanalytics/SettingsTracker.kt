package util.settingsanalytics

/**
 * Tracks settings-related screens.
 */
interface SettingsTracker {
    /** Tracks the settings overview. */
    fun trackOverview()

    /**
     * Detail and leave send events only from TealiumSettingsTracker; AdobeSettingsTracker ignores
     * them.
     */
    fun trackDetail()

    fun trackLeave()
}
