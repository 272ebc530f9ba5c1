/*
 * Calls for the address verification screen and the address change action.
 */
package util.cardreissueanalytics

interface ReissueVerifyTracker {
    fun trackVerifyAddressScreen()
    fun trackAddressChangeAction()
}
