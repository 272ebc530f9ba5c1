/*
 * Declares four parameterless calls, each reporting one numbered step.
 */
package util.analyticsevents

interface NavigationTracker {

	fun trackStepOne()

	fun trackStepTwo()

	fun trackStepThree()

	fun trackStepFour()
}
