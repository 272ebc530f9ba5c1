package com.calrinor.nl.mobile.payments.messages

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import backendstub.PushSender
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.modules.pushnotifications.job.AbnFcmMessagingService
import com.calrinor.nl.mobile.payments.modules.pushnotifications.ui.PushMessageDeepLinkRouterActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import util.crypto2.KeyManager
import util.manager.AccountStore

/** A push for the customer of the app's profile, while logged out: the notification opens the router, which opens the start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class PushTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun pushShowsANotificationThatOpensTheApp() {
        KoinJavaComponent.get(AccountStore::class.java).updateAccount(UserProfile().apply { baseNumber = 501234567; sequenceNumber = 1; computeHash(1234567) }, false)
        // The public key the device registers for its pushes.
        val publicKey = KoinJavaComponent.get(KeyManager::class.java).getPublicKey2("GCM_DECRYPT_KEYSTORE_ALIAS")!!
        val data = PushSender.message(publicKey, "1234567", "Payment received", "EUR 25,00 from J. Jansen")
        val service = Robolectric.buildService(AbnFcmMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }))
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val deadline = System.currentTimeMillis() + 20_000
        while (notifications.allNotifications.isEmpty() && System.currentTimeMillis() < deadline) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
        val notification = notifications.allNotifications.single()
        assertEquals("Payment received", shadowOf(notification).contentTitle)
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(PushMessageDeepLinkRouterActivity::class.java.name, intent.component?.className)
        val router = Robolectric.buildActivity(PushMessageDeepLinkRouterActivity::class.java, intent).setup().get()
        assertEquals(SaldoLauncherActivity::class.java.name, shadowOf(router).nextStartedActivity.component?.className)
    }
}
