package com.calrinor.nl.mobile.payments.payment

import com.calrinor.nl.mobile.payments.settings.SettingsSteps.dialogMessage
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import android.app.Activity
import android.os.SystemClock
import com.calrinor.nl.mobile.payments.activation.await
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backendstub.BackendServer
import backendstub.BackendState
import backendstub.SessionEndpoints
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.activation.ActivationSteps
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentFlowActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentInputActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentSummaryActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DashboardMainActivity
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketSoftTokenActivity
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AfterLoginAction
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeInput
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import util.text2.StringProvider
import java.math.BigDecimal
import java.util.EnumSet
import java.util.TimeZone

/** A SEPA transfer from the accounts overview's pay button: form, the code's own checks, review, signing with the mobile PIN. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class, qualifiers = "en")
class SepaTransferTest {

    companion object {
        private val backend = BackendServer(8480)

        @BeforeClass @JvmStatic fun startBackend() {
            backend.start()
            backend.state().putBundleEntry("remotefunctionalities.json", "en", "SEPA_COUNTRY_CODES", "NL,BE,DE")
        }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    private val from = BackendState.Account(5012345678L, "NL76ABNA0501234567", "Current account", "J. Jansen", BigDecimal("1250.75"))

    private val zone = TimeZone.getDefault()

    @After
    fun tearDown() {
        TimeZone.setDefault(zone)
        stopKoin()
    }

    private inline fun <reified T : Activity> FragmentActivity.next(): T {
        val intent = shadowOf(this).nextStartedActivity
        assertEquals(T::class.java.name, intent?.component?.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get().also { idle() }
    }

    /** The dashboard of the customer whose device ActivationSteps bound (PIN 13579); its pay button opens the payment form inside the payment flow. */
    private fun paymentForm(): FragmentActivity {
        // A Dutch phone, its clock set: the form dates a payment from the start of the bank's day in Amsterdam.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Amsterdam"))
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        backend.state().boundDevices.clear()
        backend.state().accounts.clear()
        backend.state().payments.clear()
        backend.state().openAccount("1234567", from)
        ActivationSteps.bind(backend)
        // The new session's start loads the contracts (ContractManagerImpl.onSessionStart): let it end before the dashboard asks for them.
        idle()
        val dashboard = Robolectric.buildActivity(DashboardMainActivity::class.java,
            DashboardMainActivity.getStartIntent(RuntimeEnvironment.getApplication(), null, EnumSet.of(AfterLoginAction.NONE))).setup().get()
        idle()
        dashboard.findViewById<View>(R.id.accounts_begin_payment).performClick()
        idle()
        val flow = shadowOf(dashboard).nextStartedActivityForResult.intent
        assertEquals(PaymentFlowActivity::class.java.name, flow.component?.className)
        val flowActivity = Robolectric.buildActivity(PaymentFlowActivity::class.java, flow).setup().get()
        val input = shadowOf(flowActivity).nextStartedActivity
        assertEquals(PaymentInputActivity::class.java.name, input.component?.className)
        return Robolectric.buildActivity(PaymentInputActivity::class.java, input).setup().get().also { idle() }
    }

    private fun FragmentActivity.fill(iban: String, euros: String = "100") {
        findViewById<TextView>(R.id.payment_input_name_to).text = "P. de Vries"
        findViewById<TextView>(R.id.payment_input_account_to).text = iban
        findViewById<EditText>(R.id.payment_input_amount_euros).setText(euros)
        findViewById<EditText>(R.id.payment_input_amount_cents).setText("50")
        findViewById<TextView>(R.id.payment_input_description).text = "Rent"
        findViewById<View>(R.id.payment_button_next).performClick()
        idle()
    }

    /** The form filled in and reviewed; the summary's button opens signing, where the PIN is entered. */
    private fun signWith(pin: String): FragmentActivity {
        val form = paymentForm()
        form.fill("NL20INGB0001234567")
        val summary = form.next<PaymentSummaryActivity>()
        assertEquals(BigDecimal("100.50"), backend.state().payments.single().amount)
        summary.findViewById<View>(R.id.payment_button_next).performClick()
        idle()
        val signing = summary.next<SigningBasketFlowActivity>().let { shadowOf(it).nextStartedActivity }
            .let { Robolectric.buildActivity(SigningBasketSoftTokenActivity::class.java, it).setup().get() }
        idle()
        pin.forEach { signing.findViewById<PasscodeInput>(R.id.passcode_input).onDigit(it) }
        idle()
        return signing
    }

    @Test
    fun transferIsSignedAndBooked() {
        val pin = signWith("13579")
        await { backend.state().payments.single().booked && ShadowToast.getLatestToast() != null }
        assertEquals(true, backend.state().payments.single().booked)
        assertEquals(BigDecimal("1150.25"), from.balance)
        assertEquals(pin.getString(R.string.payment_dialog_transactionSentSuccessfully),
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.txt_toast).text.toString())
    }

    /** A wrong PIN does not sign: the code's wrong-PIN message shows and nothing is booked. */
    @Test
    fun wrongPinIsRefused() {
        val signing = signWith("11111")
        assertEquals(false, backend.state().payments.single().signed)
        assertEquals(KoinContextHandler.get().get<StringProvider>().getString(SessionEndpoints.WRONG_PIN), signing.dialogMessage())
    }

    /** The backend refuses an amount over the balance: the form shows the error and nothing is created. */
    @Test
    fun amountOverBalanceIsRefused() {
        val form = paymentForm()
        form.fill("NL20INGB0001234567", "2000")
        assertNotNull(form.supportFragmentManager.findFragmentByTag("ERROR_FRAGMENT_TAG"))
        assertEquals(0, backend.state().payments.size)
    }

    @Test
    fun wrongIbanIsRefused() {
        val form = paymentForm()
        form.fill("NL21INGB0001234567")
        assertEquals(form.getString(R.string.payment_dialog_textInvalidAccountNumber), form.dialogMessage())
    }
}
