/*
 * Robolectric tests that open an investment account from the accounts tab and follow it through
 * the self-directed overview, portfolio info, portfolio, position details, order list and order
 * details screens. The backend is seeded per test through BackendState, or through a custom route
 * when a raw response is needed. depotOverview() is the common entry: it registers the account as
 * an investments product, logs into the dashboard, taps the account's row and returns the
 * overview. From there, open() checks each newly started intent and waits for an expected text.
 * rows() reads list rows by binding every adapter position into a fresh view, so rows that are
 * never laid out are read as well.
 */
package com.calrinor.nl.mobile.payments.products

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.overview.ui.activity.SelfDirectedInvestmentPortfolioInfoActivity
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.overview.ui.activity.SelfDirectedOverviewActivity
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.ui.SelfDirectedInvestmentPortfolioActivity
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.OrderStatusDetailsActivity
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.OrderStatusListActivity
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.PositionDetailsActivity
import com.calrinor.nl.mobile.payments.modules.investments.ui.fragment.InvestmentPositionDetailsFragment
import com.calrinor.nl.mobile.payments.modules.investments.ui.fragment.PositionDetailsNavigationFragment
import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.tap
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.texts
import com.calrinor.nl.mobile.payments.shared.models.Contract
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.math.BigDecimal

/** The accounts tab's investment account opens the self-directed portfolio overview, its positions and its orders. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class InvestmentsTest {

    companion object {
        private val backend = BackendServer(8480)

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @After
    fun tearDown() = stopKoin()

    /** Starts the screen [screen] started last, waits until it shows [text] (among the texts [shown] gives); gives it. */
    private fun <T : Activity> open(screen: Activity, type: Class<T>, text: String, shown: (T) -> List<String> = { it.window.decorView.texts() }): T {
        // Takes the intent the screen started most recently; each call consumes one recorded
        // start, so every click is followed by exactly one open.
        val intent = shadowOf(screen).nextStartedActivity
        // Fails with a class-name mismatch, or with null when nothing was started, before any
        // activity is built.
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { opened ->
            SettingsSteps.await { shown(opened).any { text in it } }
            // The check runs again after the wait so that, if the text never shows up, the failure
            // message lists every text that was shown.
            assertTrue(shown(opened).toString(), shown(opened).any { text in it })
        }
    }

    /** The texts of the rows of the list [id] on [screen], bound as the list binds them. */
    private fun rows(screen: Activity, id: Int): List<String> = when (val list = screen.findViewById<View>(id)) {
        is RecyclerView -> list.adapter?.let { a -> (0 until a.itemCount).flatMap { i -> a.createViewHolder(list, a.getItemViewType(i)).also { a.bindViewHolder(it, i) }.itemView.texts() } }
        is ListView -> list.adapter?.let { a -> (0 until a.count).flatMap { a.getView(it, null, list).texts() } }
        else -> null
    }.orEmpty()

    /** The customer's investment account [depot], opened from the accounts tab of a logged-in dashboard: its overview once it shows [text]. */
    private fun depotOverview(depot: BackendState.Account, text: String): SelfDirectedOverviewActivity {
        // apply changes the caller's account to the INVESTMENTS product group before it is opened,
        // which is what sends the tap to the self-directed overview.
        backend.state().openAccount("1234567", depot.apply { productGroup = "INVESTMENTS" })
        val dashboard = SettingsSteps.settingsTab(backend, tab = 0).first
        // The accounts list lives in the fragment tagged "accounts_overview_fragment"; the !!
        // makes the test fail here if that fragment is not attached.
        val overview = dashboard.supportFragmentManager.findFragmentByTag("accounts_overview_fragment")!!
        // The safe cast skips rows whose adapter item is not a Contract, and the tap lands on the
        // row whose contract number equals the depot's.
        overview.requireView().findViewById<ListView>(R.id.accounts_list).tap { item, _ -> (item as? Contract)?.contractNumber == depot.number }
        return open(dashboard, SelfDirectedOverviewActivity::class.java, text)
    }

    /** The depot's value (the sum of its positions) and its result; the portfolio info, the positions, one position's details, the orders and one order's details. */
    @Test
    fun investmentAccountShowsItsPortfolioPositionsAndOrders() {
        // The balance is zero, so the overview's total must come from the positions.
        val depot = BackendState.Account(7012345678L, "NL05ABNA0701234567", "Self-directed investing", "J. Jansen", BigDecimal.ZERO)
        val asml = BackendState.Position("123", "NL0010273215", "ASML Holding", "STOCK", "10", "600.00", "590.00", "500.00")
        depot.positions += asml
        depot.positions += BackendState.Position("456", "NL0000289783", "Wereldfonds", "FUND", "25.5", "40.00", "40.40", "42.00")
        depot.orders += BackendState.Order(asml, "BUY", "5", "580.00", "CURRENT")
        // 10 x 600.00 + 25.5 x 40.00; bought for 10 x 500.00 + 25.5 x 42.00
        val screen = depotOverview(depot, "7.020,00")
        // The result is the value minus the purchase cost: 7,020.00 - (5,000.00 + 1,071.00) =
        // 949.00, shown in Dutch notation as "949,00".
        assertTrue(screen.window.decorView.texts().toString(), screen.window.decorView.texts().any { "949,00" in it })
        screen.findViewById<View>(R.id.investments_profit_info_icon).performClick()
        SettingsSteps.idle(5)
        // The info screen is recognised by its unrealised-result title, read from the app's own
        // string resources.
        open(screen, SelfDirectedInvestmentPortfolioInfoActivity::class.java, screen.getString(R.string.investments_resultstart_unrealised_title))
        screen.findViewById<View>(R.id.selfdirected_portfolio_button).performClick()
        SettingsSteps.idle(5)
        // The positions sit in a nested list, so the wait reads them through rows() instead of the
        // window's texts.
        val portfolio = open(screen, SelfDirectedInvestmentPortfolioActivity::class.java, "ASML Holding") { rows(it, R.id.self_directed_positions_nested_list) }
        assertTrue(rows(portfolio, R.id.self_directed_positions_nested_list).toString(), rows(portfolio, R.id.self_directed_positions_nested_list).any { "Wereldfonds" in it })
        // Clicks the first fund row on the overview, which the details screen then expects to be
        // ASML Holding.
        screen.findViewById<ViewGroup>(R.id.fund_items_container).getChildAt(0).performClick()
        SettingsSteps.idle(5)
        open(screen, PositionDetailsActivity::class.java, "ASML Holding")
        // This button on the overview opens the list of orders.
        screen.findViewById<View>(R.id.investment_message_button).performClick()
        SettingsSteps.idle(5)
        val orders = open(screen, OrderStatusListActivity::class.java, "ASML Holding") { rows(it, R.id.investments_orders_list) }
        // Taps the first order row whose texts contain the ASML name, which is the BUY order
        // seeded above.
        orders.findViewById<ListView>(R.id.investments_orders_list).tap { _, row -> "ASML Holding" in row.texts() }
        val order = open(orders, OrderStatusDetailsActivity::class.java, "ASML Holding")
        // The order was seeded with status "CURRENT" and must be shown as the app's current-status
        // label.
        assertTrue(order.window.decorView.texts().toString(), order.getString(R.string.investments_label_orderStatusCurrent) in order.window.decorView.texts())
    }

    /** A position whose last trade quote the bank sends without a value (its closing quote with one): its details show the closing quote. */
    @Test
    fun positionWithoutLastTradeValueShowsTheClosingQuote() {
        val depot = BackendState.Account(7012345680L, "NL07ABNA0701234569", "Self-directed investing", "J. Jansen", BigDecimal.ZERO)
        depot.positions += BackendState.Position("123", "NL0010273215", "ASML Holding", "STOCK", "10", "600.00", "590.00", "500.00")
        val now = System.currentTimeMillis()
        // The current quote is 600 and the closing quote is 590, but the last trade quote's value
        // is null.
        val fund = mapOf("shortName" to "ASML Holding", "longName" to "ASML Holding", "currentQuote" to mapOf("value" to 600.0, "timeStamp" to now),
            "closingQuote" to mapOf("value" to 590.0, "timeStamp" to now), "lastTradeQuote" to mapOf("value" to null, "timeStamp" to now),
            "administrationUnit" to "ST", "fundType" to "STOCK", "code" to "123", "stockExchangeCode" to "AEX", "isinCode" to "NL0010273215", "quoteQuality" to "DELAYED_QUOTE")
        // Replaces the stubbed positions response for this depot only, so that the fund map above
        // can carry the null last-trade value.
        backend.route("GET", "/depots/v1/${depot.number}/positions") {
            BackendServer.Response.json(200, mapOf("positionList" to mapOf("sumOfPositions" to 6000.0, "sumOfStockPositions" to 6000.0, "positions" to
                listOf(mapOf("position" to mapOf("fund" to fund, "value" to "6000.00", "intradayDifferencePercentage" to 1.69, "quantity" to 10, "currencyCode" to "EUR"))))))
        }
        val screen = depotOverview(depot, "ASML Holding")
        screen.findViewById<ViewGroup>(R.id.fund_items_container).getChildAt(0).performClick()
        SettingsSteps.idle(5)
        val details = open(screen, PositionDetailsActivity::class.java, "ASML Holding")
        val quote = { details.findViewById<TextView>(R.id.investment_position_row_quote_value_label)?.text?.toString().orEmpty() }
        // The details load asynchronously, so the test waits; "590" can only come from the closing
        // quote, because the current quote is 600.
        SettingsSteps.await { "590" in quote() }
        assertTrue(quote(), "590" in quote())
    }

    /** A position's details page is kept by the details screen's own pager fragment, which saves and restores it with itself. */
    @Test
    fun positionDetailsPageBelongsToItsScreen() {
        val depot = BackendState.Account(7012345681L, "NL08ABNA0701234570", "Self-directed investing", "J. Jansen", BigDecimal.ZERO)
        depot.positions += BackendState.Position("123", "NL0010273215", "ASML Holding", "STOCK", "10", "600.00", "590.00", "500.00")
        val screen = depotOverview(depot, "ASML Holding")
        screen.findViewById<ViewGroup>(R.id.fund_items_container).getChildAt(0).performClick()
        SettingsSteps.idle(5)
        val details = open(screen, PositionDetailsActivity::class.java, "ASML Holding")
        // The details screen's own fragment manager must hold the navigation fragment, and the
        // page must sit in that fragment's child manager rather than the activity's.
        val navigation = details.supportFragmentManager.fragments.first { it is PositionDetailsNavigationFragment }
        assertTrue(navigation.childFragmentManager.fragments.any { it is InvestmentPositionDetailsFragment })
    }

    /** A depot without positions, which the bank refuses to list (MESSAGE_BAI722_0001), shows the welcome instead of a portfolio. */
    @Test
    fun emptyDepotShowsTheWelcome() {
        // The depot has no positions, and the overview is expected to show the welcome text in
        // place of a portfolio.
        val screen = depotOverview(BackendState.Account(7012345679L, "NL06ABNA0701234568", "Self-directed investing", "J. Jansen", BigDecimal.ZERO), "Investments title warmwelcome")
        // GONE, not merely INVISIBLE, means the total amount takes no space on the welcome screen.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.investment_total_amount).visibility)
    }
}
