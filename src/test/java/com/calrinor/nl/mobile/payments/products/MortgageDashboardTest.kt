/*
 * Drives the mortgage screens end to end against a local backend stub. Each test stores mortgages
 * with their loan parts in the stub's state and opens the products tab. It builds the dashboard
 * activity from the intent a row yields and reads the texts of its recycler rows. Lists fill
 * asynchronously, so every read first waits with SettingsSteps.await. Amounts, rates and part
 * numbers are compared in Dutch notation: 3.5 shows as "3,50" and part "1" as "001".
 */
package com.calrinor.nl.mobile.payments.products

import androidx.recyclerview.widget.RecyclerView
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.deeplink.ui.activity.DeepLinkEntryActivity
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.FeedEvent
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.MortgageDashboardActivity
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.MortgageProposalFragment
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.widgets.MortgageTile
import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.logIn
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.openProduct
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.rowViews
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import util.mortgage3.MortgageDashboardState
import util.viewmodel.BaseViewModel

/** The products tab's mortgage opens its dashboard: what is left and repaid of it, then its loan parts with their rates; a mortgage only offered opens its proposal. The dashboard's link, after the secondary login, opens it too. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class MortgageDashboardTest {

    /**
     * JUnit makes one instance per test, so the server starts once per test and is stopped in
     * tearDown. The other test classes use the same fixed port 8480, so it must be freed before
     * the next test starts one.
     */
    private val backend = BackendServer(8480).start()

    @After
    fun tearDown() { backend.stop(); stopKoin() }

    /**
     * Fills the address fields the dashboard shows as "Dorpsstraat 12" and "1234 AB Utrecht", then
     * appends the given parts in order. A call with no parts leaves the list empty.
     */
    private fun mortgage(contract: String, name: String, vararg parts: BackendState.LoanPart) = BackendState.Mortgage(contract, name, "J. Jansen").apply {
        street = "Dorpsstraat"; houseNumber = "12"; postalCode = "1234 AB"; city = "Utrecht"; mandate = "NL01ABNA0501234567"
        this.parts += parts
    }

    @Test
    fun productRowShowsTheMortgagesPartsAndItsProposal() {
        val home = mortgage("1234567890", "Home mortgage",
            BackendState.LoanPart("1", "Annuity part", "Annuitair", "200000.00", "150000.00", "3.5", "2049-06-01"),
            BackendState.LoanPart("2", "Interest-only part", "Aflossingsvrij", "100000.00", "100000.00", "2.95", "2049-06-01"))
        val offered = mortgage("1234567891", "Offered mortgage",
            BackendState.LoanPart("1", "Annuity part", "Annuitair", "250000.00", "250000.00", "4.1", "2054-06-01").apply { status = "Proposal" })
        // Both mortgages go under the one key "1234567", so the same products tab can open either
        // of them by name.
        backend.state().mortgages["1234567"] = mutableListOf(home, offered)
        val dashboard = SettingsSteps.settingsTab(backend, tab = 1).first

        // openProduct turns the row named after the mortgage into the intent the dashboard
        // activity is built with, and setup brings that activity up to resumed.
        val screen = Robolectric.buildActivity(MortgageDashboardActivity::class.java, dashboard.openProduct(home.name)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.dashboard_recycler_view)
        SettingsSteps.await { list.adapter!!.itemCount > 0 }
        val rows = list.rowViews()
        val shown = rows.flatMap { it.texts() }
        // 300.000 lent, 250.000 still owed: 50.000 repaid.
        assertTrue(shown.toString(), "Dorpsstraat 12" in shown && "1234 AB Utrecht" in shown && shown.any { "250.000,00" in it } && shown.any { "50.000,00" in it && "300.000,00" in it })

        // The tile opens the loan parts. idle lets that navigation run before the parts list is
        // looked up.
        rows.first { it is MortgageTile }.performClick()
        SettingsSteps.idle()
        val parts = screen.findViewById<RecyclerView>(R.id.mortgage_details_recycler_view)
        SettingsSteps.await { parts.adapter!!.itemCount > 0 }
        val partTexts = parts.rowViews().flatMap { it.texts() }
        // Each expected text must appear inside some row's text: part numbers padded to three
        // digits, rates with two decimals, and each part's outstanding amount rather than its
        // original one.
        assertTrue(partTexts.toString(), listOf("001", "3,50", "150.000,00", "002", "2,95", "100.000,00").all { t -> partTexts.any { t in it } })

        val proposal = Robolectric.buildActivity(MortgageDashboardActivity::class.java, dashboard.openProduct(offered.name)).setup().get()
        // The proposal fragment is added asynchronously. The next line then requires it to be the
        // only fragment, so the offered mortgage, whose part has status Proposal, shows no
        // dashboard list.
        SettingsSteps.await { proposal.supportFragmentManager.fragments.any { it is MortgageProposalFragment } }
        assertEquals(listOf(MortgageProposalFragment::class.java), proposal.supportFragmentManager.fragments.map { it.javaClass })
    }

    /** The dashboard loaded again (its retry's reload) lists the mortgage's rows once, not a second time below the first. */
    @Test
    fun reloadedDashboardListsItsRowsOnce() {
        val home = mortgage("1234567890", "Home mortgage", BackendState.LoanPart("1", "Annuity part", "Annuitair", "200000.00", "150000.00", "3.5", "2049-06-01"))
        backend.state().mortgages["1234567"] = mutableListOf(home)
        val dashboard = SettingsSteps.settingsTab(backend, tab = 1).first
        val screen = Robolectric.buildActivity(MortgageDashboardActivity::class.java, dashboard.openProduct(home.name)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.dashboard_recycler_view)
        SettingsSteps.await { list.adapter!!.itemCount > 0 }
        // The row count after the first load, compared again after the reload.
        val rows = list.adapter!!.itemCount
        @Suppress("UNCHECKED_CAST")
        val model = screen.supportFragmentManager.fragments.single().getViewModel(BaseViewModel::class, named("NAME_MORTGAGE_DASHBOARD_VIEW_MODEL")) as BaseViewModel<FeedEvent, MortgageDashboardState, *>
        var loaded = 0
        // observeForever hands over the state already held, so the first load's Success counts as
        // one and the reload's Success as two. Any other state is not counted.
        model.stateSource.states.observeForever { if (it is MortgageDashboardState.Success) loaded++ }
        model.dispatchEvent(FeedEvent.Reload)
        SettingsSteps.await { loaded == 2 }
        assertEquals(2, loaded)
        // Equal counts mean the reload replaced the rows instead of appending a second copy.
        assertEquals(rows, list.adapter!!.itemCount)
    }

    /** The mortgage dashboard's link, followed while logged out: after the secondary login with the PIN the dashboard shows the customer's mortgage. */
    @Test
    fun linkOpensTheDashboardWithTheMortgage() {
        SettingsSteps.boundAndLoggedOut(backend)
        backend.state().mortgages["1234567"] = mutableListOf(mortgage("1234567890", "Home mortgage",
            BackendState.LoanPart("1", "Annuity part", "Annuitair", "200000.00", "150000.00", "3.5", "2049-06-01")))
        // The link is followed while logged out, so the entry asks for the secondary login. logIn
        // completes it and returns the dashboard it opens.
        val entry = SettingsSteps.followLink<DeepLinkEntryActivity>("com.example.deeplink.mortgage.dashboard://dashboard").get()

        val screen = entry.logIn<MortgageDashboardActivity>().get()
        val list = screen.findViewById<RecyclerView>(R.id.dashboard_recycler_view)
        SettingsSteps.await { list.adapter!!.itemCount > 0 }
        val shown = list.rowViews().flatMap { it.texts() }
        // With a single part, its outstanding 150.000,00 is also what is still owed on the whole
        // mortgage.
        assertTrue(shown.toString(), "Dorpsstraat 12" in shown && shown.any { "150.000,00" in it })
    }
}
