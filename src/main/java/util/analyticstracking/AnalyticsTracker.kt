/*
 * Contract for reporting the success, in-progress and error outcomes of a flow to analytics.
 */
package util.analyticstracking

interface AnalyticsTracker {
  fun onSuccess()
  fun onInProgress()
  fun onError()
}
