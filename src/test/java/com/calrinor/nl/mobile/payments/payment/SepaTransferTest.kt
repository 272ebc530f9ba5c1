package com.calrinor.nl.mobile.payments.payment

import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.openAccount
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.dialogMessage
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.next
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.days
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.pick
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import com.calrinor.nl.mobile.payments.activation.await
import android.view.View
import android.widget.NumberPicker
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequencyMonths
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.FrequencyPickerActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentMoneyLimitsActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentSelectScheduledExceptionsActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentSelectScheduledOptionsActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.StandingOrderFrequencyActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.component.monthexception.StandingOrderMonthExceptionActivity
import com.calrinor.nl.mobile.payments.shared.ui.component.calendar.CalendarActivity
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backendstub.BackendServer
import backendstub.BackendState
import backendstub.SessionEndpoints
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.activation.ActivationSteps
import com.calrinor.nl.mobile.payments.modules.accounts.ui.activity.AccountDetailsContainerActivity
import com.calrinor.nl.mobile.payments.modules.accounts.ui.activity.SavingTargetEditActivity
import com.calrinor.nl.mobile.payments.modules.accounts.ui.activity.SavingTargetFinishActivity
import com.calrinor.nl.mobile.payments.modules.accounts.ui.activity.SavingTargetFlowActivity
import com.calrinor.nl.mobile.payments.modules.accounts.ui.activity.SavingTargetIntroActivity
import com.calrinor.nl.mobile.payments.modules.accounts.ui.activity.SavingTargetStandingOrderInputActivity
import com.calrinor.nl.mobile.payments.modules.accounts.ui.activity.SavingTargetStandingOrderSelectAccountActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentFlowActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentInputActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentSummaryActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.SavingAccountSelectionActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.SavingFlowActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.SavingFrequencyInputActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.SavingInputActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DashboardMainActivity
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketSoftTokenActivity
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AfterLoginAction
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeInput
import org.junit.After
import org.junit.Rule
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import util.text2.StringProvider
import java.math.BigDecimal
import java.util.EnumSet

/** A phone whose clock shows the time from the app's start: the server's date (ConnectionManagerImpl) ages with the phone's clock. */
class ClockedApplication : TestAbnApplication() {
    override fun initKoin(context: Context) {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        super.initKoin(context)
    }
}

