package com.calrinor.nl.mobile.payments.cards

import com.calrinor.nl.mobile.payments.settings.SettingsSteps.openAccount
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.openProduct
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.accounts.ui.activity.AccountDetailsContainerActivity
import com.calrinor.nl.mobile.payments.modules.creditcards.ui.activity.CreditCardDetailsActivity
import com.calrinor.nl.mobile.payments.modules.creditcards.ui.activity.CreditCardTransactionsSearchActivity
import com.calrinor.nl.mobile.payments.modules.creditcards.ui.activity.CreditCardsApprovalActivity
import com.calrinor.nl.mobile.payments.modules.creditcards.ui.activity.CreditCardsAuthorizeActivity
import com.calrinor.nl.mobile.payments.modules.creditcards.ui.activity.CreditCardsAuthorizeFlowActivity
import com.calrinor.nl.mobile.payments.modules.creditcards.ui.activity.CreditCardsRevokalActivity
import com.calrinor.nl.mobile.payments.modules.creditcards.ui.fragment.CreditCardOverviewFragment
import com.calrinor.nl.mobile.payments.modules.products.creditcard.ManageCreditCardActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsAccountsActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.await
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.open
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.tap
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.texts
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import util.network.DashboardService
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.math.BigDecimal

/** A customer's credit card: its transactions from the accounts overview, its management from the products tab, and adding it to the app or removing it from the settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class CreditCardsTest {

    companion object {
        private const val CUSTOMER = "1234567" // as SettingsSteps logs in
        private val backend = BackendServer(8480)

        @BeforeClass @JvmStatic fun startBackend() {
            backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @After
    fun tearDown() = stopKoin()

    /** The customer's one credit card at the bank, [approved] for the app or not, with a booked payment and an authorization. */
    private fun seedCard(approved: Boolean) = BackendState.CreditCard(4567890123L, "Creditcard", "J. Jansen", BigDecimal("2500.00")).apply {
        this.approved = approved
        val now = System.currentTimeMillis()
        transactions.add(BackendState.CardTransaction(now - 86_400_000L, "Hotel Amstel", "Hotel Amstel Amsterdam", BigDecimal("245.00"), "TRANSACTION"))
        transactions.add(BackendState.CardTransaction(now, "Boekhandel", "Boekhandel Utrecht", BigDecimal("19.95"), "AUTHORIZATION"))
        backend.state().creditCards[CUSTOMER] = mutableListOf(this)
    }

    /** The card's row in the accounts overview, the customer's current account beside it, logged in with [afterLogin]: gives the screen it opens and the card's page there. */
    private fun cardPage(card: BackendState.CreditCard, afterLogin: () -> Unit = ::approvalInPreferences): Pair<FragmentActivity, View> {
        backend.state().accounts[CUSTOMER] = mutableListOf(BackendState.Account(5012345678L, "NL01ABNA0501234567", "Current account", "J. Jansen", BigDecimal("1250.75")))
        val dashboard = SettingsSteps.settingsTab(backend, tab = 0, afterLogin = afterLogin).first
        val screen = Robolectric.buildActivity(AccountDetailsContainerActivity::class.java, dashboard.openAccount { it.contractNumber == card.contractNumber }).setup().get()
        idle()
        return screen to generateSequence(screen.supportFragmentManager.fragments) { it.flatMap { f -> f.childFragmentManager.fragments }.ifEmpty { null } }
            .flatten().first { it is CreditCardOverviewFragment }.requireView()
    }

    /** The card's row in the accounts overview opens its transactions; one transaction opens its details; the search finds it by its description. */
    @Test
    fun cardsTransactionsTheirDetailsAndSearch() {
        val (screen, page) = cardPage(seedCard(approved = true))
        val list = page.findViewById<ListView>(R.id.mutations_list)
        await { list.adapter.count > 2 }
        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list).texts() }
        assertTrue(rows.toString(), rows.any { "Hotel Amstel" in it } && rows.any { "Boekhandel" in it })

        list.tap { _, row -> "Hotel Amstel" in row.texts() }
        val details = Robolectric.buildActivity(CreditCardDetailsActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        idle()
        val shown = details.window.decorView.texts()
        assertTrue(shown.toString(), "Hotel Amstel Amsterdam" in shown && shown.any { it.contains("245,00") || it.contains("245.00") })

        page.findViewById<View>(R.id.creditcard_search_button).performClick()
        await { shadowOf(screen).peekNextStartedActivity() != null }
        val search = Robolectric.buildActivity(CreditCardTransactionsSearchActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        search.findViewById<EditText>(R.id.credit_card_search_edittext).setText("amstel")
        search.findViewById<View>(R.id.mutations_search_icon).performClick()
        await { search.findViewById<ListView>(R.id.mutations_result_list)?.adapter?.count == 1 }
        val found = search.findViewById<ListView>(R.id.mutations_result_list)
        assertEquals(listOf("Hotel Amstel"), (0 until found.adapter.count).map { found.adapter.getView(it, null, found).findViewById<TextView>(R.id.mutation_text).text.toString() })
    }

    /** The customer's approval of the credit cards as the app keeps it among the preferences (DashboardStateStore.setEnabled), loaded as a login loads it. */
    private fun approvalInPreferences() {
        backend.state().customers.getValue("123456789/42").preferences["creditCards"] = mutableMapOf("id" to "creditCards",
            "value" to mapOf("hasCheckedCreditCards" to true, "hasInteractedCreditCards" to true, "hasGivenApprovalCreditCards" to true))
        KoinJavaComponent.get(DashboardService::class.java).isAvailable()
    }

    /** A card the home screen keeps whose approval the bank no longer holds is refused with the code the app reads as not approved: its page offers the approval, which starts the add flow. */
    @Test
    fun cardWithoutApprovalOffersTheApproval() {
        val card = seedCard(approved = false)
        val (screen, page) = cardPage(card) {
            backend.state().customers.getValue("123456789/42").preferences["dashboardItems"] = mutableMapOf("id" to "dashboardItems", "value" to
                listOf(mapOf("id" to "PA_5012345678", "type" to "paymentAndSavingsContract"), mapOf("id" to "CC_${card.contractNumber}_600", "type" to "creditCardContract")))
            approvalInPreferences()
        }
        await { page.findViewById<View>(R.id.credit_card_give_approval) != null }
        page.findViewById<View>(R.id.credit_card_give_approval).performClick()
        assertEquals(CreditCardsAuthorizeFlowActivity::class.java.name, shadowOf(screen).nextStartedActivityForResult.intent.component!!.className)
    }

    /** The card's row in the products tab opens its management screen, whose button leads to the card issuer's site. */
    @Test
    fun productsTabOpensTheCardsManagement() {
        val card = seedCard(approved = true)
        val dashboard = SettingsSteps.settingsTab(backend, tab = 1, afterLogin = ::approvalInPreferences).first
        val manage = Robolectric.buildActivity(ManageCreditCardActivity::class.java, dashboard.openProduct(card.name)).setup().get()
        assertEquals(card.holder, manage.findViewById<TextView>(R.id.creditcard_account_holder_name).text.toString())
        assertTrue(manage.findViewById<TextView>(R.id.creditcard_account_number).text.endsWith("0123"))
        val site = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.icscards.nl/calrinor/mijn/overview"))
        shadowOf(manage.packageManager).addResolveInfoForIntent(site, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        manage.findViewById<View>(R.id.creditcard_action_button).performClick()
        assertEquals(site.data, shadowOf(manage).nextStartedActivity.data)
    }

    /** The credit cards row of the overview settings (removing them once the app keeps their approval: [approved]) opens the flow's list of the customer's card, whose button gives the next screen. */
    private fun creditCardsRow(approved: Boolean): Intent {
        val dashboard = SettingsSteps.settingsTab(backend, bound = true, afterLogin = { if (approved) approvalInPreferences() }).first
        val settings = Robolectric.buildActivity(SettingsAccountsActivity::class.java, dashboard.open(R.id.settings_accounts_list, R.string.profile_customizeOverview_title)).setup().get()
        val list = settings.findViewById<ListView>(R.id.manage_contracts_list)
        await { list.adapter != null }
        (0 until list.headerViewsCount).firstNotNullOf { list.adapter.getView(it, null, list).findViewById<View>(R.id.manage_credit_cards_layout) }.performClick()
        val flow = Robolectric.buildActivity(CreditCardsAuthorizeFlowActivity::class.java, shadowOf(settings).nextStartedActivityForResult.intent).setup().get()
        val authorize = Robolectric.buildActivity(CreditCardsAuthorizeActivity::class.java, shadowOf(flow).nextStartedActivity).setup().get()
        idle()
        assertEquals(authorize.resources.getQuantityString(R.plurals.creditcard_label_yourCreditCards, 1), authorize.findViewById<TextView>(R.id.creditcards_authorize_list_title).text.toString())
        authorize.findViewById<View>(R.id.creditcards_authorize_next).performClick()
        return shadowOf(authorize).nextStartedActivity
    }

    /** Adding the credit cards from the overview settings: the card listed, the bank's terms shown, signed with the PIN: the bank approves the card for the app. */
    @Test
    fun addingTheCardSignedWithThePinApprovesIt() {
        val card = seedCard(approved = false)
        backend.state().texts["visualBankingTermsAndConditionsCreditcards1"] = "I agree that the app shows my credit card."
        val approval = Robolectric.buildActivity(CreditCardsApprovalActivity::class.java, creditCardsRow(approved = false)).setup().get()
        await { approval.findViewById<TextView>(R.id.creditcards_authorize_terms_conditions).text.isNotEmpty() }
        assertEquals("I agree that the app shows my credit card.", approval.findViewById<TextView>(R.id.creditcards_authorize_terms_conditions).text.toString())
        approval.findViewById<View>(R.id.creditcards_authorize_sign).performClick()
        SettingsSteps.sign(approval)
        await { card.approved }
        assertTrue(card.approved)
    }

    /** Removing the approved credit cards from the overview settings, signed with the PIN: the bank no longer approves the card for the app. */
    @Test
    fun removingTheCardSignedWithThePinRevokesIt() {
        val card = seedCard(approved = true)
        val revokal = Robolectric.buildActivity(CreditCardsRevokalActivity::class.java, creditCardsRow(approved = true)).setup().get()
        idle()
        revokal.findViewById<View>(R.id.creditcards_authorize_button).performClick()
        SettingsSteps.sign(revokal)
        await { !card.approved }
        assertFalse(card.approved)
    }
}
