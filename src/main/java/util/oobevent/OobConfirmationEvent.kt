/*
 * Closed set of the two outcomes a signing state check returns.
 */
package util.oobevent

sealed class OobConfirmationEvent {
    object Start : OobConfirmationEvent()
    object Cancel : OobConfirmationEvent()
}
