/*
 * Checks the settings screen that names, chooses and orders the accounts the home screen shows.
 * Each test opens two accounts for one customer, reaches the settings tab through SettingsSteps,
 * opens the accounts screen from its row and digs the ContractListAdapter out from under two
 * header-view wrappers. It then acts on the rows whose type is SELECTED, either directly or
 * through the drag view's interface, and reads the outcome from the customer's stored preferences:
 * "contractAliases" after a rename, "dashboardItems" after a save. Each stored id is "PA_"
 * followed by the account number.
 */
package com.calrinor.nl.mobile.payments.settings

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.HeaderViewListAdapter
import android.widget.TextView
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ContractsListDragContent.ContractWrapper.ContactWrapperType
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsAccountsActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsEditAccountActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.open
import com.eldevex.icelibs.ui.view.BrightListDragView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import util.adapter.ContractListAdapter
import java.math.BigDecimal

/** The accounts the home screen shows, as the settings tab lets the user name and choose them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class AccountsSettingsTest {

    /**
     * Started in the initializer: JUnit builds a new instance for each test, so each test gets a
     * fresh stub on port 8480, which tearDown stops before the next test binds the port.
     */
    private val backend = BackendServer(8480).start()

    @After
    fun tearDown() { backend.stop(); stopKoin() }

    /** Renaming an account stores its alias and the list shows it; hiding the other and saving stores the accounts the home screen shows. */
    @Test
    fun renamingAndHidingAnAccountIsStored() {
        // Both accounts go to the same customer, so both are listed and start as selected.
        backend.state().openAccount("1234567", BackendState.Account(5012345678L, "NL01ABNA0501234567", "Current account", "J. Jansen", BigDecimal("1250.75")))
        backend.state().openAccount("1234567", BackendState.Account(5087654321L, "NL02ABNA0508765432", "Savings account", "J. Jansen", BigDecimal("300.00")))
        // The pair gives the dashboard to open the screen from and the customer whose preferences
        // are checked.
        val (dashboard, customer) = SettingsSteps.settingsTab(backend)
        val screen = Robolectric.buildActivity(SettingsAccountsActivity::class.java, dashboard.open(R.id.settings_accounts_list, R.string.profile_customizeOverview_title)).setup().get()
        val list = screen.findViewById<BrightListDragView>(R.id.manage_contracts_list)
        // The adapter is set only after the accounts load, so the test waits for it.
        SettingsSteps.await { list.adapter != null }
        // Two HeaderViewListAdapter layers wrap the real adapter; the casts fail at once if that
        // nesting changes.
        val adapter = ((list.adapter as HeaderViewListAdapter).wrappedAdapter as HeaderViewListAdapter).wrappedAdapter as ContractListAdapter
        // Recomputed on each call, so it always reflects the adapter's current rows; with both
        // accounts selected it gives two positions.
        fun shown() = (0 until adapter.count).filter { adapter.getItem(it).type == ContactWrapperType.SELECTED }
        assertEquals(2, shown().size)

        // ListView positions count the header views, so the header count is added to the adapter
        // position; with one header, adapter position 0 is list position 1.
        list.performItemClick(null, list.headerViewsCount + shown()[0], 0)
        // Kept as a request for result, because its intent is needed below to hand the edit
        // screen's result back.
        val editing = shadowOf(screen).nextStartedActivityForResult
        val edit = Robolectric.buildActivity(SettingsEditAccountActivity::class.java, editing.intent).setup().get()
        edit.findViewById<EditText>(R.id.profile_name_input).setText("Household")
        edit.findViewById<View>(R.id.settings_edit_account_save).performClick()
        // The save runs asynchronously, so the test waits until the edit screen finishes.
        SettingsSteps.await { edit.isFinishing }
        // Robolectric does not pass results between separately built activities, so the edit
        // screen's result code and intent are delivered to the list screen by hand.
        shadowOf(screen).receiveResult(editing.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        assertEquals("Household", adapter.getView(shown()[0], null, list).findViewById<TextView>(R.id.contract_name).text.toString())
        // The alias is stored only for the renamed account, keyed by its stored id.
        assertEquals(mapOf("PA_5012345678" to "Household"), customer.preferences.getValue("contractAliases")["value"])

        // getView builds a fresh row for that position; a click on its checkmark container
        // unselects the second account.
        adapter.getView(shown()[1], null, list).findViewById<View>(R.id.contract_manage_item_checkmark_container).performClick()
        screen.findViewById<View>(R.id.manage_contracts_save_button).performClick()
        SettingsSteps.await { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // After the save only the first account's id is left in the stored dashboard items.
        assertEquals(listOf("PA_5012345678"), (customer.preferences.getValue("dashboardItems")["value"] as List<*>).map { (it as Map<*, *>)["id"] })
    }

    /** The drag view's drop of the second account on the first reorders them; saving stores the new order and the list shows it. */
    @Test
    fun draggingAnAccountUpStoresTheNewOrder() {
        backend.state().openAccount("1234567", BackendState.Account(5012345678L, "NL01ABNA0501234567", "Current account", "J. Jansen", BigDecimal("1250.75")))
        backend.state().openAccount("1234567", BackendState.Account(5087654321L, "NL02ABNA0508765432", "Savings account", "J. Jansen", BigDecimal("300.00")))
        val (dashboard, customer) = SettingsSteps.settingsTab(backend)
        val screen = Robolectric.buildActivity(SettingsAccountsActivity::class.java, dashboard.open(R.id.settings_accounts_list, R.string.profile_customizeOverview_title)).setup().get()
        val list = screen.findViewById<BrightListDragView>(R.id.manage_contracts_list)
        SettingsSteps.await { list.adapter != null }
        val adapter = ((list.adapter as HeaderViewListAdapter).wrappedAdapter as HeaderViewListAdapter).wrappedAdapter as ContractListAdapter
        // Gives the IBANs of the selected rows in adapter order, so the assertions can check their
        // order.
        fun shown() = (0 until adapter.count).filter { adapter.getItem(it).type == ContactWrapperType.SELECTED }.map { adapter.getItem(it).contract.contractIban }
        assertEquals(listOf("NL01ABNA0501234567", "NL02ABNA0508765432"), shown())

        // Only selected rows can be dragged, so this gives their adapter positions.
        val selected = (0 until adapter.count).filter { list.draggingInterface.canDragItem(it) }
        // Moving the row at selected[1] onto selected[0] turns the order [NL01…, NL02…] into
        // [NL02…, NL01…].
        list.draggingInterface.onItemMoved(selected[1], selected[0])
        assertEquals(listOf("NL02ABNA0508765432", "NL01ABNA0501234567"), shown())
        screen.findViewById<View>(R.id.manage_contracts_save_button).performClick()
        SettingsSteps.await { screen.isFinishing }
        // The saved dashboard items follow the new order, the savings account first.
        assertEquals(listOf("PA_5087654321", "PA_5012345678"), (customer.preferences.getValue("dashboardItems")["value"] as List<*>).map { (it as Map<*, *>)["id"] })
    }
}

