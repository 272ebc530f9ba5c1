package com.calrinor.nl.mobile.payments.cards

import com.calrinor.nl.mobile.payments.settings.SettingsSteps.rowViews
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.openProduct
import android.app.Activity
import android.content.Intent
import android.widget.EditText
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.DebitCardAtmLimitDetailsActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.DebitCardPosLimitDetailsActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.DebitCardChangeLimitsDetailsFlowActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.DebitCardChangeGeoprofileFlowActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.DebitCardGeoProfileDetailsActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.DebitCardPermanentLimitEditActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.DebitCardCalendarActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.DebitCardTemporaryLimitEditActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.days
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.pick
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.next
import com.calrinor.nl.mobile.payments.modules.pim.detail.unblock.ui.PimDebitCardUnblockActivity
import com.calrinor.nl.mobile.payments.modules.settings.shared.simpleresultscreen.SimpleResultActivity
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import java.util.Calendar
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsBlockDebitCardActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsDebitCardsActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.SettingsDebitCardsFragment
import com.calrinor.nl.mobile.payments.shared.session.util.BackPressSessionGuard
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsUnBlockDebitCardActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsReissueAddressActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsReissueDebitCardActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsReissueFlowActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsReissueReasonActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsReissueResultActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsDebitCardDialogActivity
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.ReissueReason
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.await
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.dialogMessage
import util.accountcard.AmountSpanFormatter
import android.net.Uri
import com.calrinor.nl.mobile.payments.activation.ActivationSteps
import com.calrinor.nl.mobile.payments.modules.deeplink.ui.activity.DeepLinkEntryActivity
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.activity.SecondaryLoginActivity
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.activity.SecondaryLoginEntryActivity
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeInputV2
import org.robolectric.RuntimeEnvironment
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggles
import com.calrinor.nl.mobile.payments.modules.pim.detail.ui.PimDebitCardDetailActivity
import com.calrinor.nl.mobile.payments.modules.pim.overview.ui.PIMOverviewActivity
import com.calrinor.nl.mobile.payments.modules.pim.settings.ui.PimDebitCardSettingsActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.shared.session.data.domain.DeviceInfo
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import org.junit.After
import org.junit.Rule
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import util.network.DeviceSessionService
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.math.BigDecimal

