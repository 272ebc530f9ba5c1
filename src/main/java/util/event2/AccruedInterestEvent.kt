/*
 * Closed set of accrued-interest events: every case is a stateless singleton except the error
 * event, which carries a possibly null message, so a when over it can be exhaustive.
 */
package util.event2

sealed class AccruedInterestEvent {

    object OnCheckForAccruedInterest : AccruedInterestEvent()

    object OnConfirm : AccruedInterestEvent()

    object OnRetry : AccruedInterestEvent()

    object OnCancel : AccruedInterestEvent()

    object OnReload : AccruedInterestEvent()

    object OnSkip : AccruedInterestEvent()

    data class OnCheckForAccruedInterestError(
        val errorMessage: String?,
    ) : AccruedInterestEvent()

    object OnClose : AccruedInterestEvent()

    object OnDismiss : AccruedInterestEvent()
}
