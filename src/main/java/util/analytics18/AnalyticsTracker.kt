/*
 * Three reporting hooks for a screen: view, primary action, secondary action.
 */
package util.analytics18

interface AnalyticsTracker {
    fun trackScreenView()
    fun trackPrimaryAction()
    fun trackSecondaryAction()
}