/** The debit cards a logged-in user reaches from the dashboard's products tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class DebitCardsTest {

    companion object {
        private const val CUSTOMER = "1234567" // as SettingsSteps logs in
        private const val IBAN = "NL01ABNA0501234567"
        private val backend = BackendServer(8480)

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    /** A Dutch phone: the card calendar pages its months in the phone's zone and lays out their days in Amsterdam's. */
    @get:Rule val dutchPhone = SettingsSteps.DutchPhone()

    @After
    fun tearDown() {
        stopKoin()
    }

    /** The item of [list] whose view [id] reads [text], bound as the list binds it. */
    private fun RecyclerView.item(id: Int, text: String): View = rowViews().first { it.findViewById<TextView>(id)?.text == text }

    private lateinit var card: BackendState.Card

    /** The customer's account with one card at the bank. */
    private fun seedCard() {
        backend.state().openAccount(CUSTOMER, BackendState.Account(5012345678L, IBAN, "Current account", "J. Jansen", BigDecimal("1250.75")))
        card = BackendState.Card("PI_1", IBAN, "042", "J JANSEN")
        backend.state().cards[CUSTOMER] = mutableListOf(card)
    }

    /** The products tab's debit card row of a customer with one card, its soft token bound; with the cards toggle (CRO_PIM) on: [pim]. Gives the screen it opens. */
    private fun debitCardRow(pim: Boolean): Intent {
        seedCard()
        if (pim) loadKoinModules(module(override = true) {
            single { FeatureToggleChecker(object : util.featuretoggle.FeatureToggleChecker { override fun isEnabled(toggle: FeatureToggles) = toggle == FeatureToggles.CRO_PIM }) }
        })
        val dashboard = SettingsSteps.settingsTab(backend, bound = true, tab = 1).first
        return dashboard.openProduct(dashboard.getString(R.string.selfservice_label_debitcardsubtitle))
    }

    /** With the cards toggle on, the debit card row opens the cards overview, whose one card (blocked by [blockedBy]) opens its details. */
    private fun cardDetail(blockedBy: String? = null): PimDebitCardDetailActivity {
        val opening = debitCardRow(pim = true).also { blockedBy?.let(card.suspendedBy::add) }
        val overview = Robolectric.buildActivity(PIMOverviewActivity::class.java, opening).setup().get()
        idle()
        val grid = overview.findViewById<RecyclerView>(R.id.pim_grid_view)
        assertEquals(1, grid.adapter!!.itemCount)
        grid.adapter!!.createViewHolder(grid, grid.adapter!!.getItemViewType(0)).also { grid.adapter!!.bindViewHolder(it, 0) }.itemView.performClick()
        idle()
        val detail = Robolectric.buildActivity(PimDebitCardDetailActivity::class.java, shadowOf(overview).nextStartedActivityForResult.intent).setup().get()
        idle()
        return detail
    }

    /** The card's details show it active, and open its settings. */
    @Test
    fun cardsOverviewOpensTheCardsDetailsAndSettings() {
        val detail = cardDetail()
        assertEquals(detail.getString(R.string.profile_title_cardStatusActive), detail.findViewById<TextView>(R.id.cardStatusTitleTextView).text.toString())
        detail.findViewById<View>(R.id.settingsTitle).performClick()
        idle()
        val settings = shadowOf(detail).nextStartedActivity
        assertEquals(PimDebitCardSettingsActivity::class.java.name, settings.component!!.className)
        Robolectric.buildActivity(PimDebitCardSettingsActivity::class.java, settings).setup()
    }

    /** Blocking the card from its details, confirmed in the block sheet, blocks it at the bank as the customer's block. */
    @Test
    fun blockingTheCardFromItsDetailsBlocksItAtTheBank() {
        val detail = cardDetail()
        detail.findViewById<View>(R.id.cardBlockActionButton).performClick()
        idle()
        val fragment = (detail as FragmentActivity).supportFragmentManager.fragments.first()
        val sheet = fragment.childFragmentManager.findFragmentByTag("BLOCK_BOTTOM_SHEET_DIALOG") as DialogFragment
        sheet.dialog!!.findViewById<View>(R.id.blockButton).performClick()
        idle()
        assertEquals(listOf("customer"), card.suspendedBy)
        assertTrue(sheet.dialog!!.findViewById<View>(R.id.linearLayoutSuccessContainer).isShown)
    }

    /** A card the customer blocked: its details offer unblocking, which, signed with the PIN, lifts the block at the bank and shows the result. */
    @Test
    fun unblockingTheCardFromItsDetails() {
        val detail = cardDetail(blockedBy = "customer")
        assertEquals(detail.getString(R.string.profile_title_cardStatusBlocked), detail.findViewById<TextView>(R.id.cardStatusTitleTextView).text.toString())
        detail.findViewById<View>(R.id.cardUnblockActionButton).performClick()
        val unblock = detail.next<PimDebitCardUnblockActivity>()
        SettingsSteps.sign(unblock)
        await { card.suspendedBy.isEmpty() && shadowOf(unblock).peekNextStartedActivity()?.component?.className == SimpleResultActivity::class.java.name }
        assertEquals(listOf<String>(), card.suspendedBy)
    }

    /** A card the bank blocked offers no unblocking in its details. */
    @Test
    fun aCardTheBankBlockedCannotBeUnblocked() {
        val detail = cardDetail(blockedBy = "bank")
        assertEquals(detail.getString(R.string.profile_title_cardStatusBlocked), detail.findViewById<TextView>(R.id.cardStatusTitleTextView).text.toString())
        assertTrue(!detail.findViewById<View>(R.id.cardUnblockActionButton).isShown)
    }

    /** The cards' settings [opening] opens (with the cards toggle off, the debit card row), showing the card as the bank keeps it. */
    private fun cardSettings(opening: Intent = debitCardRow(pim = false)): FragmentActivity {
        val settings = Robolectric.buildActivity(SettingsDebitCardsActivity::class.java, opening).setup().get()
        await { settings.findViewById<TextView>(R.id.card_status_label).text == settings.getString(R.string.profile_title_cardStatusActive) }
        assertEquals(settings.getString(R.string.profile_title_cardStatusActive), settings.findViewById<TextView>(R.id.card_status_label).text)
        return settings
    }

    /** The settings' block button, confirmed: the card is blocked at the bank as the customer's block and the block screen says so. Gives the block screen and its intent. */
    private fun block(settings: FragmentActivity): Pair<Intent, FragmentActivity> {
        settings.findViewById<View>(R.id.block_button).performClick()
        val blocking = shadowOf(settings).nextStartedActivityForResult.intent
        val block = Robolectric.buildActivity(SettingsBlockDebitCardActivity::class.java, blocking).setup().get()
        block.findViewById<View>(R.id.dialog_continue_button).performClick()
        await { block.findViewById<View>(R.id.block_successfull_container).isShown }
        assertEquals(listOf("customer"), card.suspendedBy)
        assertTrue(block.findViewById<View>(R.id.block_successfull_container).isShown)
        return blocking to block
    }

    /** The block-card link on the bound device leads through the secondary login with the PIN to the cards' settings (where blocking runs as
     *  blockingAndUnblockingTheCardFromItsSettings shows; opened at once, their card load and the login's contract loads wait on each other in
     *  the app's shared thread pool and stall the later tests). */
    @Test
    fun blockLinkLeadsThroughTheLoginToTheCardSettings() {
        backend.state().boundDevices.clear() // the other tests' devices
        ActivationSteps.bind(backend)
        val context = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("com.example.deeplink.blockdebitcard://block")).setPackage(context.packageName)
        assertEquals(DeepLinkEntryActivity::class.java.name, link.resolveActivity(context.packageManager).className)
        val deepLink = Robolectric.buildActivity(DeepLinkEntryActivity::class.java, link).setup().get()
        val entry = Robolectric.buildActivity(SecondaryLoginEntryActivity::class.java, shadowOf(deepLink).nextStartedActivity).setup().get()
        idle()
        val login = Robolectric.buildActivity(SecondaryLoginActivity::class.java, shadowOf(entry).nextStartedActivity).setup().get()
        idle()
        val passcode = login.supportFragmentManager.fragments.first().childFragmentManager.findFragmentByTag("PASSCODE_FRAGMENT_TAG")!!
        "13579".forEach { passcode.requireView().findViewById<PasscodeInputV2>(R.id.passcode_input).onDigit(it) }
        await { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(SettingsDebitCardsActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    /** Blocking the card from its settings blocks it at the bank and the settings show it blocked; unblocking it, signed with the PIN, lifts the customer's block. */
    @Test
    fun blockingAndUnblockingTheCardFromItsSettings() {
        val settings = cardSettings()
        val (blocking, block) = block(settings)
        block.findViewById<View>(R.id.dialog_continue_button).performClick()
        shadowOf(settings).receiveResult(blocking, shadowOf(block).resultCode, shadowOf(block).resultIntent)
        await { settings.findViewById<TextView>(R.id.card_status_label).text == settings.getString(R.string.profile_title_cardStatusBlocked) }
        assertEquals(settings.getString(R.string.profile_button_unblock), settings.findViewById<TextView>(R.id.block_button).text)

        settings.findViewById<View>(R.id.block_button).performClick()
        val unblock = Robolectric.buildActivity(SettingsUnBlockDebitCardActivity::class.java, shadowOf(settings).nextStartedActivityForResult.intent).setup().get()
        val signing = SettingsSteps.sign(unblock)
        await { card.suspendedBy.isEmpty() }
        assertEquals(listOf<String>(), card.suspendedBy)
        shadowOf(unblock).receiveResult(signing, Activity.RESULT_OK, null)
        assertTrue(unblock.findViewById<View>(R.id.unblock_successfull_container).isShown)
    }

    /** A next customer logged in during the same run: his card settings ask the bank for his own card requests, not the first customer's. */
    @Test
    fun theNextCustomersCardSettingsAskForHisCardRequests() {
        val opening = debitCardRow(pim = false)
        cardSettings(opening)
        KoinJavaComponent.get(DeviceSessionService::class.java).storeSession(DeviceInfo().apply { pushToken = "7654321"; name = "7654321" })
        Robolectric.buildActivity(SettingsDebitCardsActivity::class.java, opening).setup()
        await { backend.requests().any { it.endsWith("whoBc=7654321") } }
        assertTrue(backend.requests().toString(), backend.requests().any { it.endsWith("whoBc=7654321") })
    }

    /** A back-press guard made for the card settings once they are shown (resumed, the task's root) registers its back callback. */
    @Test
    fun backPressGuardMadeWhileTheSettingsAreShown() {
        val fragment = cardSettings().supportFragmentManager.fragments.first { it is SettingsDebitCardsFragment }
        BackPressSessionGuard(fragment)
        assertTrue(fragment.requireActivity().onBackPressedDispatcher.hasEnabledCallbacks())
    }

    /** The settings' withdrawal button opens the limits flow at the ATM limit's details; gives the flow's request, the flow and the details. */
    private fun atmLimit(settings: FragmentActivity): Triple<ShadowActivity.IntentForResult, ActivityController<DebitCardChangeLimitsDetailsFlowActivity>, DebitCardAtmLimitDetailsActivity> {
        settings.findViewById<View>(R.id.withdrawal_button_container).performClick()
        val limits = shadowOf(settings).nextStartedActivityForResult
        val flow = Robolectric.buildActivity(DebitCardChangeLimitsDetailsFlowActivity::class.java, limits.intent).setup()
        return Triple(limits, flow, Robolectric.buildActivity(DebitCardAtmLimitDetailsActivity::class.java, shadowOf(flow.get()).nextStartedActivity).setup().get())
    }

    /** The signed change's confirmation on [edit] ends the flow, which hands its result to the settings (receiveResult would take the finish intent's request code). */
    private fun signed(settings: FragmentActivity, limits: ShadowActivity.IntentForResult, flow: ActivityController<*>, edit: Activity) {
        // The flow's own start intent (started for result) stays among the started ones: wait for the confirmation's, which carries the result.
        await { shadowOf(edit).peekNextStartedActivity()?.hasExtra("extra_result") == true }
        flow.newIntent(shadowOf(edit).nextStartedActivity)
        ReflectionHelpers.callInstanceMethod<Any>(settings, "onActivityResult", ClassParameter.from(Int::class.javaPrimitiveType, limits.requestCode),
            ClassParameter.from(Int::class.javaPrimitiveType, shadowOf(flow.get()).resultCode), ClassParameter.from(Intent::class.java, shadowOf(flow.get()).resultIntent))
    }

    /** The date row [row] opens the card calendar, where [day] picks one of the days of the month shown (with [next], of the month after); gives its date. */
    private fun Activity.pickDay(row: Int, next: Boolean, day: (List<View>) -> View): Long {
        findViewById<View>(row).performClick()
        var date = 0L
        pick<DebitCardCalendarActivity> {
            await { findViewById<View>(R.id.calendar_grid)?.days().orEmpty().isNotEmpty() }
            if (next) findViewById<View>(R.id.month_picker_next_button_view).performClick()
            date = day(findViewById<View>(R.id.calendar_grid).days()).also { it.performClick() }.tag as Long
        }
        return date
    }

    /** A temporary ATM limit from the ATM limit's details: without dates the code's own message; from the first of next month to its last day, signed with the PIN, the bank keeps it with its dates and the details show them. */
    @Test
    fun changingTheTemporaryAtmLimit() {
        val settings = cardSettings()
        val (limits, flow, details) = atmLimit(settings)
        details.findViewById<View>(R.id.temporary_limit_layout).performClick()
        val edit = Robolectric.buildActivity(DebitCardTemporaryLimitEditActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
        idle()
        edit.findViewById<View>(R.id.payment_input_amount_temporary).findViewById<EditText>(R.id.payment_input_amount_euros).setText("300")
        edit.findViewById<View>(R.id.save).performClick()
        idle()
        assertEquals(edit.getString(R.string.profile_dialog_emptyStartEndDateTitle), edit.dialogMessage())
        val start = edit.pickDay(R.id.start_date_layout, next = true) { days -> days.minBy { it.tag as Long } }
        val end = edit.pickDay(R.id.end_date_layout, next = false) { days -> days.maxBy { it.tag as Long } }
        edit.findViewById<View>(R.id.save).performClick()
        SettingsSteps.sign(edit)
        await { card.atmTemporary != null && shadowOf(edit).peekNextStartedActivity()?.component?.className == DebitCardChangeLimitsDetailsFlowActivity::class.java.name }
        val until = Calendar.getInstance().apply { timeInMillis = end; set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59) }.timeInMillis
        assertEquals(mapOf("startDate" to "$start", "endDate" to "$until", "type" to "TEMPORARY"), card.atmTemporary!!["duration"])
        assertEquals(300, ((card.atmTemporary!!["limit"] as Map<*, *>)["amount"] as Number).toInt())
        signed(settings, limits, flow, edit)
        // The settings reload the card once the flow hands back its result: its ATM limit's details, opened again, show the temporary limit's dates.
        lateinit var shown: DebitCardAtmLimitDetailsActivity
        // (while the reload runs, the settings hold no card to hand the details)
        await { runCatching { shown = atmLimit(settings).third; shown.findViewById<TextView>(R.id.temporaray_limit_dates).isShown }.getOrDefault(false) }
        val dates = edit.getString(R.string.profile_label_temporaryLimitFromUntil_format).format(DateUtils2.formatDate(edit.resources, start), DateUtils2.formatDate(edit.resources, until))
        assertEquals(dates, shown.findViewById<TextView>(R.id.temporaray_limit_dates).text.toString())
    }

    /** The card's permanent ATM limit from its settings: one above the bank's maximum shows the code's own message; one within, signed with the PIN, becomes the card's and the settings show it. */
    @Test
    fun changingThePermanentAtmLimit() {
        val settings = cardSettings()
        val (limits, flow, details) = atmLimit(settings)
        details.findViewById<View>(R.id.permanent_limit_layout).performClick()
        val edit = Robolectric.buildActivity(DebitCardPermanentLimitEditActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
        idle()
        edit.findViewById<EditText>(R.id.payment_input_amount_euros).setText("5000")
        edit.findViewById<View>(R.id.save).performClick()
        idle()
        assertEquals(edit.getString(R.string.profile_dialog_payLimitExceed).format(AmountSpanFormatter.amountTextNoCents(Amount(200000, "EUR"))), edit.dialogMessage())
        edit.findViewById<EditText>(R.id.payment_input_amount_euros).setText("750")
        edit.findViewById<View>(R.id.save).performClick()
        SettingsSteps.sign(edit)
        await { card.atmLimit == 750 && shadowOf(edit).peekNextStartedActivity()?.component?.className == DebitCardChangeLimitsDetailsFlowActivity::class.java.name }
        assertEquals(750, card.atmLimit)
        signed(settings, limits, flow, edit)
        val shown = AmountSpanFormatter.amountTextNoCents(Amount(75000, "EUR"))
        await { settings.findViewById<TextView>(R.id.withdrawal_amount).text == shown }
        assertEquals(shown, settings.findViewById<TextView>(R.id.withdrawal_amount).text)
    }

    /** The card's permanent limit for payments in shops (POS), from its settings: one above the bank's POS maximum shows the code's own message; one within, signed with the PIN, becomes the card's and the settings show it. */
    @Test
    fun changingThePermanentPosLimit() {
        val settings = cardSettings()
        settings.findViewById<View>(R.id.payment_limit_button_container).performClick()
        val limits = shadowOf(settings).nextStartedActivityForResult
        val flow = Robolectric.buildActivity(DebitCardChangeLimitsDetailsFlowActivity::class.java, limits.intent).setup()
        val details = Robolectric.buildActivity(DebitCardPosLimitDetailsActivity::class.java, shadowOf(flow.get()).nextStartedActivity).setup().get()
        details.findViewById<View>(R.id.permanent_limit_layout).performClick()
        val edit = Robolectric.buildActivity(DebitCardPermanentLimitEditActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
        idle()
        edit.findViewById<EditText>(R.id.payment_input_amount_euros).setText("6000")
        edit.findViewById<View>(R.id.save).performClick()
        idle()
        assertEquals(edit.getString(R.string.profile_dialog_payLimitExceed).format(AmountSpanFormatter.amountTextNoCents(Amount(500000, "EUR"))), edit.dialogMessage())
        edit.findViewById<EditText>(R.id.payment_input_amount_euros).setText("3000")
        edit.findViewById<View>(R.id.save).performClick()
        SettingsSteps.sign(edit)
        await { card.posLimit == 3000 && shadowOf(edit).peekNextStartedActivity()?.component?.className == DebitCardChangeLimitsDetailsFlowActivity::class.java.name }
        assertEquals(listOf(3000, 500), listOf(card.posLimit, card.atmLimit))
        signed(settings, limits, flow, edit)
        val shown = AmountSpanFormatter.amountTextNoCents(Amount(300000, "EUR"))
        await { settings.findViewById<TextView>(R.id.payment_limit_amount).text == shown }
        assertEquals(shown, settings.findViewById<TextView>(R.id.payment_limit_amount).text)
    }

    /** Where the card can be used, from its settings: the world for a while without dates shows the code's own message; the world for good, signed with the PIN, becomes the card's and the settings show it. */
    @Test
    fun changingWhereTheCardCanBeUsed() {
        val settings = cardSettings()
        settings.findViewById<View>(R.id.payment_profile_button_container).performClick()
        val geo = shadowOf(settings).nextStartedActivityForResult
        val flow = Robolectric.buildActivity(DebitCardChangeGeoprofileFlowActivity::class.java, geo.intent).setup()
        val details = Robolectric.buildActivity(DebitCardGeoProfileDetailsActivity::class.java, shadowOf(flow.get()).nextStartedActivity).setup().get()
        idle()
        details.findViewById<View>(R.id.world_switch).performClick()
        details.findViewById<View>(R.id.geoprofile_save).performClick()
        idle()
        assertEquals(details.getString(R.string.profile_dialog_emptyStartEndDateTitle), details.dialogMessage())
        details.findViewById<View>(R.id.permanently_button).performClick()
        details.findViewById<View>(R.id.geoprofile_save).performClick()
        SettingsSteps.sign(details)
        await { card.geoProfile["geoProfile"] == "WORLD" && shadowOf(details).peekNextStartedActivity()?.component?.className == DebitCardChangeGeoprofileFlowActivity::class.java.name }
        assertEquals(mapOf("geoProfile" to "WORLD", "duration" to mapOf("type" to "PERMANENT")), card.geoProfile)
        signed(settings, geo, flow, details)
        val world = settings.getString(R.string.profile_label_geoProfileWorld)
        await { settings.findViewById<TextView>(R.id.profile_location).text == world }
        assertEquals(world, settings.findViewById<TextView>(R.id.profile_location).text)
    }

    /** From the card's settings: the card and the delivery address (the customer's home address); gives the reason screen. */
    private fun reissueReasons(): SettingsReissueReasonActivity {
        val settings = cardSettings()
        backend.state().customers.getValue("123456789/42").apply { street = "Damrak"; houseNumber = "1"; postcode = "1012 LG"; city = "Amsterdam" }
        settings.findViewById<View>(R.id.replace_button).performClick()
        val flow = Robolectric.buildActivity(SettingsReissueFlowActivity::class.java, shadowOf(settings).nextStartedActivityForResult.intent).setup().get()
        val details = Robolectric.buildActivity(SettingsReissueDebitCardActivity::class.java, shadowOf(flow).nextStartedActivity).setup().get()
        details.findViewById<View>(R.id.debit_card_reissue_button).performClick()
        val address = Robolectric.buildActivity(SettingsReissueAddressActivity::class.java, shadowOf(details).nextStartedActivityForResult.intent).setup().get()
        await { address.findViewById<View>(R.id.next_button).isEnabled }
        assertTrue(address.findViewById<TextView>(R.id.userAddress).text.contains("Damrak"))
        address.findViewById<View>(R.id.next_button).performClick()
        val reason = Robolectric.buildActivity(SettingsReissueReasonActivity::class.java, shadowOf(address).nextStartedActivityForResult.intent).setup().get()
        idle()
        return reason
    }

    /** The reason listed as [label] picked. */
    private fun SettingsReissueReasonActivity.choose(label: Int) =
        findViewById<RecyclerView>(R.id.reissue_reason_list).item(R.id.reissue_reason_title, getString(label)).performClick()

    /** Signed with the PIN: the bank executes the card's reissue with the reason [code] and the result screen says so. */
    private fun reissued(reason: SettingsReissueReasonActivity, code: Int) {
        SettingsSteps.sign(reason)
        val request = backend.state().cardRequests.values.single { it.type == "REISSUE" && it.card == card }
        await { request.state == "EXECUTE" && shadowOf(reason).peekNextStartedActivity()?.component?.className == SettingsReissueResultActivity::class.java.name }
        assertEquals(listOf("EXECUTE", code), listOf(request.state, request.reissueReasonCode))
        val result = Robolectric.buildActivity(SettingsReissueResultActivity::class.java, shadowOf(reason).nextStartedActivity).setup().get()
        assertEquals(result.getString(R.string.profile_label_reissuesuccesstitle), result.findViewById<TextView>(R.id.reissue_result_message).text.toString())
    }

    /** Replacing the card from its settings with the reason damaged, signed with the PIN: the result screen says so and the bank executes the reissue with that reason. */
    @Test
    fun replacingTheCardFromItsSettings() {
        val reason = reissueReasons()
        reason.choose(R.string.profile_label_debitCardsReissueBroken)
        reissued(reason, ReissueReason.DAMAGED.value)
    }

    /** Replacing a lost card: its reason first shows what the new card costs, and nothing is asked of the bank until that is accepted; then signed as any other reason, with the loss's reason. */
    @Test
    fun replacingALostCardShowsItsCostFirst() {
        val reason = reissueReasons()
        reason.choose(R.string.profile_label_debitCardsReissueLoss)
        reason.pick<SettingsDebitCardDialogActivity> {
            assertEquals(getString(R.string.profile_dialog_reissueReasonBody), findViewById<TextView>(R.id.settings_debitcard_dialog_body).text.toString())
            assertTrue(backend.state().cardRequests.values.none { it.card == card })
            findViewById<View>(R.id.settings_debitcard_dialog_primary_button).performClick()
        }
        reissued(reason, ReissueReason.LOST.value)
    }
}
