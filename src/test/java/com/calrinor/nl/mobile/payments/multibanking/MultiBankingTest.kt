/*
 * One Robolectric test drives the multibanking path end to end against a stub backend. The
 * customer logs in, accepts and signs the terms, picks another bank and its offering, and returns
 * from that bank's page with a code. The customer then sees the external account and its
 * transactions and revokes the consent. Robolectric only records the intents that activities
 * start, so the test builds each flow activity and its screens by hand from those intents.
 * finishFlow hands a finished flow's result back to the overview, and each check reads either the
 * screen or the server's state.
 */
package com.calrinor.nl.mobile.payments.multibanking

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.accounts.ui.activity.AccountDetailsContainerActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DashboardMainActivity
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.Transaction
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.ReceiveConsentActivity
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.overview.MultiBankingOverviewActivity
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.revoke.MultiBankingOptOutFlowActivity
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.revoke.MultiBankingRevokeConsentActivity
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.selectbank.MultiBankingSelectBankFlowActivity
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.selectbank.SelectBankActivity
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.terms.MultiBankingAcceptTermsFlowActivity
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.terms.MultiBankingTermsActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.await
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.next
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.tap
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.open
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.pick
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.texts
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ConfirmationDialogActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import util.accountcard.AmountFormatter
import util.manager.AccountStore
import util.text2.Translations
import java.math.BigDecimal

