/*
 * Drives an account's screens against a backend seeded once for the whole class. The seed is a
 * current account holding two bookings and a savings account with accrued interest. The tests log
 * in through SettingsSteps, tap their way from the accounts tab into an account, and build each
 * started activity from its Intent by hand. They then check the drawn texts and the requests the
 * backend received. The shadow PdfWriter replaces PdfDocument, so that sharing a transaction
 * yields real PDF bytes. Koin is stopped after each test.
 */
package com.calrinor.nl.mobile.payments.accounts

import com.calrinor.nl.mobile.payments.settings.SettingsSteps.rowViews
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.openAccount
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.tap
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.texts
import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.await
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import android.widget.TextSwitcher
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
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import util.amountsearch.SearchAmountDialogFragment
import util.amountsearch.SearchDateDialogFragment
import android.app.DatePickerDialog
import android.content.DialogInterface
import org.robolectric.shadows.ShadowDialog
import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.OutputStream
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.preview.ui.activity.MutationDetailsPdfPreviewActivity
import util.manager.AccountStore
import com.calrinor.nl.mobile.payments.modules.accounts.ui.activity.AccountDetailsContainerActivity
import com.calrinor.nl.mobile.payments.modules.accounts.ui.activity.AccountDetailsMenuActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DashboardMainActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import org.junit.After
import org.junit.Rule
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
@Config(application = TestAbnApplication::class, shadows = [AccountTransactionsTest.PdfWriter::class])
class AccountTransactionsTest {

    /** The platform's PDF writer, which Robolectric lacks (a stand-in): the page is drawn on a bitmap, and the document is written as a one-page PDF showing it. */
    @Implements(PdfDocument::class)
    class PdfWriter {
        /**
         * Holds only the most recent page. Each startPage replaces it, and writeTo before any
         * startPage throws because the property is uninitialized.
         */
        private lateinit var page: Bitmap

        @Implementation
        fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
            page = Bitmap.createBitmap(info.pageWidth, info.pageHeight, Bitmap.Config.ARGB_8888)
            // Unsafe.allocateInstance creates a Page without running its constructor. The page's
            // canvas and info are then set by reflection, so that drawing on the returned page
            // paints the bitmap.
            val unsafe = ReflectionHelpers.getStaticField<Any>(Class.forName("sun.misc.Unsafe"), "theUnsafe")
            return ReflectionHelpers.callInstanceMethod<PdfDocument.Page>(unsafe, "allocateInstance", ClassParameter.from(Class::class.java, PdfDocument.Page::class.java))
                .also { ReflectionHelpers.setField(it, "mCanvas", Canvas(page)); ReflectionHelpers.setField(it, "mPageInfo", info) }
        }

        @Implementation
        fun finishPage(page: PdfDocument.Page) = Unit

