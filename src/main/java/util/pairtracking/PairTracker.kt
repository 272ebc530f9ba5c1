/*
 * A tracking contract with one call for a screen view and one for an action.
 */
package util.pairtracking

interface PairTracker {
    fun trackScreenView()
    fun trackAction()
}
