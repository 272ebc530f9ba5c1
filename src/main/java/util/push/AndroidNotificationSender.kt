/*
 * Posts one local notification from ChannelNotificationData, as the Android implementation of
 * NotificationSender. send first checks that the user allows notifications and reports a refusal
 * through the callback. Otherwise it wraps the launch intent in a PendingIntent, registers the
 * data's channel, and builds and posts the notification on that channel. The build step runs only
 * when createChannel returns an id.
 */
package util.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Context.NOTIFICATION_SERVICE
import android.content.Intent
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.calrinor.nl.mobile.payments.modules.pushnotifications.data.ChannelNotificationData
import util.device5.BitmapUtils

class AndroidNotificationSender(private val context: Context): NotificationSender {

    override fun send(notificationData: ChannelNotificationData, launchIntent: Intent, listener: NotificationCallback) {
        // The callback is used only for this case; a successful post reports nothing back.
        if (!areNotificationsEnabled())
            return listener.onDisabled()
        val pi = PendingIntent.getActivity(context, 0, launchIntent, 0)

        // createChannel returns null below API 26, so the let block is skipped and nothing is
        // shown on those devices.
        createChannel(notificationData)?.let { channelId ->
            val notification = NotificationCompat.Builder(context, channelId)
                    .setContentTitle(notificationData.contentTitle)
                    .setContentText(notificationData.contentBody)
                    .setSmallIcon(notificationData.smallIconResId)
                    .setLargeIcon(BitmapUtils.drawableToBitmap(context.getDrawable(notificationData.largeIconResId)))
                    .setContentIntent(pi)
                    .setColor(ContextCompat.getColor(context, notificationData.backgroundColor))
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setAutoCancel(true)
                    .build()

            // Because the id is always 0, each new notification replaces the one this class posted
            // before.
            NotificationManagerCompat.from(context).notify(0, notification)
        }
    }

    private fun createChannel(notificationData: ChannelNotificationData):String? {

        //Need to check for Android 8.0 (API level 26) and create a channel prior to display any notification:
        if (SDK_INT >= VERSION_CODES.O) {

            // The channel is registered on every send so it exists before notify runs; an id the
            // system already knows does not create a second channel.
            NotificationChannel(notificationData.channelId, notificationData.channelName, notificationData.channelImportance).apply {
                (context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(this)
            }
            return notificationData.channelId

        }else{
            return null
        }

    }

    private fun areNotificationsEnabled() : Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

}