        @Implementation
        fun writeTo(out: OutputStream) {
            val (w, h) = page.width to page.height
            // Each ARGB pixel becomes three bytes, red, green and blue, and alpha is dropped. For
            // example, 0xFF336699 gives 0x33, 0x66, 0x99, so a w×h page gives w*h*3 bytes,
            // matching the image's /Length.
            val rgb = IntArray(w * h).also { page.getPixels(it, 0, w, 0, 0, w, h) }.flatMap { listOf((it shr 16).toByte(), (it shr 8).toByte(), it.toByte()) }.toByteArray()
            // Scales the image, which PDF draws as a unit square, up to the full w×h media box.
            val draw = "q $w 0 0 $h 0 0 cm /Im0 Do Q"
            val objects = listOf("<< /Type /Catalog /Pages 2 0 R >>".toByteArray(), "<< /Type /Pages /Kids [3 0 R] /Count 1 >>".toByteArray(),
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 $w $h] /Resources << /XObject << /Im0 5 0 R >> >> /Contents 4 0 R >>".toByteArray(),
                "<< /Length ${draw.length} >>\nstream\n$draw\nendstream".toByteArray(),
                "<< /Type /XObject /Subtype /Image /Width $w /Height $h /ColorSpace /DeviceRGB /BitsPerComponent 8 /Length ${rgb.size} >>\nstream\n".toByteArray() + rgb + "\nendstream".toByteArray())
            val pdf = java.io.ByteArrayOutputStream().apply { write("%PDF-1.4\n".toByteArray()) }
            // Records each object's starting byte offset before writing it. The first offset is 9,
            // the length of the header line.
            val offsets = objects.mapIndexed { i, body -> pdf.size().also { pdf.write("${i + 1} 0 obj\n".toByteArray() + body + "\nendobj\n".toByteArray()) } }
            val xref = pdf.size()
            // The table lists object 0 as free and then objects 1 to 5, hence '0 6' and /Size 6.
            // Each entry is padded to the fixed 20 bytes that a PDF cross-reference entry takes.
            pdf.write(("xref\n0 6\n0000000000 65535 f \n" + offsets.joinToString("") { "%010d 00000 n \n".format(it) } +
                "trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n").toByteArray())
            out.write(pdf.toByteArray())
        }
    }

    companion object {
        private const val CUSTOMER = "1234567"
        private const val IBAN = "NL01ABNA0501234567"
        private const val SAVINGS_IBAN = "NL04ABNA0509876543"
        /**
         * Shared by every test in the class: it is seeded once, and each test's changes to its
         * state stay visible to later tests unless undone.
         */
        private val backend = BackendServer(8480)

        @BeforeClass @JvmStatic fun startBackend() {
            backend.start()
            val account = BackendState.Account(5012345678L, IBAN, "Current account", "J. Jansen", BigDecimal("1000.00"))
            backend.state().openAccount(CUSTOMER, account)
            // Bookings on 1 and 14 December 2026 for 650.00 and 12.50. The search and filter tests
            // rely on these dates and amounts to tell the two apart.
            account.book(BackendState.Mutation("NL02ABNA0123456789", "Verhuur B.V.", BigDecimal("-650.00"), "Huur december", "20261201"))
            account.book(BackendState.Mutation("NL03ABNA0987654321", "Bakkerij de Korst", BigDecimal("-12.50"), "Brood en koek", "20261214"))
            backend.state().openAccount(CUSTOMER, BackendState.Account(5098765432L, SAVINGS_IBAN, "Savings account", "J. Jansen", BigDecimal("5000.00"))
                .apply { productGroup = "VARIABLE_SAVINGS_TOR_FLAT"; accruedInterest = BigDecimal("17.35") })
        }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    /** The date filter's calendars on a Dutch phone. */
    @get:Rule val dutchPhone = SettingsSteps.DutchPhone()

    /**
     * Each test's application starts Koin, which refuses to start while it is already running, so
     * it is stopped before the next test.
     */
    @After
    fun tearDown() = stopKoin()

    /** A logged-in dashboard on its accounts tab, as SettingsSteps sets it up. */
    private fun dashboardAfterLogin(): DashboardMainActivity = SettingsSteps.settingsTab(backend, tab = 0).first

    /** Clicks the list's first row whose item passes the test, as a tap would; gives the activity the click started. */
    private fun FragmentActivity.tapRow(list: ListView, pick: (Any?, View) -> Boolean): android.content.Intent {
        list.tap(pick)
        // Null when the click started nothing.
        return shadowOf(this).nextStartedActivity
    }

    /** Taps the account's row in the dashboard's accounts overview and opens the screen it starts. */
    private fun accountScreen(iban: String = IBAN, sessionEnded: Boolean = false): AccountDetailsContainerActivity {
        val dashboard = dashboardAfterLogin()
        // Sessions are cleared after login, so the account opening that follows reaches the
        // backend with a session it no longer holds.
        if (sessionEnded) backend.state().sessions.clear()
        val accountIntent = dashboard.openAccount { it.contractIban == iban }
        assertEquals(AccountDetailsContainerActivity::class.java.name, accountIntent.component?.className)
        // Idles once after setup so that the screen's first load has run before callers read its
        // views.
        return Robolectric.buildActivity(AccountDetailsContainerActivity::class.java, accountIntent).setup().get().also { idle() }
    }

    /** Taps the bakery's transaction in the account's list and opens the details screen it starts. */
    private fun transactionDetails(account: AccountDetailsContainerActivity): MutationDetailsActivity {
        val detailsIntent = account.tapRow(account.findViewById(R.id.mutations_list)) { _, row -> "Bakkerij de Korst" in row.texts() }
        assertEquals(MutationDetailsActivity::class.java.name, detailsIntent.component?.className)
        return Robolectric.buildActivity(MutationDetailsActivity::class.java, detailsIntent).setup().get().also { idle() }
    }

    /** The accounts tab draws a row for each of the two accounts, with its balance. */
    @Test
    fun accountsTabDrawsBothAccountRows() {
        val list = dashboardAfterLogin().supportFragmentManager.findFragmentByTag("accounts_overview_fragment")!!.requireView().findViewById<ListView>(R.id.accounts_list)
        // Counts only rows that have height and whose balance switcher currently displays a text
        // starting with '€', so a row still waiting for its balance is left out.
        fun drawn() = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.height > 0 }
            .filter { row -> (row.findViewById<TextSwitcher>(R.id.account_balance)?.currentView as? TextView)?.text?.startsWith("€") == true }
            .mapNotNull { row -> row.texts().firstOrNull { it.endsWith(" account") } }
        // The balances arrive asynchronously, so this polls until both rows are drawn, in this
        // order, before asserting.
        SettingsSteps.await { drawn() == listOf("Current account", "Savings account") }
        assertEquals(listOf("Current account", "Savings account"), drawn())
    }

    @Test
    fun accountRowOpensItsTransactionsAndOneTransactionsDetails() {
        val account = accountScreen()
        val list = account.findViewById<ListView>(R.id.mutations_list)
        // Rows are made through the adapter rather than read from the list's children, so rows
        // outside the visible area count too.
        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list).texts() }
        assertTrue(rows.toString(), rows.any { "Bakkerij de Korst" in it } && rows.any { "Verhuur B.V." in it })
        assertTrue(backend.requests().toString(), backend.requests().any { it.startsWith("GET /mutations/$IBAN") })

        val shown = transactionDetails(account).window.decorView.texts()
        // Either decimal separator is accepted, since the amount's format depends on the locale.
        assertTrue(shown.toString(), "Bakkerij de Korst" in shown && shown.any { it.contains("12,50") || it.contains("12.50") })
    }

    /** The account menu's self-service item opens the account's actions; stopping paper statements is offered while the customer gets them, and continues on the website. */
    @Test
    fun accountMenuOpensSelfServiceWithPaperStatements() {
        // Set before login so that the backend reports paper statements for this customer when the
        // self-service screen loads.
        backend.state().outputSettings[CUSTOMER] = mutableListOf("PAPER_STATEMENTS")
        val account = accountScreen()
        account.findViewById<View>(R.id.header_bar_detailed_primary_button).performClick()
        // The menu is started for a result. Its result is handed back to the account screen
        // further down, and only then does the account screen start self-service.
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
        val rows = list.rowViews()
        // Removed as soon as the rows are built, since the shared backend would otherwise report
        // paper statements to later tests.
        backend.state().outputSettings.remove(CUSTOMER)
        val stop = screen.getString(R.string.selfService_label_cancelPaperStatements_title)
        assertTrue(rows.map { it.texts() }.toString(), rows.any { stop in it.texts() })

        // The profile holds the bank's key prefix of the paper statements page, as the login stores it.
        KoinJavaComponent.get(AccountStore::class.java).selectedAccount.postalCode = "SSO_STOP_PAPER_STATEMENTS"
        val browser = ComponentName("com.android.browser", "Browser")
        // Registers an activity that handles VIEW for http, so that the website link resolves in
        // Robolectric's package manager and is recorded as started.
        shadowOf(screen.packageManager).apply { addActivityIfNotPresent(browser); addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("http") }) }
        rows.first { stop in it.texts() }.findViewById<View>(R.id.action_title).performClick()
        idle()
        val web = shadowOf(screen).nextStartedActivity
        assertTrue(web.toString(), web.dataString!!.startsWith(backend.baseUrl() + "paperstatements"))
    }

    /** A transaction's share action opens its PDF preview; sharing writes the PDF and offers it to other apps through the FileProvider. */
    @Test
    fun transactionDetailsShareItsPdf() {
        val details = transactionDetails(accountScreen())
        details.findViewById<View>(R.id.mutation_middle_button).performClick()
        idle()
        val preview = Robolectric.buildActivity(MutationDetailsPdfPreviewActivity::class.java, shadowOf(details).nextStartedActivity).setup().get().also { idle() }
        val shown = preview.window.decorView.texts()
        // The counterparty's account number is shown in groups of four characters.
        assertTrue(shown.toString(), "NL03 ABNA 0987 6543 21" in shown && shown.any { it.contains("12,50") })

        preview.findViewById<View>(R.id.headbar_right_icon).performClick()
        val asked = shadowOf(preview).lastRequestedPermission
        // Grants the request the share icon made, using its own request code, as the system would
        // answer it.
        preview.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        // The started activity carries the actual share Intent inside EXTRA_INTENT, in the way a
        // chooser wraps it.
        val share = shadowOf(preview).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val pdf = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("application/pdf", share.type)
        assertEquals("com.calrinor.nl.mobile.payments.provider", pdf.authority)
        val head = java.io.File(preview.filesDir, "temporary/" + pdf.lastPathSegment).readBytes().take(5).toByteArray()
        // These are the first bytes that PdfWriter.writeTo writes, so a match shows that the
        // shadow produced the shared file.
        assertEquals("%PDF-", String(head))
    }

    /** The account screen's search button opens the transaction search. */
    private fun searchScreen(): MutationsOverviewSearchActivity {
        val account = accountScreen()
        account.findViewById<View>(R.id.mutations_options_button).performClick()
        return Robolectric.buildActivity(MutationsOverviewSearchActivity::class.java, shadowOf(account).nextStartedActivity).setup().get().also { idle() }
    }

    private fun MutationsOverviewSearchActivity.results() = findViewById<RecyclerView>(R.id.searched_mut_rv).rowViews().map { it.texts() }

    /** The account's search button opens the search; a text search lists only the transactions the backend finds for it. */
    @Test
    fun searchButtonFindsTransactionsByText() {
        val search = searchScreen()
        // Passing true submits the query, just as pressing search would, rather than only changing
        // the text.
        search.findViewById<SearchView>(R.id.searchView).setQuery("korst", true)
        idle()
        val rows = search.results()
        assertTrue(rows.toString(), rows.any { "Bakkerij de Korst" in it } && rows.none { "Verhuur B.V." in it })
        assertTrue(backend.requests().toString(), backend.requests().any { it.startsWith("GET /mutations/$IBAN") && "searchText=korst" in it })
    }

    /** The amount filter refuses a range whose upper amount is below its lower one with the code's message; a valid range lists only the transactions within it. */
    @Test
    fun amountSearchChecksItsRange() {
        val search = searchScreen()
        search.findViewById<View>(R.id.search_mutations_chip_amount_container).performClick()
        idle(5)
        // The sheet is a child of the search screen's single top-level fragment, so it is found
        // one fragment manager down.
        val sheet = search.supportFragmentManager.fragments.single().childFragmentManager.fragments.filterIsInstance<SearchAmountDialogFragment>().single().requireView()
        sheet.findViewById<EditText>(R.id.amount_field_from).setText("100")
        sheet.findViewById<EditText>(R.id.amount_field_to).setText("10")
        sheet.findViewById<View>(R.id.primarySheetPrimaryButton).performClick()
        idle(5)
        // With 100 as the lower amount and 10 as the upper, the error is set on the upper field.
        assertEquals(search.getString(R.string.searchMutations_amountSheet_inputTo_error), sheet.findViewById<TextInputLayout>(R.id.amount_field_to_container).error)

        sheet.findViewById<EditText>(R.id.amount_field_from).setText("10")
        sheet.findViewById<EditText>(R.id.amount_field_to).setText("100")
        idle(5)
        sheet.findViewById<View>(R.id.primarySheetPrimaryButton).performClick()
        idle()
        val rows = search.results()
        // 12.50 lies within 10 to 100 and 650.00 does not, so only the bakery remains.
        assertTrue(rows.toString(), rows.any { "Bakkerij de Korst" in it } && rows.none { "Verhuur B.V." in it })
    }

    /** The date filter's own range, picked in its calendars on a Dutch phone, lists only the transactions booked within it. */
    @Test
    fun dateSearchFindsTransactionsInTheRange() {
        val search = searchScreen()
        search.findViewById<View>(R.id.search_mutations_chip_date_container).performClick()
        idle(5)
        val sheet = search.supportFragmentManager.fragments.single().childFragmentManager.fragments.filterIsInstance<SearchDateDialogFragment>().single().requireView()
        for ((field, day) in listOf(R.id.date_field_from to 10, R.id.date_field_to to 15)) {
            sheet.findViewById<View>(field).performClick()
            (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2026, 11, day); onClick(this, DialogInterface.BUTTON_POSITIVE) }
            idle(5)
        }
        sheet.findViewById<View>(R.id.primarySheetPrimaryButton).performClick()
        // Filtered results arrive asynchronously, so this polls until the bakery shows.
        SettingsSteps.await { search.results().any { "Bakkerij de Korst" in it } }
        val rows = search.results()
        assertTrue(rows.toString(), rows.any { "Bakkerij de Korst" in it } && rows.none { "Verhuur B.V." in it })
        assertTrue(backend.requests().toString(), backend.requests().any { it.startsWith("GET /mutations/$IBAN") && "bookDateFrom" in it })
    }

    /** Tapping a transaction's logo opens the visual search: the account's transactions with that counterparty. */
    @Test
    fun logoOpensTransactionsWithTheSameCounterparty() {
        val account = accountScreen()
        val list = account.findViewById<ListView>(R.id.mutations_list)
        // Takes the bakery's row as the adapter builds it, so the logo belongs to that transaction
        // even when the row is not drawn.
        val row = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }.first { "Bakkerij de Korst" in it.texts() }
        row.findViewById<View>(R.id.mutation_logo).performClick()
        idle(10)
        // The logo starts the visual search for a result, so its Intent is read from the
        // for-result record rather than from nextStartedActivity.
        val search = Robolectric.buildActivity(MutationsVisualSearchOverviewActivity::class.java, shadowOf(account).nextStartedActivityForResult.intent).setup().get().also { idle() }
        val results = search.findViewById<ListView>(R.id.mutations_result_list)
        val rows = (0 until results.adapter.count).map { results.adapter.getView(it, null, results).texts() }
        assertTrue(rows.toString(), rows.any { "Bakkerij de Korst" in it } && rows.none { "Verhuur B.V." in it })
    }

    /** A savings account's screen shows the interest accrued at the backend; its interest row opens the account's sheet with that interest. */
    @Test
    fun savingsAccountShowsAccruedInterest() {
        val account = accountScreen(SAVINGS_IBAN)
        val shown = account.window.decorView.texts()
        // 17.35 is the accrued interest seeded for this account at the backend.
        assertTrue(shown.toString(), shown.any { it.contains("17,35") || it.contains("17.35") })
        account.findViewById<View>(R.id.mutations_accrued_interest_container).performClick()
        // The lambda looks the fragment and its view up again on every call, because the sheet is
        // added only after the click.
        val sheet = { account.supportFragmentManager.findFragmentByTag("AccruedInterestFragment")?.view?.findViewById<TextView>(R.id.account_interest_value) }
        await { sheet()?.isShown == true }
        assertTrue(sheet()!!.text.toString(), sheet()!!.isShown && sheet()!!.text.contains("17,35"))
    }

    /** Opening an account after the bank ended the session is refused: the app logs out to the login screen. */
    @Test
    fun endedSessionLeadsBackToLogin() {
        val account = accountScreen(sessionEnded = true)
        // Each nextStartedActivity call removes one recorded start, so the sequence drains all of
        // them in order and ends at the first null.
        val started = generateSequence { shadowOf(account).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), SaldoLauncherActivity::class.java.name in started)
    }
}
