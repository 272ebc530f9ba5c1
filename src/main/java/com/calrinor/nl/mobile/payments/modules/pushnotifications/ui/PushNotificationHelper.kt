/*
 * Posts one push notification per showNotification call. On Android O and later the channel is
 * created first, then the notification is built and posted under a random id. Because each post
 * gets a fresh id, a new notification never replaces an earlier one.
 */
package com.calrinor.nl.mobile.payments.modules.pushnotifications.ui

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.calrinor.nl.mobile.payments.R
import java.security.SecureRandom
import java.util.Random

/**
 * Helper responsible for displaying push notifications.
 *
 * @property appContext The application context used to build and show the notifications.
 */
class PushNotificationHelper(private val appContext: Context) {

    /**
     * The SecureRandom is created only on the first notification and is then reused for every
     * later id.
     */
    private val secureRandomLazy = lazy { SecureRandom() }

    fun showNotification(title: String?, body: String?, message: PendingIntent?) {
        // Without a NotificationManager the call returns silently and nothing is shown.
        val notificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                ?: return

        // From Android O a notification posted to a missing channel is not shown. Re-creating an
        // existing channel id on every call does not reset the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(notificationManager)
        }

        val notificationBuilder = buildNotification(title, body, message)
        // Ids are random ints; only a collision with a still-visible notification would replace
        // it.
        notificationManager.notify(random.nextInt(), notificationBuilder.build())
    }

    /**
     * setOnlyAlertOnce only suppresses alerts for updates to the same id, so every notification
     * here still sounds. BigTextStyle shows the full body when expanded, and setAutoCancel
     * dismisses the notification on tap.
     */
    private fun buildNotification(title: String?, body: String?, message: PendingIntent?): NotificationCompat.Builder {
        return NotificationCompat.Builder(appContext, CHANNEL)
                .setStyle(NotificationCompat.BigTextStyle().bigText(body))
                .setSmallIcon(com.calrinor.nl.mobile.payments.R.drawable.core_icon_notification)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(message)
                .setOnlyAlertOnce(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setColor(appContext.resources.getColor(R.color.core_green_normal_skin))
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(manager: NotificationManager) {
        // After the channel is created, the app cannot change its importance, so IMPORTANCE_HIGH
        // stays in effect on devices that already have this channel.
        val notificationChannel = NotificationChannel(CHANNEL, appContext.getString(R.string.core_label_appName), NotificationManager.IMPORTANCE_HIGH)
        notificationChannel.setShowBadge(false)
        manager.createNotificationChannel(notificationChannel)
    }

    /**
     * Exposes the lazily created SecureRandom as a plain Random for picking ids.
     */
    private val random: Random
        get() = secureRandomLazy.value

    companion object {
        private const val CHANNEL = "FCM_ABN_NOTIFICATIONS_CHANNEL"
    }
}
