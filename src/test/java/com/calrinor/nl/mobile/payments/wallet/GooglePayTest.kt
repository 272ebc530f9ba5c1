package com.calrinor.nl.mobile.payments.wallet

import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.emerald.widgets.contractview.EmeraldContractView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.carddetails.activity.GooglePayCardDetailsActivity
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.overview.activity.GooglePayOverviewActivity
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.success.activity.GooglePaySuccessActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.await
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.openProduct
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.pick
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.rowViews
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.started
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.texts
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.next
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.open
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggles
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsDetailsDebitCardsOverviewActivity
import com.calrinor.nl.mobile.payments.modules.wallet.googlepay.GooglePayApiActivity
import com.calrinor.nl.mobile.payments.modules.wallet.googlepay.GooglePayFlowActivity
import com.calrinor.nl.mobile.payments.modules.wallet.introduction.WalletIntroductionActivity
import com.calrinor.nl.mobile.payments.modules.wallet.selectcards.WalletCardSelectionActivity
import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.GooglePayToken
import com.calrinor.nl.mobile.payments.modules.wallet.termsandconditions.WalletTermsAndConditionsActivity
import android.content.Intent
import android.widget.ListView
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import com.google.android.gms.tapandpay.PushTokenizeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.math.BigDecimal

/** Adding a debit card to Google Pay from the dashboard's products tab, on a device with NFC. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class GooglePayTest {

    private val backend = BackendServer(8480).start()

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    private val iban = "NL01ABNA0501234567"

    /** A device with NFC (or without: [nfc]), whose customer has one account with [card]. */
    private fun seed(card: BackendState.Card, nfc: Boolean = true) {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            setSystemFeature(PackageManager.FEATURE_NFC, nfc)
            setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, nfc)
        }
        backend.state().openAccount("1234567", BackendState.Account(5012345678L, iban, "Current account", "J. Jansen", BigDecimal("1250.75")))
        backend.state().cards["1234567"] = mutableListOf(card)
    }

    /** The Google Pay overview of a logged-in customer with one card, opened from the products tab. */
    private fun overview(card: BackendState.Card): FragmentActivity {
        seed(card)
        val dashboard = SettingsSteps.settingsTab(backend, tab = 1).first
        val opening = dashboard.openProduct(dashboard.getString(R.string.selfService_googlePay_subTitle))
        assertEquals(GooglePayOverviewActivity::class.java.name, opening.component!!.className)
        return Robolectric.buildActivity(GooglePayOverviewActivity::class.java, opening).setup().get().also { idle() }
    }

    private fun FragmentActivity.rows(): List<View> = findViewById<RecyclerView>(R.id.google_pay_card_list).rowViews()

    /** The overview's section titles and card names, top to bottom. */
    private fun FragmentActivity.cardList(): List<String> = rows().mapNotNull {
        it.findViewById<EmeraldContractView>(R.id.google_card_item)?.contractName?.toString() ?: it.findViewById<TextView>(R.id.title)?.text?.toString()
    }

    /** The overview's card, tapped, opens its details with the add-to-Google-Pay button. */
    private fun details(overview: FragmentActivity): FragmentActivity {
        await { overview.cardList().contains("J JANSEN") }
        overview.rows().first { it.findViewById<EmeraldContractView>(R.id.google_card_item)?.contractName == "J JANSEN" }.performClick()
        val details = overview.started<GooglePayCardDetailsActivity>().get()
        await { details.findViewById<TextView>(R.id.card_number).text == "PI_1" }
        return details
    }

    /** The card pushed to Google Pay: the bank issues its token, the wallet holds it, the success screen shows, and the overview lists the card as in the wallet. */
    @Test
    fun addingADebitCardToGooglePay() {
        val card = BackendState.Card("PI_1", iban, "042", "J JANSEN")
        val overview = overview(card)
        assertEquals(listOf(overview.getString(R.string.googlePay_intro_sectionTitle), "J JANSEN"), overview.cardList())
        val details = details(overview)
        details.findViewById<View>(R.id.google_pay_button).performClick()
        await { shadowOf(details).peekNextStartedActivity() != null }
        details.pick<PushTokenizeActivity> {}
        assertEquals(listOf("DT_PI_1_1"), card.walletTokens)
        details.started<GooglePaySuccessActivity>()
        await { overview.cardList().firstOrNull() == overview.getString(R.string.googlePay_cardList_active_sectionTitle) }
        assertEquals(listOf(overview.getString(R.string.googlePay_cardList_active_sectionTitle), "J JANSEN"), overview.cardList())
    }

    /** A blocked card's pre-digitization is refused by the bank: the details show the fetch error and nothing goes to Google Pay. */
    @Test
    fun theBankRefusingABlockedCard() {
        val card = BackendState.Card("PI_1", iban, "042", "J JANSEN").apply { suspendedBy.add("customer") }
        val details = details(overview(card))
        details.findViewById<View>(R.id.google_pay_button).performClick()
        val refused = details.getString(R.string.googlePay_fetchError_subTitle)
        await { details.window.decorView.texts().contains(refused) }
        assertTrue(details.window.decorView.texts().contains(refused))
        assertEquals(listOf<String>(), card.walletTokens)
        assertEquals(null, shadowOf(details).peekNextStartedActivity())
    }

    private data class WalletSteps(val cards: FragmentActivity, val googlePay: org.robolectric.shadows.ShadowActivity.IntentForResult,
                                   val flow: org.robolectric.android.controller.ActivityController<GooglePayFlowActivity>, val selection: FragmentActivity)

    /** The settings' debit cards (wallet toggle on), whose Google Pay row opens the flow with the card selection: the settings, the flow's request, the flow and the selection. */
    private fun walletSelection(card: BackendState.Card, nfc: Boolean = true): WalletSteps {
        seed(card, nfc)
        loadKoinModules(module(override = true) {
            single { FeatureToggleChecker(object : util.featuretoggle.FeatureToggleChecker { override fun isEnabled(toggle: FeatureToggles) = toggle == FeatureToggles.CRO_WALLET }) }
        })
        val dashboard = SettingsSteps.settingsTab(backend, bound = true).first
        val cards = Robolectric.buildActivity(SettingsDetailsDebitCardsOverviewActivity::class.java, dashboard.open(R.id.settings_accounts_list, R.string.profile_debitCards_title)).setup().get()
        idle()
        val list = cards.findViewById<ListView>(R.id.debitcards_options_list)
        (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
            .first { it.findViewById<TextView>(R.id.settings_section_title)?.text == cards.getString(R.string.profile_title_wallet_googlePay) }.performClick()
        val googlePay = shadowOf(cards).nextStartedActivityForResult
        val flow = Robolectric.buildActivity(GooglePayFlowActivity::class.java, googlePay.intent).setup()
        return WalletSteps(cards, googlePay, flow, flow.get().next<WalletCardSelectionActivity>())
    }

    /** On a device without NFC the card selection shows the code's own message and lists no cards. */
    @Test
    fun theWalletNeedsNfc() {
        val selection = walletSelection(BackendState.Card("PI_1", iban, "042", "J JANSEN"), nfc = false).selection
        assertTrue(selection.window.decorView.texts().contains(selection.getString(R.string.wallet_title_errorNoNFC)))
        assertEquals(null, selection.findViewById<RecyclerView>(R.id.wallet_card_list).adapter)
    }

    /** Without NFC no card is shown, so the introduction link, tapped, opens nothing. */
    @Test
    fun theIntroductionLinkWithoutACard() {
        val selection = walletSelection(BackendState.Card("PI_1", iban, "042", "J JANSEN"), nfc = false).selection
        shadowOf(selection).clearNextStartedActivities()
        selection.findViewById<View>(R.id.wallet_introduction_link).performClick()
        assertEquals(null, shadowOf(selection).peekNextStartedActivity())
    }

    /** From the settings' debit cards with the wallet toggle on: the card chosen, its introduction and terms, the pre-digitization signed with
     *  the PIN; the bank issues the card's token, and the leaving-app dialog's button confirms the push and opens the Google Pay screen with it. */
    @Test
    fun addingADebitCardFromTheSettingsWallet() {
        val card = BackendState.Card("PI_1", iban, "042", "J JANSEN")
        backend.state().texts["GooglePayTermsAndConditionsShort"] = "Voorwaarden Google Pay"
        val (cards, googlePay, flow, selection) = walletSelection(card)
        await { selection.findViewById<RecyclerView>(R.id.wallet_card_list).adapter?.itemCount == 1 }
        selection.findViewById<View>(R.id.wallet_introduction_link).performClick()
        val intro = selection.next<WalletIntroductionActivity>()
        intro.findViewById<View>(R.id.walletIntroductionNextButton).performClick()
        val terms = intro.next<WalletTermsAndConditionsActivity>()
        await { terms.findViewById<TextView>(R.id.wallet_terms_text).text.contains("Voorwaarden Google Pay") }
        terms.findViewById<View>(R.id.wallet_terms_accept).performClick()
        SettingsSteps.sign(terms)
        // (the flow's first start, taken for its result, also stays among the started screens)
        await { shadowOf(terms).peekNextStartedActivity()?.hasExtra(GooglePayFlowActivity.bundleKey) == true }
        assertEquals(listOf("DT_PI_1_1"), card.walletTokens)
        flow.newIntent(shadowOf(terms).nextStartedActivity)
        // (receiveResult would take the request code of the flow's later start)
        ReflectionHelpers.callInstanceMethod<Any>(cards, "onActivityResult", ClassParameter.from(Int::class.javaPrimitiveType, googlePay.requestCode),
            ClassParameter.from(Int::class.javaPrimitiveType, shadowOf(flow.get()).resultCode), ClassParameter.from(Intent::class.java, shadowOf(flow.get()).resultIntent))
        await { cards.supportFragmentManager.findFragmentByTag("SettingsDetailsDebitCardsOverviewFragment") != null }
        cards.supportFragmentManager.findFragmentByTag("SettingsDetailsDebitCardsOverviewFragment")!!.requireView().findViewById<View>(R.id.primary_button_container).performClick()
        await { backend.state().pushStatus["DT_PI_1_1"] == "OK" }
        assertEquals("OK", backend.state().pushStatus["DT_PI_1_1"])
        val api = shadowOf(cards).nextStartedActivity
        assertEquals(GooglePayApiActivity::class.java.name, api.component!!.className)
        assertEquals("NL ** ABNA ****** 4567", api.getStringExtra(GooglePayApiActivity.EXTRA_DISPLAY_NAME))
        assertEquals("DT_PI_1_1", api.getParcelableExtra<GooglePayToken>(GooglePayApiActivity.EXTRA_TOKEN)!!.digitizationTokenId)
        Robolectric.buildActivity(GooglePayApiActivity::class.java, api).setup()
    }
}
