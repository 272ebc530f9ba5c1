package com.calrinor.nl.mobile.payments.investments

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.overview.ui.activity.SelfDirectedOverviewActivity
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.CreateStockOrderActivity
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.OrderSummaryActivity
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.SecurityDetailsActivity
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.SecurityOrderFlowActivity
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.SecuritySearchActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.await
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.openAccount
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.tap
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.math.BigDecimal

/** Job 57: from the investment account's overview a stock is searched, quoted, ordered and signed with the PIN; the bank lists the order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class SecurityOrderTest {

    private val backend = BackendServer(8480).start()
    // 1000 euros to invest
    private val depot = BackendState.Account(7012345678L, "NL05ABNA0701234567", "Self-directed investing", "J. Jansen", BigDecimal("1000.00"))
    private val asml = BackendState.Position("123", "NL0010273215", "ASML Holding", "STOCK", "10", "600.00", "590.00", "500.00")
    private val ahold = BackendState.Position("456", "NL0011794037", "Ahold Delhaize", "STOCK", "0", "30.00", "29.50", "0")

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    private inline fun <reified T : Activity> Activity.next(): T {
        await { shadowOf(this).peekNextStartedActivity() != null }
        val intent = shadowOf(this).nextStartedActivity
        assertEquals(T::class.java.name, intent?.component?.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get().also { idle() }
    }

    /** The order form for [quantity] shares of the stock found by [query], opened from its details: the logged-in customer's investment
     *  account's overview starts the order flow's search. */
    private fun orderForm(query: String, quantity: String, limit: String): CreateStockOrderActivity {
        val state = backend.state()
        depot.productGroup = "INVESTMENTS"
        depot.positions += asml
        state.market += ahold
        state.openAccount("1234567", depot)
        val opened = SettingsSteps.settingsTab(backend, bound = true, tab = 0).first.openAccount { it.contractNumber == depot.number }
        assertEquals(SelfDirectedOverviewActivity::class.java.name, opened.component?.className)
        val overview = Robolectric.buildActivity(SelfDirectedOverviewActivity::class.java, opened).setup().get()
        // the overview binds its search once the depot's positions are in
        await { overview.window.decorView.texts().any { "ASML Holding" in it } }
        overview.findViewById<View>(R.id.selfdirected_instruments_search_button).performClick()
        idle()
        val search = overview.next<SecurityOrderFlowActivity>().next<SecuritySearchActivity>()
        search.findViewById<EditText>(R.id.search_edit_text).setText(query)
        search.findViewById<View>(R.id.search_button).performClick()
        idle()
        val results = search.findViewById<ListView>(R.id.search_results_list)
        await { results.adapter?.count ?: 0 > 0 }
        // An ISIN that finds one stock opens its details by itself; a name lists the stocks found.
        idle()
        if (shadowOf(search).peekNextStartedActivity() == null) results.tap { _, row -> "Ahold Delhaize" in row.texts() }
        val details = search.next<SecurityDetailsActivity>()
        await { details.findViewById<View>(R.id.investment_detail_buy_button)?.isEnabled == true }
        details.findViewById<View>(R.id.investment_detail_buy_button).performClick()
        idle()
        val form = details.next<CreateStockOrderActivity>()
        form.findViewById<EditText>(R.id.investments_amount_input_field).setText(quantity)
        form.findViewById<EditText>(R.id.investments_price_limit_input_field).setText(limit)
        form.findViewById<View>(R.id.create_order_next).performClick()
        idle()
        return form
    }

    /** A buy within the account's cash: its summary, signed with the PIN; the bank lists the open order. */
    @Test
    fun buyIsSignedAndListed() {
        val summary = orderForm("ahold", "20", "31").next<OrderSummaryActivity>()
        await { "Ahold Delhaize" in summary.window.decorView.texts() }
        assertTrue(depot.orders.none { it.signed })
        summary.findViewById<View>(R.id.order_summary_next).performClick()
        idle()
        SettingsSteps.sign(summary)
        await { depot.orders.any { it.signed } }
        val order = depot.orders.single()
        assertEquals(listOf(ahold, "BUY", "20", "31", "CURRENT", true), listOf(order.instrument, order.side, order.quantity, order.limit, order.status, order.signed))
    }

    /** A buy over the cash the account has (20 x 60 > 1000): the bank refuses it, the form shows the error and no order is made. */
    @Test
    fun buyOverTheAvailableAmountIsRefused() {
        val form = orderForm("NL0011794037", "20", "60")
        await { (form as FragmentActivity).supportFragmentManager.findFragmentByTag("ERROR_FRAGMENT_TAG") != null }
        assertNotNull(form.supportFragmentManager.findFragmentByTag("ERROR_FRAGMENT_TAG"))
        assertTrue(depot.orders.isEmpty())
    }
}
