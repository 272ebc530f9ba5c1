/*
 * Drives the address book screens under Robolectric against a stub backend on port 8480, which is
 * started once for the class and shared by both tests. Each test builds the overview through the
 * settings tab after seeding two payees for customer 1234567. It follows each screen started for a
 * result by building the next activity from the recorded intent. Results are handed back by hand
 * with receiveResult, innermost screen first, and only then does the overview's list change.
 */
package com.calrinor.nl.mobile.payments.payment

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backendstub.BackendServer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.addressbook.details.AddressBookDetailsActivity
import com.calrinor.nl.mobile.payments.modules.addressbook.overview.AddressBookOverviewActivity
import com.calrinor.nl.mobile.payments.modules.addressbook.search.AddressBookSearchActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.open
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The address book from the settings tab: its payees listed, searched, changed and deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class AddressBookTest {

    companion object {
        /**
         * One server for both tests: its state outlives a test, so overview() resets the payees
         * before seeding.
         */
        private val backend = BackendServer(8480)

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    /**
     * Each test's application starts Koin again; stopping it here lets the next start find no
     * context left running.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * getValue throws rather than giving null when the customer has no entry; tests index it in
     * the order the backend keeps, Landlord before Gym as seeded.
     */
    private fun payees() = backend.state().payees.getValue("1234567")

    /** The screen this one started for a result, open, and the intent it was started with. */
    private inline fun <reified T : Activity> Activity.opened(): Pair<T, Intent> {
        // Reads the start this activity recorded; a second call on the same activity reads the
        // start after it, not this one again.
        val intent = shadowOf(this).nextStartedActivityForResult.intent
        assertEquals(T::class.java.name, intent.component?.className)
        // The intent is returned as well so the caller can pass it to receiveResult, which matches
        // the result to its request.
        return Robolectric.buildActivity(T::class.java, intent).setup().get().also { idle() } to intent
    }

    /**
     * Polls at most 50 times, 100 ms apart (about five seconds), and returns quietly if the screen
     * never finishes; the backend assertions after it catch that case.
     */
    private fun Activity.finished() = repeat(50) { if (!isFinishing) { Thread.sleep(100); idle() } }

    /**
     * Builds a fresh row view for each position; rows without a contact_alias view are dropped, so
     * list positions and indexes in this list can differ.
     */
    private fun ListView.aliases() = (0 until adapter.count).mapNotNull { adapter.getView(it, null, this).findViewById<TextView>(R.id.contact_alias)?.text?.toString() }

    /**
     * The cast fails when no ButtonDialogFragment is showing, which makes a missing dialog fail
     * the test here.
     */
    private fun FragmentActivity.dialog() =
        (supportFragmentManager.findFragmentByTag(ButtonDialogFragment::class.java.name) as ButtonDialogFragment).dialog as AlertDialog

    /** The address book row of the settings tab opens the overview of the customer's two payees. */
    private fun overview(): AddressBookOverviewActivity {
        // Clearing first leaves exactly these two payees, whatever the previous test changed or
        // deleted.
        backend.state().payees.clear()
        backend.state().addPayee("1234567", "NL20INGB0001234567", "P. de Vries", "Landlord", "Rent")
        backend.state().addPayee("1234567", "NL91ABNA0417164300", "Sportschool B.V.", "Gym", null)
        val (dashboard, _) = SettingsSteps.settingsTab(backend)
        return Robolectric.buildActivity(AddressBookOverviewActivity::class.java, dashboard.open(R.id.settings_accounts_list, R.string.profile_addressbook_title)).setup().get().also { idle() }
    }

    /** A payee found by its name in the search, its alias and description changed: stored by the backend and shown in the list. */
    @Test
    fun payeeIsFoundAndChanged() {
        val overview = overview()
        val list = overview.findViewById<ListView>(R.id.address_book_list)
        // The list shows Gym before Landlord although the backend received them the other way
        // round.
        assertEquals(listOf("Gym", "Landlord"), list.aliases())
        overview.findViewById<View>(R.id.header_bar_detailed_primary_button).performClick()
        val (search, searching) = overview.opened<AddressBookSearchActivity>()
        search.findViewById<EditText>(R.id.address_book_search).setText("vries")
        idle()
        val results = search.findViewById<ListView>(R.id.address_book_list)
        assertEquals(listOf("Landlord"), results.aliases())
        // The search left only Landlord, so position 0 is that payee.
        results.performItemClick(null, 0, 0)
        val (details, editing) = search.opened<AddressBookDetailsActivity>()
        details.findViewById<EditText>(R.id.contact_alias).setText("Home")
        details.findViewById<EditText>(R.id.contact_description).setText("Rent May")
        details.findViewById<View>(R.id.contact_button_save).performClick()
        details.finished()
        // The description field is stored as the payee's remittanceInfo.
        assertEquals(listOf("Home", "Rent May"), payees()[0].let { listOf(it.alias, it.remittanceInfo) })
        // The details result goes to the search before the search's result reaches the overview,
        // in the order the screens would close.
        shadowOf(search).receiveResult(editing, shadowOf(details).resultCode, shadowOf(details).resultIntent)
        shadowOf(overview).receiveResult(searching, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        idle()
        assertEquals(listOf("Gym", "Home"), list.aliases())
    }

    /** An alias of one letter is refused with the code's own message; the delete button, confirmed, deletes the payee. */
    @Test
    fun shortAliasIsRefusedAndPayeeDeleted() {
        val overview = overview()
        val list = overview.findViewById<ListView>(R.id.address_book_list)
        // Position 1 opens Gym: deleting it leaves Landlord, so the row before it carries no alias
        // and aliases() skips it.
        list.performItemClick(null, 1, 0)
        val (details, editing) = overview.opened<AddressBookDetailsActivity>()
        details.findViewById<EditText>(R.id.contact_alias).setText("G")
        details.findViewById<View>(R.id.contact_button_save).performClick()
        idle()
        assertEquals(details.getString(R.string.profile_dialog_enterAddressbookAlias), details.dialog().findViewById<TextView>(android.R.id.message).text.toString())
        details.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Dismissing the message leaves the backend's alias unchanged: the one-letter alias was
        // never sent.
        assertEquals("Gym", payees()[1].alias)
        // On the details screen this header button deletes; its confirmation is found by the same
        // dialog tag.
        details.findViewById<View>(R.id.header_bar_detailed_primary_button).performClick()
        idle()
        details.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        details.finished()
        assertEquals(listOf("Landlord"), payees().map { it.alias })
        // Only this returned result makes the overview reload its list.
        shadowOf(overview).receiveResult(editing, shadowOf(details).resultCode, shadowOf(details).resultIntent)
        idle()
        assertEquals(listOf("Landlord"), list.aliases())
    }
}
