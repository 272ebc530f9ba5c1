/*
 * A single hook that a screen calls to record that a confirmation happened.
 */
package util.confirmtracking

interface ConfirmTracker {
    fun trackConfirmation()
}
