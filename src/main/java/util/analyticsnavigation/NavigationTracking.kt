package util.analyticsnavigation

/**
 * Define analytics events for onboarding navigation steps.
 */
interface NavigationTracking {
	/**
	 * AnalyticsNavigationTracker logs steps one and two as views, three and four as navigation.
	 */
	fun trackStepOne()
	fun trackStepTwo()
	fun trackStepThree()
	fun trackStepFour()
}
