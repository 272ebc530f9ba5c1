package util.screentracking

/**
 * Define analytics events for a screen view and its navigation clicks.
 */
interface ScreenTracking {
	/**
	 * Shown is a screen view; continued and skipped are navigation clicks.
	 */
	fun trackIntroShown()
	fun trackIntroContinued()
	fun trackIntroSkipped()
}
