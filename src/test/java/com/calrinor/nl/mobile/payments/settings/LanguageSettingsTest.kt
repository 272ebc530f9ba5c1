/*
 * Drives a stored session through the language-settings deep link to the language screen. It then
 * selects Dutch, saves and confirms the dialog. Finally it checks the stored language, the
 * restarted launcher's locale and the last language request the stub backend received. The backend
 * is shared by the whole class, and Koin's global context is stopped after each test.
 */
package com.calrinor.nl.mobile.payments.settings

import android.content.Intent
import android.net.Uri
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import backendstub.BackendServer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.core.language.domain.Language
import com.calrinor.nl.mobile.payments.modules.deeplink.ui.activity.DeepLinkEntryActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.modules.settings.feature.language.ui.LanguageSettingsActivity
import com.calrinor.nl.mobile.payments.shared.session.data.domain.DeviceInfo
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import util.locale.LocaleSettings
import util.network.DeviceSessionService

/** The language link of a logged-in user opens the language settings; choosing Dutch and restarting switches the app's language. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class LanguageSettingsTest {

    companion object {
        private val backend = BackendServer(8480)

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun choosingDutchReloadsTheApp() {
        val koin = KoinContextHandler.get()
        // The session login leaves behind (login itself is the login helpers' part).
        koin.get<DeviceSessionService>().storeSession(DeviceInfo().apply { pushToken = "123456789" })
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("com.example.deeplink.languagesettings://open"))
        val deepLink = Robolectric.buildActivity(DeepLinkEntryActivity::class.java, link).setup().get()
        // The shadow records the activities the entry activity started; this takes the first one,
        // which must be the language screen.
        val next = shadowOf(deepLink).nextStartedActivity
        assertEquals(LanguageSettingsActivity::class.java.name, next.component!!.className)

        // Built from the forwarded intent, so whatever the deep-link entry put into it reaches the
        // screen.
        val activity = Robolectric.buildActivity(LanguageSettingsActivity::class.java, next).setup().get()
        // The sleep lets work off the main thread finish before the queued main-looper tasks are
        // run.
        Thread.sleep(500)
        ShadowLooper.idleMainLooper()
        activity.findViewById<android.view.View>(R.id.label_app_language_nl).performClick()
        activity.findViewById<Button>(R.id.btn_save).performClick()
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(Language.DUTCH, koin.get<LocaleSettings>().language)
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(SaldoLauncherActivity::class.java.name, restart.component!!.className)
        // The restarted app reads its texts in Dutch.
        val launcher = Robolectric.buildActivity(SaldoLauncherActivity::class.java, restart).create().get()
        assertEquals("nl", launcher.resources.configuration.locales[0].language)
        // last throws if no request mentions languages; 123456789 is the value stored above as the
        // session's push token.
        assertEquals("GET /customer-communication-preferences/v1/languages?bcNumber=123456789", backend.requests().last { it.contains("languages") })
    }
}
