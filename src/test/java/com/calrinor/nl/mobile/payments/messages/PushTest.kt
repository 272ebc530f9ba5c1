package com.calrinor.nl.mobile.payments.messages

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import backendstub.PushSender
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.modules.pushnotifications.job.AbnFcmMessagingService
import com.calrinor.nl.mobile.payments.modules.pushnotifications.ui.PushMessageDeepLinkRouterActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

    /** The profile of the customer with BC number 1234567; the push for [customer] handed to the service; the notifications once its work has run. */
    private fun receive(customer: String): List<Notification> {
        val app = RuntimeEnvironment.getApplication()
        val accounts = KoinJavaComponent.get(AccountStore::class.java)
        val profile = UserProfile().apply { baseNumber = 501234567; sequenceNumber = 1; computeHash(1234567) }
        accounts.updateAccount(profile, false)
        // The store's first load from its database replaces its list: wait until that load holds the profile.
        for (i in 0..100) { ShadowLooper.idleMainLooper(); if (accounts.profilesUpdated.value == true && accounts.hasAccountId(profile.hashBase64)) break; Thread.sleep(50) }
        // The public key the device registers for its pushes.
        val publicKey = KoinJavaComponent.get(KeyManager::class.java).getPublicKey2("GCM_DECRYPT_KEYSTORE_ALIAS")!!
        val data = PushSender.message(publicKey, customer, "Payment received", "EUR 25,00 from J. Jansen")
        val work = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("FIREBASE_MESSAGE_WORK").get() }
        val before = work().size
        Robolectric.buildService(AbnFcmMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }))
        val deadline = System.currentTimeMillis() + 20_000
        while (!work().let { it.size > before && it.all { w -> w.state.isFinished } } && System.currentTimeMillis() < deadline) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
        return shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
    }

    @Test
    fun pushShowsANotificationThatOpensTheApp() {
        val notification = receive("1234567").single()
        assertEquals("Payment received", shadowOf(notification).contentTitle)
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(PushMessageDeepLinkRouterActivity::class.java.name, intent.component?.className)
        val router = Robolectric.buildActivity(PushMessageDeepLinkRouterActivity::class.java, intent).setup().get()
        assertEquals(SaldoLauncherActivity::class.java.name, shadowOf(router).nextStartedActivity.component?.className)
    }

    /** A push for a customer without a profile on this device is not shown. */
    @Test
    fun pushForAnotherCustomerIsNotShown() {
        assertTrue(receive("7654321").isEmpty())
    }
}
