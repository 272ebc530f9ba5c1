package com.calrinor.nl.mobile.payments.payment

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backendstub.BackendServer
import backendstub.BackendState
import backendstub.SessionEndpoints
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.activation.ActivationSteps
import com.calrinor.nl.mobile.payments.activation.await
import com.calrinor.nl.mobile.payments.activation.endFlow
import com.calrinor.nl.mobile.payments.activation.next
import com.calrinor.nl.mobile.payments.activation.respond
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.MultiplePaymentOverviewActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.MultiplePaymentSummaryActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentExtraVerificationChallengeActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentExtraVerificationChooseEdentifierActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentExtraVerificationFlowActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentFlowActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentInputActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentSummaryActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DashboardMainActivity
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketEdentifierChallengeActivity
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketSelectEdentifierActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.rowViews
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.texts
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AfterLoginAction
import org.junit.After
import org.junit.Rule
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import util.text2.StringProvider
import java.math.BigDecimal
import java.util.EnumSet

/** Several transfers entered one after another, reviewed and signed at once (with the card reader over the daily limit); a transfer to a risky account verified with the card reader first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ClockedApplication::class, qualifiers = "en")
class MultiplePaymentsTest {

    companion object {
        private val backend = BackendServer(8480)
        private const val RISKY = "NL91ABNA0417164300"

        @BeforeClass @JvmStatic fun startBackend() {
            backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    private val from = BackendState.Account(5012345678L, "NL76ABNA0501234567", "Current account", "J. Jansen", BigDecimal("1250.75"))

    @get:Rule val dutchPhone = SettingsSteps.DutchPhone()

    @After
    fun tearDown() {
        stopKoin()
    }

    /** The payment form the dashboard's pay button opens, for the customer whose device ActivationSteps bound (PIN 13579). */
    private fun paymentForm(): Activity {
        val state = backend.state()
        state.boundDevices.clear()
        state.accounts.clear()
        state.payments.clear()
        state.signItems.clear()
        state.riskyAccounts.add(RISKY)
        state.openAccount("1234567", from)
        ActivationSteps.bind(backend)
        idle()
        val dashboard = Robolectric.buildActivity(DashboardMainActivity::class.java,
            DashboardMainActivity.getStartIntent(RuntimeEnvironment.getApplication(), null, EnumSet.of(AfterLoginAction.NONE))).setup().get()
        idle()
        dashboard.findViewById<View>(R.id.accounts_begin_payment).performClick()
        idle()
        return dashboard.next().expect<PaymentFlowActivity>().next().expect<PaymentInputActivity>()
    }

    private inline fun <reified T : Activity> Activity.expect(): Activity = also { assertEquals(T::class.java, javaClass) }

    /** Fills the form with a transfer to [iban] and presses [button]. */
    private fun Activity.fill(name: String, iban: String, euros: String, button: Int = R.id.payment_button_next) {
        findViewById<TextView>(R.id.payment_input_name_to).text = name
        findViewById<TextView>(R.id.payment_input_account_to).text = iban
        findViewById<EditText>(R.id.payment_input_amount_euros).setText(euros)
        findViewById<EditText>(R.id.payment_input_amount_cents).setText("50")
        findViewById<TextView>(R.id.payment_input_description).text = "Rent"
        findViewById<View>(button).performClick()
        idle()
    }

    /** A transfer of [first] euros, "another payment", one of [second] euros: the overview lists both, and the summary's button starts signing them. */
    private fun twoTransfers(first: String, second: String): Activity {
        val form = paymentForm()
        form.fill("P. de Vries", "NL20INGB0001234567", first, R.id.payment_button_another)
        val next = form.next().expect<PaymentInputActivity>()
        assertTrue(next.findViewById<TextView>(R.id.payment_button_next).text.endsWith("(2)"))
        next.fill("K. Bakker", "DE89370400440532013000", second)
        val overview = next.next().expect<MultiplePaymentOverviewActivity>()
        val list = overview.findViewById<RecyclerView>(R.id.tasklist_listview)
        await { list.adapter!!.itemCount > 2 }
        val names = list.rowViews().flatMap { it.texts() }
        assertTrue(names.toString(), "P. de Vries" in names && "K. Bakker" in names)
        overview.findViewById<View>(R.id.btn_send_all_tasks).performClick()
        idle()
        val summary = overview.next().expect<MultiplePaymentSummaryActivity>()
        summary.findViewById<View>(R.id.tasklist_summary_begin_payment).performClick()
        return summary
    }

    /** Two transfers signed in one basket with the PIN; the bank books each. */
    @Test
    fun twoTransfersAreSignedAtOnce() {
        SettingsSteps.sign(twoTransfers("100", "60"))
        await { backend.state().payments.all { it.booked } }
        assertEquals(listOf(true, true), backend.state().payments.map { it.booked })
        assertEquals(BigDecimal("1089.75"), from.balance)
    }

    /** Two transfers due now that together go over the daily limit (250): the bank offers only the card reader, so the basket opens its challenge. */
    private fun basketChallenge(): Activity {
        val prepare = twoTransfers("150", "150").next().expect<SigningBasketFlowActivity>().next().expect<SigningBasketSelectEdentifierActivity>()
        prepare.findViewById<View>(R.id.sign_next).performClick()
        return prepare.next().expect<SigningBasketEdentifierChallengeActivity>()
    }

    /** The card reader's response to the basket's challenge signs both transfers, and the bank books them. */
    @Test
    fun transfersOverTheDailyLimitAreSignedWithTheCardReader() {
        basketChallenge().respond(backend.state().customers.values.single().cardSecret)
        await { backend.state().payments.all { it.booked } }
        assertEquals(BigDecimal("949.75"), from.balance)
    }

    /** A wrong card reader response to the basket's challenge is refused with the code's message; nothing is signed. */
    @Test
    fun wrongBasketResponseIsRefused() {
        val challenge = basketChallenge() as FragmentActivity
        challenge.respond(ByteArray(16))
        await { challenge.supportFragmentManager.findFragmentByTag("ERROR_FRAGMENT_TAG") != null }
        val error = challenge.supportFragmentManager.findFragmentByTag("ERROR_FRAGMENT_TAG") as DialogFragment
        assertTrue(KoinContextHandler.get().get<StringProvider>().getString(SessionEndpoints.WRONG_PIN) in error.dialog!!.window!!.decorView.texts())
        assertEquals(listOf(false, false), backend.state().payments.map { it.signed })
    }

    /** The card reader's challenge screen for a transfer to the risky account, reached from the form through the extra verification flow. */
    private fun challenge(): Triple<Activity, Activity, Activity> {
        val form = paymentForm()
        form.fill("P. de Vries", RISKY, "100")
        assertEquals(emptyList<String>(), backend.state().signItems["1234567"].orEmpty())
        val flow = form.next().expect<PaymentExtraVerificationFlowActivity>()
        val prepare = flow.next().expect<PaymentExtraVerificationChooseEdentifierActivity>()
        prepare.findViewById<View>(R.id.sign_next).performClick()
        return Triple(form, flow, prepare.next().expect<PaymentExtraVerificationChallengeActivity>())
    }

    /** The bank asks for extra verification; the card reader's response verifies it, and the transfer is then signed with the PIN and booked. */
    @Test
    fun riskyTransferIsVerifiedWithTheCardReader() {
        val (form, flow, challenge) = challenge()
        challenge.respond(backend.state().customers.values.single().cardSecret)
        challenge.endFlow(flow, form)
        assertEquals(listOf(backend.state().payments.single().id), backend.state().signItems["1234567"])
        val summary = form.next().expect<PaymentSummaryActivity>()
        summary.findViewById<View>(R.id.payment_button_next).performClick()
        SettingsSteps.sign(summary)
        await { backend.state().payments.single().booked }
        assertEquals(BigDecimal("1150.25"), from.balance)
    }

    /** A wrong card reader response is refused: the code's error shows, the response field is cleared and nothing waits to be signed. */
    @Test
    fun wrongCardReaderResponseIsRefused() {
        val challenge = challenge().third
        val shown = challenge.findViewById<TextView>(R.id.sign_code_field)
        await { shown.text.isNotEmpty() }
        challenge.findViewById<EditText>(R.id.sign_enter_response_field).setText("12345678")
        challenge.findViewById<View>(R.id.sign_button_next).performClick()
        idle()
        val error = (challenge as FragmentActivity).supportFragmentManager.findFragmentByTag("ERROR_FRAGMENT_TAG") as DialogFragment
        val wrong = KoinContextHandler.get().get<StringProvider>().getString(SessionEndpoints.WRONG_PIN)
        assertTrue(error.dialog!!.window!!.decorView.texts().toString(), wrong in error.dialog!!.window!!.decorView.texts())
        assertEquals("", challenge.findViewById<EditText>(R.id.sign_enter_response_field).text.toString())
        assertEquals(emptyList<String>(), backend.state().signItems["1234567"].orEmpty())
        assertEquals(false, backend.state().payments.single().signed)
    }
}
