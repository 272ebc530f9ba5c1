/*
 * Posts a notification from channel data and reports disabled notifications through
 * NotificationCallback.
 */
package util.push

import android.content.Intent
import com.calrinor.nl.mobile.payments.modules.pushnotifications.data.ChannelNotificationData

interface NotificationSender
{
    fun send(notificationData: ChannelNotificationData, launchIntent : Intent, listener: NotificationCallback)
}
