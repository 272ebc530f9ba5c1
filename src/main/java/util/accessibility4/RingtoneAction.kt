/*
 * Sealed set of ringtone actions, with PlayRingtone as the only case.
 */
package util.accessibility4

sealed class RingtoneAction {

    object PlayRingtone : RingtoneAction()
}
