/*
 * Declares the two analytics events the approval confirmation screen reports: a successful
 * approval and a failed one.
 */
package util.approvalanalytics

/**********************************************************************************************
 * Tracks confirmation screen analytics.
 *
 **********************************************************************************************/
interface ConfirmationTracker {
    fun trackSuccess()
    fun trackError()
}