/** A SEPA transfer from the accounts overview's pay button: form, the code's own checks, review, signing with the mobile PIN. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ClockedApplication::class, qualifiers = "en")
class SepaTransferTest {

    companion object {
        private val backend = BackendServer(8480)

        @BeforeClass @JvmStatic fun startBackend() {
            backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    private val from = BackendState.Account(5012345678L, "NL76ABNA0501234567", "Current account", "J. Jansen", BigDecimal("1250.75"))

    /** A Dutch phone (its clock set from the app's start): the form dates a payment from the start of the bank's day in Amsterdam. */
    @get:Rule val dutchPhone = SettingsSteps.DutchPhone()

    @After
    fun tearDown() {
        stopKoin()
    }

    /** The dashboard of the customer whose device ActivationSteps bound (PIN 13579), with the current account and these. */
    private fun dashboard(vararg more: BackendState.Account): DashboardMainActivity {
        backend.state().boundDevices.clear()
        backend.state().accounts.clear()
        backend.state().payments.clear()
        (listOf(from) + more).forEach { backend.state().openAccount("1234567", it) }
        ActivationSteps.bind(backend)
        // The new session's start loads the contracts (ContractManagerImpl.onSessionStart): let it end before the dashboard asks for them.
        idle()
        val dashboard = Robolectric.buildActivity(DashboardMainActivity::class.java,
            DashboardMainActivity.getStartIntent(RuntimeEnvironment.getApplication(), null, EnumSet.of(AfterLoginAction.NONE))).setup().get()
        return dashboard.also { idle() }
    }

    /** The dashboard's pay button opens the payment form inside the payment flow. */
    private fun paymentForm(): FragmentActivity = paymentInput().get()

    /** The payment form as [paymentForm] opens it, held by its controller (which can save its state and end it). */
    private fun paymentInput(): ActivityController<PaymentInputActivity> {
        val dashboard = dashboard()
        dashboard.findViewById<View>(R.id.accounts_begin_payment).performClick()
        idle()
        val flow = shadowOf(dashboard).nextStartedActivityForResult.intent
        assertEquals(PaymentFlowActivity::class.java.name, flow.component?.className)
        val flowActivity = Robolectric.buildActivity(PaymentFlowActivity::class.java, flow).setup().get()
        val input = shadowOf(flowActivity).nextStartedActivity
        assertEquals(PaymentInputActivity::class.java.name, input.component?.className)
        return Robolectric.buildActivity(PaymentInputActivity::class.java, input).setup().also { idle() }
    }

    private fun FragmentActivity.fill(iban: String, euros: String = "100") {
        findViewById<TextView>(R.id.payment_input_name_to).text = "P. de Vries"
        findViewById<TextView>(R.id.payment_input_account_to).text = iban
        // A schedule with money limits hides the amount: nothing to type there.
        if (findViewById<View>(R.id.payment_input_amount_euros).isShown) {
            findViewById<EditText>(R.id.payment_input_amount_euros).setText(euros)
            findViewById<EditText>(R.id.payment_input_amount_cents).setText("50")
        }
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
        return summary.sign(pin)
    }

    /** The summary's button opens signing, where the PIN is entered. */
    private fun FragmentActivity.sign(pin: String): FragmentActivity {
        val summary = this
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
        assertEquals(pin.getString(R.string.payment_dialog_transactionSentSuccessfully), toast())
        assertEquals(true, backend.state().payments.single().booked)
        assertEquals(BigDecimal("1150.25"), from.balance)
    }

    /** Waits until the basket's payment is booked (or only [signed]) and the code's own toast tells of it; gives its text. */
    private fun toast(signed: Boolean = false): String {
        await { backend.state().payments.single().run { if (signed) this.signed else booked } && ShadowToast.getLatestToast() != null }
        return ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.txt_toast).text.toString()
    }

    private val savings = BackendState.Account(5098765432L, "NL04ABNA0509876543", "Savings account", "J. Jansen", BigDecimal("500.00"))
        .apply { productGroup = "VARIABLE_SAVINGS_TOR_FLAT" }

    /** The savings account's page, opened from its row on the dashboard's accounts overview. */
    private fun savingsPage(): AccountDetailsContainerActivity {
        val dashboard = dashboard(savings)
        return Robolectric.buildActivity(AccountDetailsContainerActivity::class.java, dashboard.openAccount { it.contractIban == savings.iban }).setup().get().also { idle() }
    }

    /** The savings account's page sets a saving target, then a monthly standing order towards it from the current account, signed with the PIN. */
    @Test
    fun savingTargetGetsItsStandingOrder() {
        val account = savingsPage()
        account.findViewById<View>(R.id.saving_target_add_container).performClick()
        idle()
        val intro = account.next<SavingTargetFlowActivity>().next<SavingTargetIntroActivity>()
        intro.findViewById<View>(R.id.saving_target_intro_next_button).performClick()
        idle()
        val edit = intro.next<SavingTargetEditActivity>()
        edit.findViewById<EditText>(R.id.profile_name_input).setText("Holiday")
        edit.findViewById<View>(R.id.saving_target_amount).findViewById<EditText>(R.id.payment_input_amount_euros).setText("600")
        edit.findViewById<View>(R.id.saving_target_edit_save_button).performClick()
        await { shadowOf(edit).peekNextStartedActivity() != null }
        val finish = edit.next<SavingTargetFinishActivity>()
        assertEquals(listOf("Holiday", BigDecimal("600.0")), backend.state().savingTargets[savings.iban]!!.run { listOf(name, amount) })
        finish.findViewById<View>(R.id.button_yes).performClick()
        idle()
        val selection = finish.next<SavingTargetStandingOrderSelectAccountActivity>()
        selection.findViewById<ListView>(R.id.payment_select_contracts_list).tap { (it as? Contract)?.contractIban == from.iban }
        val input = selection.next<SavingTargetStandingOrderInputActivity>()
        input.findViewById<View>(R.id.saving_target_standing_order_end_date_layout).performClick()
        idle()
        input.pick<CalendarActivity> { findViewById<View>(R.id.calendar_grid).days().maxBy { it.tag as Long }.performClick() }
        input.findViewById<View>(R.id.saving_target_standing_order_input_amount).findViewById<EditText>(R.id.payment_input_amount_euros).setText("100")
        input.findViewById<View>(R.id.saving_target_standing_order_next_button).performClick()
        idle()
        val signing = input.next<PaymentSummaryActivity>().sign("13579")
        assertEquals(signing.getString(R.string.payment_dialog_transactionScheduled), toast(signed = true))
        val order = backend.state().payments.single()
        assertEquals(listOf(savings.iban, BigDecimal("100.00"), "MONTH", false), listOf(order.to, order.amount, order.recurrence, order.booked))
    }

    /** The saving flow from the savings account's screen: from the current account, 200,25 entered, its frequency step. */
    private fun savingFrequency(): SavingFrequencyInputActivity {
        val account = savingsPage()
        account.findViewById<View>(R.id.saving_action_button).performClick()
        idle()
        val selection = account.next<SavingFlowActivity>().next<SavingAccountSelectionActivity>()
        selection.findViewById<ListView>(R.id.payment_select_contracts_list).tap { (it as? Contract)?.contractIban == from.iban }
        val input = selection.next<SavingInputActivity>()
        input.findViewById<View>(R.id.payment_input_amount).run {
            findViewById<EditText>(R.id.payment_input_amount_euros).setText("200")
            findViewById<EditText>(R.id.payment_input_amount_cents).setText("25")
        }
        input.findViewById<View>(R.id.payment_button_next).performClick()
        idle()
        return input.next<SavingFrequencyInputActivity>()
    }

    /** The savings account's screen moves money once from the current account, signed with the PIN. */
    @Test
    fun savingIsSignedAndBooked() {
        val asked = backend.requests().size
        val frequency = savingFrequency()
        frequency.findViewById<View>(R.id.payment_button_next).performClick()
        idle()
        val signing = frequency.next<PaymentSummaryActivity>().sign("13579")
        assertEquals(signing.getString(R.string.payment_dialog_transactionSentSuccessfully), toast())
        assertEquals(BigDecimal("1050.50"), from.balance)
        assertEquals(BigDecimal("700.25"), savings.balance)
        // The relevant content is asked for as the overview and the account's page open, not with every contracts update.
        assertTrue(backend.requests().drop(asked).count { "relevantcontent" in it } < 5)
    }

    /** The frequency step's monthly saving up to an end date, signed, is kept at the bank as a standing order to the savings account. */
    @Test
    fun periodicSavingIsKeptAsStandingOrder() {
        val frequency = savingFrequency()
        frequency.findViewById<View>(R.id.saving_frequency_layout).performClick()
        idle()
        frequency.pick<FrequencyPickerActivity> {
            findViewById<NumberPicker>(R.id.frequency_chooser_time_selector).run { value = displayedValues.indexOf(getString(R.string.savingMoney_label_frequencyMonthly)) }
            findViewById<View>(R.id.frequency_chooser_choose_button).performClick()
        }
        frequency.findViewById<View>(R.id.end_date_wrapper).performClick()
        idle()
        var end = 0L
        // It opens on the first date's month: two months on, the last day lets it run more than once (else the code's minimum-amount message).
        frequency.pick<CalendarActivity> {
            repeat(2) { findViewById<View>(R.id.month_picker_next_button_view).performClick(); idle() }
            findViewById<View>(R.id.calendar_grid).days().maxBy { it.tag as Long }.also { end = it.tag as Long }.performClick()
        }
        frequency.findViewById<View>(R.id.payment_button_next).performClick()
        idle()
        val signing = frequency.next<PaymentSummaryActivity>().sign("13579")
        assertEquals(signing.getString(R.string.payment_dialog_transactionScheduled), toast(signed = true))
        val order = backend.state().payments.single()
        assertEquals(listOf(savings.iban, BigDecimal("200.25"), "MONTH", end, false), listOf(order.to, order.amount, order.recurrence, order.lastExecutionDate, order.booked))
        assertEquals(BigDecimal("1250.75"), from.balance)
    }

    /** The frequency picker, recreated as the screen turns, still offers its frequencies: choose returns the one shown. */
    @Test
    fun frequencyPickerChoosesAfterRecreation() {
        val frequency = savingFrequency()
        frequency.findViewById<View>(R.id.saving_frequency_layout).performClick()
        idle()
        val picker = Robolectric.buildActivity(FrequencyPickerActivity::class.java, shadowOf(frequency).nextStartedActivity).setup().recreate().get().also { idle() }
        picker.findViewById<View>(R.id.frequency_chooser_choose_button).performClick()
        idle()
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
    }

    /**
     * The form's date opens the schedule, set to every 3 months up to an end date and never in July; the form, restored
     * from its saved state, is reviewed and signed: the order keeps its schedule and waits for its first date.
     */
    @Test
    fun standingOrderIsSignedAndKept() {
        val input = paymentInput()
        input.get().findViewById<View>(R.id.payment_input_date_layout).performClick()
        idle()
        var end = 0L
        input.get().pick<PaymentSelectScheduledOptionsActivity> {
            monthly(months = 3)
            findViewById<View>(R.id.scheduled_payment_end_date_wrapper).performClick()
            // The end date calendar opens on the month of the second execution: its last day.
            pick<CalendarActivity> { findViewById<View>(R.id.calendar_grid).days().maxBy { it.tag as Long }.also { end = it.tag as Long }.performClick() }
            findViewById<View>(R.id.scheduled_payment_month_exception_wrapper).performClick()
            pick<PaymentSelectScheduledExceptionsActivity> {
                findViewById<View>(R.id.scheduled_exceptions_never_wrapper).performClick()
                pick<StandingOrderMonthExceptionActivity> {
                    findViewById<NumberPicker>(R.id.monthly_exception_chooser_selector).value = StandingOrderRecurrenceFrequencyMonths.JULY.ordinal
                    findViewById<View>(R.id.monthly_exception_chooser_choose_button).performClick()
                }
                findViewById<View>(R.id.scheduled_exceptions_button_done).performClick()
            }
            findViewById<View>(R.id.scheduled_payment_button_done).performClick()
        }
        // Android ends the app in the background: the form comes back from its saved state alone (a config change keeps the retained fragment).
        val saved = Bundle().also { input.pause().stop().saveInstanceState(it).destroy() }
        val form = Robolectric.buildActivity(PaymentInputActivity::class.java, input.intent).setup(saved).get().also { idle() }
        form.fill("NL20INGB0001234567")
        val signing = form.next<PaymentSummaryActivity>().sign("13579")
        assertEquals(signing.getString(R.string.payment_dialog_transactionScheduled), toast(signed = true))
        val order = backend.state().payments.single()
        assertEquals(listOf("MONTH", 3, end, listOf("JULY")), listOf(order.recurrence, order.multiplier, order.lastExecutionDate, order.blockedMonths))
        assertEquals(false, order.booked || order.executionDate < System.currentTimeMillis())
        assertEquals(BigDecimal("1250.75"), from.balance)
    }

    /** The schedule's money limits make the monthly order variable: it carries no amount, and the bank keeps its limits. */
    @Test
    fun variableStandingOrderKeepsItsLimits() {
        val form = paymentForm()
        form.findViewById<View>(R.id.payment_input_date_layout).performClick()
        idle()
        form.pick<PaymentSelectScheduledOptionsActivity> {
            monthly()
            findViewById<View>(R.id.scheduled_payment_end_date_wrapper).performClick()
            pick<CalendarActivity> { findViewById<View>(R.id.calendar_grid).days().maxBy { it.tag as Long }.performClick() }
            findViewById<View>(R.id.scheduled_payment_money_limits_wrapper).performClick()
            pick<PaymentMoneyLimitsActivity> {
                findViewById<EditText>(R.id.money_limits_minimum_amount_euros).setText("10")
                findViewById<EditText>(R.id.money_limits_maximum_amount_euros).setText("200")
                findViewById<EditText>(R.id.money_limits_remaining_balance_euros).setText("500")
                findViewById<View>(R.id.payment_money_limits_button_done).performClick()
            }
            findViewById<View>(R.id.scheduled_payment_button_done).performClick()
        }
        form.fill("NL20INGB0001234567")
        val signing = form.next<PaymentSummaryActivity>().sign("13579")
        assertEquals(signing.getString(R.string.payment_dialog_transactionScheduled), toast(signed = true))
        val order = backend.state().payments.single()
        assertEquals(listOf(null, BigDecimal("10.00"), BigDecimal("200.00"), BigDecimal("500.00"), false),
            listOf(order.amount, order.minimumTransferAmount, order.maximumTransferAmount, order.remainingBalance, order.booked))
    }

    /** A standing order needs an end date: without one, done shows the code's own message and the schedule stays open. */
    @Test
    fun standingOrderWithoutEndDateIsRefused() {
        val form = paymentForm()
        form.findViewById<View>(R.id.payment_input_date_layout).performClick()
        idle()
        form.pick<PaymentSelectScheduledOptionsActivity> {
            monthly()
            findViewById<View>(R.id.scheduled_payment_button_done).performClick()
            idle()
            assertEquals(getString(R.string.payment_dialog_textNoEndDate), dialogMessage())
            assertEquals(false, isFinishing)
        }
    }

    /** The schedule's frequency row picks monthly, every [months] months. */
    private fun Activity.monthly(months: Int = 1) {
        findViewById<View>(R.id.scheduled_payment_frequency_wrapper).performClick()
        pick<StandingOrderFrequencyActivity> {
            findViewById<NumberPicker>(R.id.frequency_chooser_time_selector).run {
                value = displayedValues.indexOf(resources.getQuantityString(R.plurals.payment_label_scheduleFrequencyMonth, 1))
            }
            // The resources here label one multiplier only (standing_order_frequency_amount): the picker gets the twelve of its enum.
            if (months > 1) findViewById<NumberPicker>(R.id.frequency_chooser_multiplier_selector).run { displayedValues = null; maxValue = 11; value = months - 1 }
            findViewById<View>(R.id.frequency_chooser_choose_button).performClick()
        }
    }

    private fun ListView.tap(pick: (Any?) -> Boolean) {
        val position = (0 until count).first { pick(getItemAtPosition(it)) }
        performItemClick(adapter.getView(position, null, this), position, getItemIdAtPosition(position))
        idle()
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
