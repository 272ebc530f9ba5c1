/*
 * Callback a NotificationSender uses when notifications are switched off.
 */
package util.push

interface NotificationCallback
{
    fun onDisabled()
}