/** Accounts at another bank: the terms accepted and signed, the bank and its offering chosen, authorised at that bank, its account shown with its balance and transactions, and the consent revoked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class MultiBankingTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server on port 8480,
     * which tearDown stops so the port is free again.
     */
    private val backend = BackendServer(8480).start()

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    /** The other bank the customer (as SettingsSteps logs in) holds a current account at, with one payment. */
    private fun otherBank() = BackendState.OtherBank("RABOBANK", "Rabobank").apply {
        // There is one offering, so the offerings list the test later waits on holds exactly one
        // row.
        offerings["rabo-ais"] = "Rabobank payment accounts"
        // Keyed by 1234567, the customer the test logs in as.
        accounts["1234567"] = mutableListOf(BackendState.ExternalAccount(this, "NL91RABO0123456789", "Rabo current", BigDecimal("830.10")).apply {
            // The payee name in this transaction is what the account's details screen is later
            // searched for.
            transactions.add(arrayOf(System.currentTimeMillis(), BigDecimal("-12.50"), "Bakkerij Jansen", "NL02INGB0001234567", "Brood"))
        })
        // Building the bank also registers it in the server's state, so each call adds another
        // bank.
        backend.state().otherBanks.add(this)
    }

    /** Delivers the intent a flow's last screen started ([done]) to the flow's running screen, and its result to [caller]. */
    private fun <T : Activity> finishFlow(caller: Activity, started: Intent, flow: ActivityController<T>, done: Intent) {
        // The flow's running screen receives the last screen's finish intent; the result code and
        // intent it then holds are read on the next line.
        flow.newIntent(done)
        // receiveResult finds the request code by matching started against the intents the caller
        // started for a result, so started must be the intent taken from the caller's started
        // activities.
        shadowOf(caller).receiveResult(started, shadowOf(flow.get()).resultCode, shadowOf(flow.get()).resultIntent)
        idle()
    }

    @Test
    fun accountAtAnotherBankAuthorisedIsKeptUntilRevoked() {
        // These are texts the server serves: the terms text is compared with the screen, and the
        // privacy statement with what the opt-in sends back.
        backend.state().texts["visualBankingTermsandConditionsMultibanking"] = "You may add accounts you hold at other banks."
        backend.state().texts["termsandConditionsMultibankingPdf"] = backend.baseUrl() + "terms.pdf"
        backend.state().texts["visualBankingPrivacyStatementMultibanking"] = "We read these accounts only to show them to you."
        val bank = otherBank()
        val customer = "1234567"
        // The accounts tab lists the other bank's accounts below the customer's own.
        backend.state().openAccount(customer, BackendState.Account(5012345678L, "NL76ABNA0501234567", "Current account", "J. Jansen", BigDecimal("1250.75")))
        // The login keeps the profile's hash of the session's id (SoftTokenPresenter.applyTokenId), under which the consent waits for the bank's return.
        val dashboard = SettingsSteps.settingsTab(backend, bound = true) { KoinJavaComponent.get(AccountStore::class.java).selectedAccount.computeHash(customer.toLong()) }.first
        // Multibanking is on in the remote configuration, fetched again once the login's bundle import is done (the application's start ran before this backend started).
        val configuration = KoinJavaComponent.get(Translations::class.java).apply { reload() }
        // The overview is opened only once the reloaded configuration reads the toggle as true.
        await { configuration.getString("MB_MULTIBANKING_FEATURE_TOGGLE2") == "true" }
        // The intent that the accounts list's multibanking entry starts is used to build the
        // overview by hand.
        val overview = Robolectric.buildActivity(MultiBankingOverviewActivity::class.java, dashboard.open(R.id.settings_accounts_list, R.string.profile_multibanking_title)).setup().get()
        idle()

        // Not opted in: adding an account opens the terms, whose acceptance is signed with the PIN.
        overview.findViewById<View>(R.id.multibanking_add_account).performClick()
        // Taking the intent consumes it; it is kept because finishFlow matches the flow's result
        // against it.
        val termsStart = shadowOf(overview).nextStartedActivity
        val termsFlow = Robolectric.buildActivity(MultiBankingAcceptTermsFlowActivity::class.java, termsStart).setup()
        // The terms screen is built from the first intent the flow activity started.
        val terms = Robolectric.buildActivity(MultiBankingTermsActivity::class.java, shadowOf(termsFlow.get()).nextStartedActivity).setup().get()
        await { terms.findViewById<TextView>(R.id.multibanking_terms_text).text.isNotEmpty() }
        assertEquals("You may add accounts you hold at other banks.", terms.findViewById<TextView>(R.id.multibanking_terms_text).text.toString())
        terms.findViewById<View>(R.id.multibanking_terms_next).performClick()
        // Waits until the next button has started another screen before the dialog activity is
        // picked.
        await { shadowOf(terms).peekNextStartedActivity() != null }
        terms.pick<ConfirmationDialogActivity> { findViewById<View>(R.id.dialog_positive_button).performClick() }
        SettingsSteps.sign(terms)
        await { backend.state().multibankingOptIns.containsKey(customer) }
        // The opt-in stored by the server carries the same privacy statement text the server
        // served.
        assertEquals("We read these accounts only to show them to you.", backend.state().multibankingOptIns.getValue(customer)["privacyStatement"])
        // The terms screen starting its flow activity again is the finish intent that finishFlow
        // delivers.
        await { shadowOf(terms).peekNextStartedActivity()?.component?.className == MultiBankingAcceptTermsFlowActivity::class.java.name }
        finishFlow(overview, termsStart, termsFlow, shadowOf(terms).nextStartedActivity)

        // Opted in: the bank and its offering chosen open the bank's page, which sends the customer back with its code.
        val selectFlow = Robolectric.buildActivity(MultiBankingSelectBankFlowActivity::class.java, shadowOf(overview).nextStartedActivity).setup().get()
        val select = Robolectric.buildActivity(SelectBankActivity::class.java, shadowOf(selectFlow).nextStartedActivity).setup().get()
        val banks = select.findViewById<RecyclerView>(R.id.multibanking_select_bank_list)
        // More than one item means the bank list has loaded.
        await { banks.adapter!!.itemCount > 1 }
        // Without a measure and layout pass, the RecyclerView has no child views to search or
        // click.
        banks.measure(0, 0); banks.layout(0, 0, 1000, 2000)
        (0 until banks.childCount).map { banks.getChildAt(it) }.first { "Rabobank" in it.texts() }.performClick()
        val offerings = select.findViewById<ListView>(R.id.multibanking_offerings_list)
        await { offerings.adapter.count == 1 }
        // The offering's row view is built straight from the adapter, and its item layout is
        // clicked.
        offerings.adapter.getView(0, null, offerings).findViewById<View>(R.id.multibanking_offering_item_layout).performClick()
        select.findViewById<View>(R.id.multibanking_select_bank_next).performClick()
        // An ACTION_VIEW intent is the app opening the other bank's page outside itself.
        await { shadowOf(select).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val page = shadowOf(select).nextStartedActivity.data!!
        assertEquals("rabobank.example", page.host)
        // The page's state goes back unchanged together with the code that authorise returns for
        // it, both appended to the redirect URI, as the bank would send the customer back.
        val state = page.getQueryParameter("state")!!
        val back = Uri.parse(page.getQueryParameter("redirect_uri")).buildUpon()
            .appendQueryParameter("code", bank.authorise(state)).appendQueryParameter("state", state).build()
        // Built as the app would be opened by that redirect link.
        val receive = Robolectric.buildActivity(ReceiveConsentActivity::class.java, Intent(Intent.ACTION_VIEW, back)).setup().get()
        await { receive.findViewById<TextView>(R.id.multibanking_consent_title_text)?.text?.isNotEmpty() == true }
        assertEquals(receive.getString(R.string.multiBanking_label_addAccountSuccessMsg), receive.findViewById<TextView>(R.id.multibanking_consent_title_text).text.toString())
        // The server now holds exactly one consent for the customer, for the Rabo account's IBAN.
        assertEquals(listOf("NL91RABO0123456789"), backend.state().consents.getValue(customer).map { it.iban })
        // The success screen stays open.
        assertFalse(receive.isFinishing)

        // Its button leads to the accounts tab, which lists the account at the other bank with its balance; opened, it shows its transactions.
        receive.findViewById<View>(R.id.multibanking_consent_button).performClick()
        val accounts = receive.next<DashboardMainActivity>()
        val list = accounts.supportFragmentManager.findFragmentByTag("accounts_overview_fragment")!!.requireView().findViewById<ListView>(R.id.accounts_list)
        // Finds the first adapter position holding a Transaction and returns that row's texts, or
        // null while no such item has loaded, so the wait below can poll it.
        val row = { (0 until list.adapter.count).firstOrNull { list.adapter.getItem(it) is Transaction }?.let { list.adapter.getView(it, null, list).texts() } }
        // 83010 is the external account's balance, 830.10, written without its decimal point.
        await { row()?.contains(AmountFormatter.format(Amount(83010, "EUR")).toString()) == true }
        assertTrue(row()!!.containsAll(listOf("Rabo current", "Rabobank")))
        // The row whose item is a Transaction is tapped; the activity it starts is built next.
        list.tap { item, _ -> item is Transaction }
        val account = Robolectric.buildActivity(AccountDetailsContainerActivity::class.java, shadowOf(accounts).nextStartedActivity).setup().get()
        val mutations = account.findViewById<ListView>(R.id.mutations_external_list)
        // Waits for the external account's transactions to load before every row's texts are
        // searched for the payee.
        await { mutations.adapter?.isEmpty == false }
        assertTrue((0 until mutations.adapter.count).flatMap { mutations.adapter.getView(it, null, mutations).texts() }.contains("Bakkerij Jansen"))

        // Revoking, signed with the PIN, ends the consent at the bank and in the app.
        overview.findViewById<View>(R.id.multibanking_revoke_consent_layout).performClick()
        // Kept, as with the terms, for finishFlow's result match.
        val revokeStart = shadowOf(overview).nextStartedActivity
        val revokeFlow = Robolectric.buildActivity(MultiBankingOptOutFlowActivity::class.java, revokeStart).setup()
        val revoke = Robolectric.buildActivity(MultiBankingRevokeConsentActivity::class.java, shadowOf(revokeFlow.get()).nextStartedActivity).setup().get()
        idle()
        revoke.findViewById<View>(R.id.multibanking_revoke_consent_confirm).performClick()
        SettingsSteps.sign(revoke)
        // Revoking removes both the customer's opt-in and the customer's consents at the server.
        await { !backend.state().multibankingOptIns.containsKey(customer) }
        assertFalse(backend.state().consents.containsKey(customer))
        await { shadowOf(revoke).peekNextStartedActivity()?.component?.className == MultiBankingOptOutFlowActivity::class.java.name }
        finishFlow(overview, revokeStart, revokeFlow, shadowOf(revoke).nextStartedActivity)
        // With the consent revoked, the overview hides its revoke entry once the flow's result has
        // reached it.
        assertEquals(View.GONE, overview.findViewById<View>(R.id.multibanking_revoke_consent_layout).visibility)
    }
}
