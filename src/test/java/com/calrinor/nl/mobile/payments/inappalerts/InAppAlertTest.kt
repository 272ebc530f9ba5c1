/*
 * Logs a bound customer in to the dashboard while the backend stub holds one alert message, then
 * follows the alert through its screen to the message center. The dashboard starts the alert
 * screen, whose dialog shows the message's subject line; confirming it finishes the screen, which
 * fetches the full message. Handing that screen's result back makes the dashboard open the message
 * center. One backend serves every test in the class, while Koin is stopped after each test.
 */
package com.calrinor.nl.mobile.payments.inappalerts

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.inappalerts.ui.activity.InAppAlertActivity
import com.calrinor.nl.mobile.payments.modules.messagecenter.ui.MessageCenterActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import util.bankmailalert.BankMailAlertSource
import util.manager.LogoWorker

/** An alert the bank holds for the customer (a fraud-debit-card message) pops up over the dashboard after login. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class InAppAlertTest {

    companion object {
        /**
         * Unlike the other tests, the server is not started here: the class-level hooks below
         * start it once before all tests and stop it once after them.
         */
        private val backend = BackendServer(8480)

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    /**
     * Koin is stopped after each test, so the next test's application can start it anew.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun alertAfterLoginLeadsToTheMessages() {
        // Only the second argument reaches the dialog below; the third, the HTML body, is not
        // checked there.
        val alert = BackendState.Message("Security", "Your debit card was blocked", "<p>We blocked your card.</p>").apply { type = "ALERT"; subType = 118 }
        backend.state().messages["1234567"] = mutableListOf(alert)
        // The login's session-created event lets the session's listeners (the bank mail alerts among them) load.
        val dashboard = SettingsSteps.settingsTab(backend, tab = 0) {
            // Resolving the source from Koin makes sure an instance exists to receive the event.
            KoinJavaComponent.get(BankMailAlertSource::class.java)
            KoinJavaComponent.get(LogoWorker::class.java).retryLoad()
        }.first
        // The popped intent is kept because the dashboard's result must later be matched against
        // it.
        val started = shadowOf(dashboard).nextStartedActivity
        assertEquals(InAppAlertActivity::class.java.name, started.component?.className)
        val screen = Robolectric.buildActivity(InAppAlertActivity::class.java, started).setup().get()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Your debit card was blocked", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(screen.isFinishing)
        // Confirming the alert must have made the app request that message by its id.
        assertTrue("GET /mailboxes/user/messages/${alert.id}?includeActions=EXTENDED" in backend.requests())
        // No result intent is passed, so only the screen's result code decides what the dashboard
        // does next.
        shadowOf(dashboard).receiveResult(started, shadowOf(screen).resultCode, null)
        assertEquals(MessageCenterActivity::class.java.name, shadowOf(dashboard).nextStartedActivity.component?.className)
    }
}
