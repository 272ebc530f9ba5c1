package com.calrinor.nl.mobile.payments.investments

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.activation.ActivationSteps
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.overview.ui.activity.SelfDirectedOverviewActivity
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.CreateBondOrderActivity
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.CreateFundOrderActivity
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.CreateOptionOrderActivity
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.CreateStockOrderActivity
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.OptionsSearchActivity
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.OrderStatusDetailsActivity
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.OrderStatusListActivity
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.OrderSummaryActivity
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.SecurityDetailsActivity
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.SecurityOrderFlowActivity
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.SecuritySearchActivity
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.SecuritySearchListActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.await
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.dialogMessage
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.next
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.openAccount
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.pick
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.tap
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.texts
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.ui.component.radiogroup.LayoutRadioGroup
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import util.text2.StringProvider
import java.math.BigDecimal
import java.time.LocalDate

/** From the investment account's overview a stock, fund, bond or option is searched, quoted, ordered and signed with the PIN, and listed
 *  among the orders; an open order is cancelled. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class SecurityOrderTest {

    private val backend = BackendServer(8480).start()
    // 1000 euros to invest
    private val depot = BackendState.Account(7012345678L, "NL05ABNA0701234567", "Self-directed investing", "J. Jansen", BigDecimal("1000.00"))
    private val asml = BackendState.Position("123", "NL0010273215", "ASML Holding", "STOCK", "10", "600.00", "590.00", "500.00")
    private val ahold = BackendState.Position("456", "NL0011794037", "Ahold Delhaize", "STOCK", "0", "30.00", "29.50", "0")
    private val fund = BackendState.Position("789", "NL0000289783", "Robeco Global", "FUND", "0", "50.00", "49.00", "0")
    private val bond = BackendState.Position("321", "NL0011220108", "DSL 0.25 2025", "BOND", "0", "100.00", "99.80", "0")

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    private lateinit var account: Intent
    private lateinit var overview: SelfDirectedOverviewActivity

    /** Logs the customer in; the accounts tab's row of the investment account gives its overview's intent. */
    private fun login() {
        val state = backend.state()
        depot.productGroup = "INVESTMENTS"
        depot.positions += asml
        state.market += listOf(ahold, fund, bond)
        state.openAccount("1234567", depot)
        account = SettingsSteps.settingsTab(backend, bound = true, tab = 0).first.openAccount { it.contractNumber == depot.number }
        assertEquals(SelfDirectedOverviewActivity::class.java.name, account.component?.className)
    }

    /** The investment account's overview, opened (again) from its row, once it shows the depot's positions. */
    private fun overview(): SelfDirectedOverviewActivity {
        overview = Robolectric.buildActivity(SelfDirectedOverviewActivity::class.java, account).setup().get()
        await { overview.window.decorView.texts().any { "ASML Holding" in it } }
        return overview
    }

    /** The overview's orders, the overview left and opened again (its data is kept while it is open): the list, once it shows [name]. */
    private fun orders(name: String): OrderStatusListActivity {
        // what the flows before started (their ends) is no longer of interest
        while (shadowOf(overview).nextStartedActivity != null) continue
        overview.onBackPressed()
        overview().findViewById<View>(R.id.investment_message_button).performClick()
        idle()
        val orders = overview.next<OrderStatusListActivity>()
        await { orders.findViewById<ListView>(R.id.investments_orders_list).rows().any { name in it } }
        return orders
    }

    private fun ListView.rows() = adapter?.let { a -> (0 until a.count).flatMap { a.getView(it, null, this).texts() } }.orEmpty()

    /** The order flow's search (the overview starts it; the customer logged in first unless already) for [query] among the instruments of
     *  the type the search's type list gives with [type]. */
    private fun search(query: String, type: Int? = null): SecuritySearchActivity {
        if (!::account.isInitialized) login()
        val overview = overview()
        overview.findViewById<View>(R.id.selfdirected_instruments_search_button).performClick()
        idle()
        val search = overview.next<SecurityOrderFlowActivity>().next<SecuritySearchActivity>()
        if (type != null) {
            search.findViewById<View>(R.id.security_type_frame).performClick()
            idle()
            search.pick<SecuritySearchListActivity> { findViewById<View>(type).performClick() }
        }
        search.findViewById<EditText>(R.id.search_edit_text).setText(query)
        search.findViewById<View>(R.id.search_button).performClick()
        idle()
        return search
    }

    /** The details of [name] among the [results] of [search], its buy button pressed. */
    private fun pressBuy(search: Activity, name: String, results: ListView = search.findViewById(R.id.search_results_list)): SecurityDetailsActivity {
        await { results.adapter?.count ?: 0 > 0 }
        // An ISIN that finds one instrument opens its details by itself; a name lists those found.
        idle()
        if (shadowOf(search).peekNextStartedActivity() == null) results.tap { _, row -> name in row.texts() }
        val details = search.next<SecurityDetailsActivity>()
        // the buttons come with the quote, in the details' footer
        val buy = { details.findViewById<ViewGroup>(R.id.security_details_footer_container).findViewById<View>(R.id.investment_detail_buy_button) }
        await { buy()?.isEnabled == true }
        buy().performClick()
        idle()
        return details
    }

    /** The order form for [quantity] shares of the stock found by [query] at [limit], sent. */
    private fun orderForm(query: String, quantity: String, limit: String): CreateStockOrderActivity {
        val form = pressBuy(search(query), "Ahold Delhaize").next<CreateStockOrderActivity>()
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
        assertTrue(summary.window.decorView.texts().toString(), "Ahold Delhaize" in summary.window.decorView.texts())
        assertTrue(depot.orders.none { it.signed })
        summary.findViewById<View>(R.id.order_summary_next).performClick()
        idle()
        SettingsSteps.sign(summary)
        await { depot.orders.any { it.signed } }
        val order = depot.orders.single()
        assertEquals(listOf(ahold, "BUY", "20", "31", "CURRENT", true), listOf(order.instrument, order.side, order.quantity, order.limit, order.status, order.signed))
        orders("Ahold Delhaize")
    }

    /** A buy at best (the form's second choice), its amount typed and emptied first (the form's own message, nothing sent): its summary
     *  shows it at best, and the bank has it without a limit. */
    @Test
    fun buyAtBestIsSummarised() {
        val form = pressBuy(search("ahold"), "Ahold Delhaize").next<CreateStockOrderActivity>()
        form.findViewById<LayoutRadioGroup>(R.id.investments_radio_group).setCheckedPosition(1)
        val amount = form.findViewById<EditText>(R.id.investments_amount_input_field)
        amount.setText("5")
        amount.setText("")
        form.findViewById<View>(R.id.create_order_next).performClick()
        idle()
        assertEquals(form.getString(R.string.investments_dialog_orderFormAmountMissing), form.dialogMessage())
        assertTrue(depot.orders.isEmpty())
        amount.setText("20")
        form.findViewById<View>(R.id.create_order_next).performClick()
        idle()
        val summary = form.next<OrderSummaryActivity>()
        await { "Ahold Delhaize" in summary.window.decorView.texts() }
        assertTrue(summary.window.decorView.texts().toString(), summary.getString(R.string.investments_label_orderFormBestens) in summary.window.decorView.texts())
        assertEquals(listOf("20", null), depot.orders.single().let { listOf(it.quantity, it.limit) })
    }

    /** A stock the account holds, searched by its name once the customer, having seen the account's overview, logged in again (the new
     *  session loads the holdings of the investment accounts): its row among those found and its details show it as owned. */
    @Test
    fun heldStockIsShownOwned() {
        backend.state().market += asml
        login()
        overview()
        ActivationSteps.logIn(backend.state().boundDevices.values.single().toolId, "13579")
        val search = search("asml")
        val results = search.findViewById<ListView>(R.id.search_results_list)
        await { results.adapter?.count ?: 0 > 0 }
        assertEquals(View.VISIBLE, results.adapter.getView(0, null, results).findViewById<View>(R.id.investments_owned_security_indicator).visibility)
        val details = pressBuy(search, "ASML Holding")
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.investments_owned_security_indicator).visibility)
    }

    /** A fund chosen in the search's type list, bought by parts (none given: the form's own message): its summary, signed with the PIN; the
     *  bank lists the open order. */
    @Test
    fun fundBuyIsSignedAndListed() {
        val form = pressBuy(search("robeco", R.id.security_type_item_fund), "Robeco Global").next<CreateFundOrderActivity>()
        form.findViewById<View>(R.id.create_order_next).performClick()
        idle()
        assertEquals(form.getString(R.string.investments_dialog_orderFormQuantityMissing), form.dialogMessage())
        form.findViewById<EditText>(R.id.investments_fund_order_quantity_input).setText("10")
        form.findViewById<View>(R.id.create_order_next).performClick()
        idle()
        val summary = form.next<OrderSummaryActivity>()
        await { "Robeco Global" in summary.window.decorView.texts() }
        summary.findViewById<View>(R.id.order_summary_next).performClick()
        idle()
        SettingsSteps.sign(summary)
        await { depot.orders.any { it.signed } }
        val order = depot.orders.single()
        assertEquals(listOf(fund, "BUY", "10", null, true), listOf(order.instrument, order.side, order.quantity, order.limit, order.parts))
        orders("Robeco Global")
    }

    /** A bond chosen in the search's type list, bought with a limit: its summary, signed with the PIN; the bank lists the open order. */
    @Test
    fun bondBuyIsSignedAndListed() {
        val form = pressBuy(search("dsl", R.id.security_type_item_bond), "DSL 0.25 2025").next<CreateBondOrderActivity>()
        form.findViewById<EditText>(R.id.investments_amount_input_field).setText("5")
        form.findViewById<ViewGroup>(R.id.investments_radio_group_container).findViewById<EditText>(R.id.investments_price_limit_input_field).setText("101")
        form.findViewById<View>(R.id.create_order_next).performClick()
        idle()
        val summary = form.next<OrderSummaryActivity>()
        await { "DSL 0.25 2025" in summary.window.decorView.texts() }
        summary.findViewById<View>(R.id.order_summary_next).performClick()
        idle()
        SettingsSteps.sign(summary)
        await { depot.orders.any { it.signed } }
        val order = depot.orders.single()
        assertEquals(listOf(bond, "BUY", "5", "101"), listOf(order.instrument, order.side, order.quantity, order.limit))
        orders("DSL 0.25 2025")
    }

    /** A call option of the series found by its underlying's name, bought to open with a limit: its summary, signed with the PIN; the bank
     *  lists the open order. */
    @Test
    fun optionBuyIsSignedAndListed() {
        depot.optionTrading = true
        val call = BackendState.Position("AS700C", "", "ASML C 700", "OPTION", "0", "12.00", "11.50", "0")
        call.underlying = asml
        call.callPut = "CALL"
        call.expiry = LocalDate.now().plusMonths(2)
        call.strike = BigDecimal("700")
        backend.state().market += call
        val search = search("asml", R.id.security_type_item_option)
        val series = search.findViewById<ListView>(R.id.option_series_listview)
        await { series.adapter?.count ?: 0 > 1 }
        series.tap { _, row -> "ASML Holding" in row.texts() }
        val options = search.next<OptionsSearchActivity>()
        options.findViewById<View>(R.id.option_search_button).performClick()
        idle()
        val form = pressBuy(options, "ASML C 700", options.findViewById(R.id.search_options_results_list)).next<CreateOptionOrderActivity>()
        form.findViewById<EditText>(R.id.investments_amount_input_field).setText("2")
        form.findViewById<ViewGroup>(R.id.investments_radio_group_container).findViewById<EditText>(R.id.investments_price_limit_input_field).setText("12")
        form.findViewById<View>(R.id.create_order_next).performClick()
        idle()
        val summary = form.next<OrderSummaryActivity>()
        await { "ASML C 700" in summary.window.decorView.texts() }
        summary.findViewById<View>(R.id.order_summary_next).performClick()
        idle()
        SettingsSteps.sign(summary)
        await { depot.orders.any { it.signed } }
        val order = depot.orders.single()
        assertEquals(listOf(call, "BUY", "2", "12", "OPEN"), listOf(order.instrument, order.side, order.quantity, order.limit, order.openClose))
        orders("ASML C 700")
    }

    /** An open order's details cancel it, signed with the PIN: the bank cancels it. */
    @Test
    fun openOrderIsCancelled() {
        val order = BackendState.Order(asml, "SELL", "5", "620.00", "CURRENT")
        depot.orders += order
        login()
        overview()
        val orders = orders("ASML Holding")
        orders.findViewById<ListView>(R.id.investments_orders_list).tap { _, row -> "ASML Holding" in row.texts() }
        val details = orders.next<OrderStatusDetailsActivity>()
        details.findViewById<View>(R.id.investments_orderstatus_details_cancelorder).performClick()
        idle()
        ((details.supportFragmentManager.findFragmentByTag(ButtonDialogFragment::class.java.name) as ButtonDialogFragment).dialog as AlertDialog)
            .getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        SettingsSteps.sign(details)
        await { order.status != "CURRENT" }
        assertEquals("ANNULMENT_CONFIRMATION", order.status)
    }

    /** A buy over the cash the account has (20 x 60 > 1000): the bank refuses it, the form shows the error and no order is made. */
    @Test
    fun buyOverTheAvailableAmountIsRefused() {
        val form = orderForm("NL0011794037", "20", "60")
        await { form.supportFragmentManager.findFragmentByTag("ERROR_FRAGMENT_TAG") != null }
        val shown = form.supportFragmentManager.findFragmentByTag("ERROR_FRAGMENT_TAG")!!.requireArguments().getParcelable<ErrorData>("ERROR_INFO_KEY")!!.message
        assertEquals(KoinContextHandler.get().get<StringProvider>().getString("INSUFFICIENT_FUNDS"), shown)
        assertTrue(depot.orders.isEmpty())
    }
}
