package com.calrinor.nl.mobile.payments.ideal

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ListView
import android.widget.TextView
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.activation.ActivationSteps
import com.calrinor.nl.mobile.payments.modules.ideal.ui.activity.IdealEntryActivity
import com.calrinor.nl.mobile.payments.modules.ideal.ui.activity.IdealErrorActivity
import com.calrinor.nl.mobile.payments.modules.ideal.ui.activity.IdealReceiptActivity
import com.calrinor.nl.mobile.payments.modules.ideal.ui.activity.IdealSelectAccountActivity
import com.calrinor.nl.mobile.payments.modules.ideal.ui.activity.IdealSplashActivity
import com.calrinor.nl.mobile.payments.modules.ideal.ui.activity.IdealSummaryActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.await
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.next
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.started
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeSupportInput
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
import util.network.DeviceSessionService
import java.math.BigDecimal

/**
 * A web shop hands its iDEAL payment to the app by a link; the customer signs in to the payment with the PIN, reviews it and
 * pays it from the account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class IdealPaymentTest {

    private val backend = BackendServer(8480).start()
    private val account = BackendState.Account(5012345678L, "NL76ABNA0501234567", "Current account", "J. Jansen", BigDecimal("250.00"))

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    /** The app bound (PIN 13579) with the customer's account, and logged out. */
    private fun boundApp() {
        backend.state().openAccount("1234567", account)
        SettingsSteps.boundAndLoggedOut(backend)
    }

    /** The shop's payment in [status] handed over by its link, as the browser opens it: the screen it leads to. */
    private fun followLink(status: String): Pair<BackendState.IdealPayment, Activity> {
        boundApp()
        val payment = backend.state().addIdealPayment(BackendState.IdealPayment(1234567890123456L, BigDecimal("49.95"), "Webwinkel B.V.",
            "NL02RABO0123456789", "https://shop.example/return", "ORDER-17", "Shoes").also { it.status = status })
        return payment to SettingsSteps.followLink<IdealSplashActivity>("com.example.ideal://pay?trxid=${payment.id}&randomizedstring=${payment.randomizedString}")
            .get().next<IdealEntryActivity>()
    }

    companion object {
        /** The PIN on the iDEAL screen, then the summary's pay button: the receipt, which tells the payment to [shop] succeeded. */
        fun payWithPin(entry: Activity, shop: String) {
            await { entry.findViewById<TextView>(R.id.profile_name).text.isNotEmpty() }
            "13579".forEach { entry.findViewById<PasscodeSupportInput>(R.id.passcode_input).onDigit(it) }
            val summary = entry.next<IdealSummaryActivity>()
            summary.findViewById<View>(R.id.button_next).performClick()
            val receipt = summary.next<IdealReceiptActivity>()
            assertEquals(receipt.getString(R.string.ideal_label_receiptSuccessful), receipt.findViewById<TextView>(R.id.ideal_receipt_info_text).text.toString())
            assertEquals(shop, receipt.findViewById<TextView>(R.id.payment_summary_name_to).text.toString())
        }
    }

    @Test
    fun linkedPaymentIsSignedWithThePinAndBooked() {
        val (payment, entry) = followLink("OPEN")
        payWithPin(entry, "Webwinkel B.V.")
        assertEquals("VALID", payment.status)
        assertEquals(BigDecimal("200.05"), account.balance)
    }

    /** With a second account, the summary offers the choice of account: the payment is paid from the one chosen. */
    @Test
    fun paymentIsPaidFromTheChosenAccount() {
        val (payment, entry) = followLink("OPEN")
        val joint = BackendState.Account(5087654321L, "NL61ABNA0508765432", "Joint account", "J. Jansen", BigDecimal("100.00"))
        backend.state().openAccount("1234567", joint)
        await { entry.findViewById<TextView>(R.id.profile_name).text.isNotEmpty() }
        "13579".forEach { entry.findViewById<PasscodeSupportInput>(R.id.passcode_input).onDigit(it) }
        val summary = entry.next<IdealSummaryActivity>()
        summary.findViewById<View>(R.id.payment_origin_selection).performClick()
        val choice = summary.started<IdealSelectAccountActivity>()
        val list = choice.get().findViewById<ListView>(R.id.accounts_list)
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        shadowOf(summary).receiveResult(choice.intent, shadowOf(choice.get()).resultCode, shadowOf(choice.get()).resultIntent)
        idle()
        summary.findViewById<View>(R.id.button_next).performClick()
        summary.next<IdealReceiptActivity>()
        assertEquals(joint, payment.paidFrom)
        assertEquals(listOf(BigDecimal("250.00"), BigDecimal("50.05")), listOf(account.balance, joint.balance))
    }

    /** A payment the shop let lapse: the code's own error screen says it cannot go on, and nothing is booked. */
    @Test
    fun expiredPaymentShowsTheErrorScreen() {
        val (payment, entry) = followLink("EXPIRED")
        val error = entry.next<IdealErrorActivity>()
        assertEquals(error.getString(R.string.ideal_label_errorCannotProceed), error.findViewById<TextView>(R.id.ideal_error_text).text.toString())
        assertEquals(BigDecimal("250.00"), account.balance)
        assertEquals(null, payment.paidFrom)
    }
}
