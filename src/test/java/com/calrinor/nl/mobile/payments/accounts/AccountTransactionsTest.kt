package com.calrinor.nl.mobile.payments.accounts

import com.calrinor.nl.mobile.payments.settings.SettingsSteps.tap
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.texts
import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.activity.MutationDetailsActivity
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.activity.MutationsOverviewSearchActivity
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.activity.MutationsOverviewSelfServiceActivity
import com.calrinor.nl.mobile.payments.modules.accounts.ui.activity.MutationsVisualSearchOverviewActivity
import androidx.appcompat.widget.SearchView
import com.calrinor.nl.mobile.payments.modules.accounts.ui.activity.AccountDetailsContainerActivity
import com.calrinor.nl.mobile.payments.modules.accounts.ui.activity.AccountDetailsMenuActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DashboardMainActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.shared.models.Contract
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
import java.math.BigDecimal

/** From the accounts overview into an account's transactions, and one transaction's details. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class AccountTransactionsTest {

    companion object {
        private const val CUSTOMER = "1234567"
        private const val IBAN = "NL01ABNA0501234567"
        private const val SAVINGS_IBAN = "NL04ABNA0509876543"
        private val backend = BackendServer(8480)

        @BeforeClass @JvmStatic fun startBackend() {
            backend.start()
            backend.state().putBundleEntry("remotefunctionalities.json", "en", "PRIVACY_STATEMENT_URL", backend.baseUrl() + "privacy")
            val account = BackendState.Account(5012345678L, IBAN, "Current account", "J. Jansen", BigDecimal("1000.00"))
            backend.state().openAccount(CUSTOMER, account)
            account.book(BackendState.Mutation("NL02ABNA0123456789", "Verhuur B.V.", BigDecimal("-650.00"), "Huur december", "20261201"))
            account.book(BackendState.Mutation("NL03ABNA0987654321", "Bakkerij de Korst", BigDecimal("-12.50"), "Brood en koek", "20261214"))
            backend.state().openAccount(CUSTOMER, BackendState.Account(5098765432L, SAVINGS_IBAN, "Savings account", "J. Jansen", BigDecimal("5000.00"))
                .apply { productGroup = "VARIABLE_SAVINGS_TOR_FLAT"; accruedInterest = BigDecimal("17.35") })
        }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @After
    fun tearDown() = stopKoin()

    /** A logged-in dashboard on its accounts tab, as SettingsSteps sets it up. */
    private fun dashboardAfterLogin(): DashboardMainActivity = SettingsSteps.settingsTab(backend, tab = 0).first

    /** Clicks the list's first row whose item passes the test, as a tap would; gives the activity the click started. */
    private fun FragmentActivity.tapRow(list: ListView, pick: (Any?, View) -> Boolean): android.content.Intent {
        list.tap(pick)
        return shadowOf(this).nextStartedActivity
    }

    /** Taps the account's row in the dashboard's accounts overview and opens the screen it starts. */
    private fun accountScreen(iban: String = IBAN, sessionEnded: Boolean = false): AccountDetailsContainerActivity {
        val dashboard = dashboardAfterLogin()
        if (sessionEnded) backend.state().sessions.clear()
        val overview = dashboard.supportFragmentManager.findFragmentByTag("accounts_overview_fragment")!!
        val accountIntent = dashboard.tapRow(overview.requireView().findViewById(R.id.accounts_list)) { item, _ -> (item as? Contract)?.contractIban == iban }
        assertEquals(AccountDetailsContainerActivity::class.java.name, accountIntent.component?.className)
        return Robolectric.buildActivity(AccountDetailsContainerActivity::class.java, accountIntent).setup().get().also { idle() }
    }

    @Test
    fun accountRowOpensItsTransactionsAndOneTransactionsDetails() {
        val account = accountScreen()
        val list = account.findViewById<ListView>(R.id.mutations_list)
        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list).texts() }
        assertTrue(rows.toString(), rows.any { "Bakkerij de Korst" in it } && rows.any { "Verhuur B.V." in it })
        assertTrue(backend.requests().toString(), backend.requests().any { it.startsWith("GET /mutations/$IBAN") })

        val detailsIntent = account.tapRow(list) { _, row -> "Bakkerij de Korst" in row.texts() }
        assertEquals(MutationDetailsActivity::class.java.name, detailsIntent.component?.className)
        val details = Robolectric.buildActivity(MutationDetailsActivity::class.java, detailsIntent).setup().get().also { idle() }
        val shown = details.window.decorView.texts()
        assertTrue(shown.toString(), "Bakkerij de Korst" in shown && shown.any { it.contains("12,50") || it.contains("12.50") })
    }

    /** The account menu's self-service item opens the account's actions; stopping paper statements is offered while the customer gets them. */
    @Test
    fun accountMenuOpensSelfServiceWithPaperStatements() {
        backend.state().outputSettings[CUSTOMER] = mutableListOf("PAPER_STATEMENTS")
        val account = accountScreen()
        account.findViewById<View>(R.id.header_bar_detailed_primary_button).performClick()
        val menuIntent = shadowOf(account).nextStartedActivityForResult.intent
        assertEquals(AccountDetailsMenuActivity::class.java.name, menuIntent.component?.className)

        val menu = Robolectric.buildActivity(AccountDetailsMenuActivity::class.java, menuIntent).setup().get().also { idle(5) }
        val selfService = menu.getString(R.string.core_button_selfService)
        menu.tapRow(menu.findViewById(R.id.account_details_menu_list)) { _, row -> selfService in row.texts() }
        shadowOf(account).receiveResult(menuIntent, shadowOf(menu).resultCode, shadowOf(menu).resultIntent)
        val selfServiceIntent = shadowOf(account).nextStartedActivity
        assertEquals(MutationsOverviewSelfServiceActivity::class.java.name, selfServiceIntent.component?.className)

        val screen = Robolectric.buildActivity(MutationsOverviewSelfServiceActivity::class.java, selfServiceIntent).setup().get().also { idle() }
        val list = screen.findViewById<RecyclerView>(R.id.mutations_self_service_list)
        val titles = list.rows().flatten()
        backend.state().outputSettings.remove(CUSTOMER)
        assertTrue(titles.toString(), screen.getString(R.string.selfService_label_cancelPaperStatements_title) in titles)
    }

    /** The texts of the rows a RecyclerView's adapter holds. */
    private fun RecyclerView.rows() = (0 until adapter!!.itemCount).map { i ->
        adapter!!.createViewHolder(this, adapter!!.getItemViewType(i)).also { adapter!!.bindViewHolder(it, i) }.itemView.texts()
    }

    /** The account's search button opens the search; a text search lists only the transactions the backend finds for it. */
    @Test
    fun searchButtonFindsTransactionsByText() {
        val account = accountScreen()
        account.findViewById<View>(R.id.mutations_options_button).performClick()
        val search = Robolectric.buildActivity(MutationsOverviewSearchActivity::class.java, shadowOf(account).nextStartedActivity).setup().get().also { idle() }
        search.findViewById<SearchView>(R.id.searchView).setQuery("korst", true)
        idle()
        val rows = search.findViewById<RecyclerView>(R.id.searched_mut_rv).rows()
        assertTrue(rows.toString(), rows.any { "Bakkerij de Korst" in it } && rows.none { "Verhuur B.V." in it })
        assertTrue(backend.requests().toString(), backend.requests().any { it.startsWith("GET /mutations/$IBAN") && "searchText=korst" in it })
    }

    /** Tapping a transaction's logo opens the visual search: the account's transactions with that counterparty. */
    @Test
    fun logoOpensTransactionsWithTheSameCounterparty() {
        val account = accountScreen()
        val list = account.findViewById<ListView>(R.id.mutations_list)
        val row = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }.first { "Bakkerij de Korst" in it.texts() }
        row.findViewById<View>(R.id.mutation_logo).performClick()
        idle(10)
        val search = Robolectric.buildActivity(MutationsVisualSearchOverviewActivity::class.java, shadowOf(account).nextStartedActivityForResult.intent).setup().get().also { idle() }
        val results = search.findViewById<ListView>(R.id.mutations_result_list)
        val rows = (0 until results.adapter.count).map { results.adapter.getView(it, null, results).texts() }
        assertTrue(rows.toString(), rows.any { "Bakkerij de Korst" in it } && rows.none { "Verhuur B.V." in it })
    }

    /** A savings account's screen shows the interest accrued at the backend. */
    @Test
    fun savingsAccountShowsAccruedInterest() {
        val shown = accountScreen(SAVINGS_IBAN).window.decorView.texts()
        assertTrue(shown.toString(), shown.any { it.contains("17,35") || it.contains("17.35") })
    }

    /** Opening an account after the bank ended the session is refused: the app logs out to the login screen. */
    @Test
    fun endedSessionLeadsBackToLogin() {
        val account = accountScreen(sessionEnded = true)
        val started = generateSequence { shadowOf(account).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), SaldoLauncherActivity::class.java.name in started)
    }
}
