/*
 * Drives the settings screens from the dashboard's push-messages row into one account's
 * payment-alert form. It checks what the stub backend stores and how the amount field treats
 * input. Each test adds an account to the backend state, opens the settings tab through
 * SettingsSteps, switches notifications on and waits for the account rows before opening the first
 * one. The backend is shared by all tests of the class, and the second test removes its account
 * again in a finally block.
 */
package com.calrinor.nl.mobile.payments.settings

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.PaymentAlertsSettingsActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsNotificationsActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.open
import com.calrinor.nl.mobile.payments.shared.ui.component.SwitchRow
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.math.BigDecimal

/** Payment alerts per account, as the settings tab's push messages row sets them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class PaymentAlertsTest {

    companion object {
        private val backend = BackendServer(8480)

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Polls up to 20 times; while done() is false it sleeps 100 ms and drains the main looper, so
     * it waits about two seconds at most. It never fails by itself; the assertion after it does.
     */
    private fun waitFor(done: () -> Boolean) = repeat(20) { if (!done()) { Thread.sleep(100); idle() } }

    /** With push messages switched on the accounts show; a withdrawal alert from 100 on the account is stored with the account. */
    @Test
    fun withdrawalAlertIsStoredForTheAccount() {
        val account = BackendState.Account(5012345678L, "NL01ABNA0501234567", "Current account", "J. Jansen", BigDecimal("1250.75"))
        backend.state().openAccount("1234567", account)
        val (dashboard, _) = SettingsSteps.settingsTab(backend)
        val screen = Robolectric.buildActivity(SettingsNotificationsActivity::class.java, dashboard.open(R.id.settings_security_list, R.string.profile_pushMessages_title)).setup().get()
        idle()
        // Switching notifications on is what brings up the account rows awaited below.
        screen.findViewById<SwitchRow>(R.id.notifications_switch).setChecked(true)
        val rows = screen.findViewById<ViewGroup>(R.id.payment_accounts_container)
        waitFor { rows.childCount > 0 }
        assertTrue(screen.findViewById<SwitchRow>(R.id.notifications_switch).isChecked)

        rows.getChildAt(0).performClick()
        // The row opens its screen for a result, so the for-result queue holds it; its intent then
        // builds the alerts screen.
        val opening = shadowOf(screen).nextStartedActivityForResult
        assertEquals(PaymentAlertsSettingsActivity::class.java.name, opening.intent.component!!.className)
        val alerts = Robolectric.buildActivity(PaymentAlertsSettingsActivity::class.java, opening.intent).setup().get()
        idle()
        alerts.findViewById<SwitchRow>(R.id.withdrawal_switch_row).setChecked(true)
        // Focusing, typing and leaving the field mimic a user entering 100, so handlers that react
        // to focus changes run too.
        alerts.findViewById<EditText>(R.id.withdrawal_value_input).apply { requestFocus(); setText("100"); clearFocus() }
        idle()
        alerts.findViewById<View>(R.id.alerts_save_button).performClick()
        // The screen finishing is the sign that saving completed; the result code is checked next.
        waitFor { alerts.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(alerts).resultCode)
        // The stored alert is one debit setting whose limit is the typed 100 as a number, 100.0,
        // in EUR.
        assertEquals(listOf(mapOf("_resourceType" to "DebitPaymentAlertSetting", "limit" to mapOf("amount" to 100.0, "currencyCode" to "EUR"))), account.paymentAlerts)
    }

    /** A zero typed in front of a withdrawal amount is refused: the alert amount keeps no leading zero. */
    @Test
    fun aZeroInFrontOfTheWithdrawalAmountIsRefused() {
        val account = BackendState.Account(5012345678L, "NL01ABNA0501234567", "Current account", "J. Jansen", BigDecimal("1250.75"))
        backend.state().openAccount("1234567", account)
        // The account is taken out of the shared backend state even when the steps fail, so later
        // tests do not see it. getValue throws if no entry exists under that key.
        try { enterInFront() } finally { backend.state().accounts.getValue("1234567").remove(account) }
    }

    private fun enterInFront() {
        val (dashboard, _) = SettingsSteps.settingsTab(backend)
        val screen = Robolectric.buildActivity(SettingsNotificationsActivity::class.java, dashboard.open(R.id.settings_security_list, R.string.profile_pushMessages_title)).setup().get()
        idle()
        screen.findViewById<SwitchRow>(R.id.notifications_switch).setChecked(true)
        val rows = screen.findViewById<ViewGroup>(R.id.payment_accounts_container)
        waitFor { rows.childCount > 0 }
        rows.getChildAt(0).performClick()
        val alerts = Robolectric.buildActivity(PaymentAlertsSettingsActivity::class.java, shadowOf(screen).nextStartedActivityForResult.intent).setup().get()
        idle()
        // Inserting at index 0 goes through the field's editable as typing would: "12" would
        // become "012", and the assertion expects the zero to be refused.
        val input = alerts.findViewById<EditText>(R.id.withdrawal_value_input).apply { setText("12"); text.insert(0, "0") }
        assertEquals("12", input.text.toString())
    }
}
