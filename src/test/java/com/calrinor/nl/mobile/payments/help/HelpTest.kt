/*
 * Robolectric tests of the help screens, each run against a fresh local backend stub. Before login
 * they start from the information page, and after login from the dashboard's help tab. The private
 * helpers move from screen to screen: next takes the intent the last screen started, checks its
 * target and builds that activity. firstRow and firstContact wait for a list to fill and lay it
 * out, so that its first row exists. Tests seed or remove backend content before opening a screen,
 * then assert on the shown texts and on the requests the stub recorded.
 */
package com.calrinor.nl.mobile.payments.help

import com.calrinor.nl.mobile.payments.activation.await
import android.Manifest
import android.app.Activity
import android.view.View
import android.content.pm.PackageManager
import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import android.content.Intent
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backendstub.BackendServer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.about.infoterms.infotermsdetails.InfoTermsDetailsActivity
import com.calrinor.nl.mobile.payments.modules.about.infoterms.infotermsoverview.InfoTermsOverviewActivity
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.answer.PathfinderAnswerActivity
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.list.PathfinderListActivity
import com.calrinor.nl.mobile.payments.modules.help.postlogin.shared.AskForHelp
import com.calrinor.nl.mobile.payments.modules.help.prelogin.FaqActivity
import com.calrinor.nl.mobile.payments.modules.mocca.list.screen.MoccaListActivity
import com.calrinor.nl.mobile.payments.modules.mocca.list.screen.MoccaNotLoggedInListActivity
import com.calrinor.nl.mobile.payments.modules.mocca.list.screen.MoccaSubListActivity
import com.calrinor.nl.mobile.payments.modules.mocca.bottomsheet.MoccaBottomSheetActivity
import com.calrinor.nl.mobile.payments.modules.deeplink.ui.activity.DeepLinkEntryActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.logIn
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.texts
import androidx.fragment.app.DialogFragment
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import util.network.CardService
import util.listener.LogoChangeListener
import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment
import com.calrinor.nl.emerald.widgets.title.EmeraldTitle
import com.calrinor.nl.emerald.widgets.title.EmeraldTitleLargerImage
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
import org.robolectric.shadows.ShadowLooper
import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode
import util.text2.Translations
import java.util.concurrent.TimeUnit

/** From the login screen's help button, the information page: its FAQ, terms and contact options; logged in, the help tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class, qualifiers = "en")
class HelpTest {

    private val backend = BackendServer(8480).start()

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }


    /**
     * Robolectric records started activities instead of launching them, and the intent is taken
     * from the shadow, which throws when nothing was started. After setup, the main looper runs
     * for a second so the new screen's startup work is done before it is returned.
     */
    private fun next(from: Activity, expected: Class<out Activity>): Activity {
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(expected.name, intent.component!!.className)
        return Robolectric.buildActivity(expected, intent).setup().get().also { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
    }

    /** The first row of the contact options, once the list is filled. */
    private fun firstContact(contact: Activity): View {
        // A list that is not yet inflated, or has no adapter, counts as empty. This works because
        // the elvis operator binds before the comparison.
        await { contact.findViewById<RecyclerView>(R.id.moccaSimpleRecyclerView)?.adapter?.itemCount ?: 0 > 0 }
        val rows = contact.findViewById<RecyclerView>(R.id.moccaSimpleRecyclerView)
        // Robolectric does no layout pass of its own. Without measure and layout the RecyclerView
        // binds no rows, and findViewHolderForAdapterPosition would give null.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        return rows.findViewHolderForAdapterPosition(0)!!.itemView
    }

    /** Chooses the row, CALL in the code's dialog, and allows the phone permission: the intent the dialer gets. */
    private fun callFrom(contact: Activity, row: View): Intent {
        row.performClick()
        ShadowLooper.idleMainLooper()
        // The row's click shows the dialog through a fragment transaction, so the looper is idled
        // first. The fragment is then found with its class name as the tag.
        val dialog = ((contact as FragmentActivity).supportFragmentManager.findFragmentByTag(ButtonDialogFragment::class.java.name) as ButtonDialogFragment).dialog as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // The call needs CALL_PHONE. The grant is handed in with PermissionCode.PHONE's ordinal as
        // the request code, after which the dial intent is the next started activity.
        contact.onRequestPermissionsResult(PermissionCode.PHONE.ordinal, arrayOf(Manifest.permission.CALL_PHONE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        return shadowOf(contact).nextStartedActivity
    }

    /** The first row of [rows] once it is filled and laid out. */
    private fun firstRow(rows: RecyclerView): View {
        await { rows.adapter?.itemCount ?: 0 > 0 }
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        return rows.findViewHolderForAdapterPosition(0)!!.itemView
    }

    @Test
    fun faqBeforeLoginShowsTheBanksAnswer() {
        val list = next(SettingsSteps.infoPageRow(0), FaqActivity::class.java).findViewById<ListView>(R.id.info_faq_list)
        // Row 1 is read below, so at least two entries must be listed.
        await { list.adapter?.count ?: 0 > 1 }
        // ListView children exist only after layout; without it, getChildAt(1) would be null.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals("Lost your card?", list.getChildAt(1).findViewById<TextView>(R.id.info_faq_question).text.toString())
        assertEquals(View.GONE, list.getChildAt(1).findViewById<View>(R.id.info_faq_answer_container).visibility)
        // Clicking the item expands its answer, and the list is laid out again so that the child
        // shows the new state.
        list.performItemClick(list.getChildAt(1), 1, 1)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById<View>(R.id.info_faq_answer_container).visibility)
        assertEquals("Block it in the app.", list.getChildAt(1).findViewById<TextView>(R.id.info_faq_answer).text.toString())
        // The FAQ comes from the bank's remote configuration, in the locale set by the en
        // qualifier.
        assertTrue(backend.requests().any { it.startsWith("GET /mobileremoteconfigurations/mobielbankieren/en/faqs.json") })
    }

    /** The logged-in dashboard's help tab, once the remote functionalities bundle names the help tree's tcm id. */
    private fun helpTab(): Activity {
        val configuration = KoinContextHandler.get().get<Translations>().apply { reload() }
        await { configuration.getCurrentLanguageString("") != null }
        // Tab 2 is the help tab; only the dashboard is kept from the pair that SettingsSteps
        // returns.
        return SettingsSteps.settingsTab(backend, tab = 2).first
    }

    @Test
    fun loggedInTheHelpTabLeadsToTheBanksAnswer() {
        val dashboard = helpTab()
        firstRow(dashboard.findViewById(R.id.categories_recyclerview)).performClick()
        val subjects = next(dashboard, PathfinderListActivity::class.java)
        firstRow(subjects.findViewById(R.id.recycler_view)).performClick()
        // The click's navigation is posted, so the looper is idled before next reads the started
        // intent.
        ShadowLooper.idleMainLooper()
        val answer = next(subjects, PathfinderAnswerActivity::class.java)
        val rows = answer.findViewById<RecyclerView>(R.id.recycler_view)
        // Position 1 holds the answer text read below, so at least two rows must be bound.
        await { rows.adapter?.itemCount ?: 0 > 1 }
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        assertEquals("Block it in the app.", rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.pathfinder_answer_text_first).text.toString())
        assertTrue(backend.requests().any { it.startsWith("GET /webcontent/api/pathfinder?tcmId=1-2345") })
    }

    /** Help content and FAQ the bank does not hold show the code's error; its retry lists the categories once the bank holds them. */
    @Test
    fun missingHelpContentShowsTheErrorAndRetryListsIt() {
        // The tree is taken out so it can be put back for the retry. The !! fails the test if the
        // stub never held it.
        val tree = backend.state().pathfinders.remove("1-2345")!!
        backend.state().bundles.remove("faqs.json") // the top questions, which would stand in the error's place
        val help = helpTab().findViewById<View>(R.id.faq_content_state_layout)
        val error = help.findViewById<View>(R.id.emerald_content_state_error_container)
        await { error.isShown }
        assertEquals(help.context.getString(R.string.help_error_title), error.findViewById<TextView>(R.id.title_text).text.toString())
        // The tree is restored before the retry, so the back button's reload finds it and lists
        // its first category, Cards.
        backend.state().pathfinders["1-2345"] = tree
        error.findViewById<View>(R.id.back_button).performClick()
        assertEquals("Cards", firstRow(help.findViewById(R.id.categories_recyclerview)).findViewById<EmeraldTitleLargerImage>(R.id.imageTitle).title.toString())
    }

    /** The information page's terms row, then the credit card terms in its overview. */
    private fun creditCardTerms(): Activity {
        val overview = next(SettingsSteps.infoPageRow(3), InfoTermsOverviewActivity::class.java)
        val rows = overview.findViewById<RecyclerView>(R.id.info_terms_and_conditions_overview_recycler_view)
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        // Position 2 must hold the credit card terms. Checking its label first stops a reordered
        // overview from opening other terms.
        val ics = rows.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals(overview.getString(R.string.core_label_icsTermsConditions), ics.findViewById<TextView>(R.id.info_terms_overview_name_text).text.toString())
        ics.performClick()
        return next(overview, InfoTermsDetailsActivity::class.java)
    }

    @Test
    fun creditCardTermsShowTheBanksText() {
        // The text is seeded before the screen opens, so its first load finds it; the await covers
        // the time until the request is answered.
        backend.state().texts["visualBankingTermsAndConditionsCreditcards1"] = "Pay your card bill monthly."
        val text = creditCardTerms().findViewById<TextView>(R.id.terms_agreement_text)
        await { text.text.isNotEmpty() }
        assertTrue(text.text.toString().contains("Pay your card bill monthly."))
        assertTrue(backend.requests().any { it.startsWith("GET /texts?ids=visualBankingTermsAndConditionsCreditcards1") })
    }

    /** Terms the bank does not hold show the code's error; its retry reads them once the bank has them. */
    @Test
    fun missingTermsShowTheErrorAndRetryReadsThem() {
        val details = creditCardTerms()
        val error = details.findViewById<TextView>(R.id.content_state_error_text)
        await { error.isShown }
        // With no text at the bank, the screen shows the generic unknown error, and its action
        // button retries the load.
        assertEquals(details.getString(R.string.error_unknown), error.text.toString())
        backend.state().texts["visualBankingTermsAndConditionsCreditcards1"] = "Pay your card bill monthly."
        details.findViewById<View>(R.id.content_state_error_action).performClick()
        val text = details.findViewById<TextView>(R.id.terms_agreement_text)
        await { text.isShown && text.text.isNotEmpty() }
        assertTrue(text.text.toString().contains("Pay your card bill monthly."))
    }

    @Test
    fun contactOptionsDialTheBanksNumber() {
        val configuration = KoinContextHandler.get().get<Translations>().apply { reload() }
        // The contact list reads the service number from the remote configuration, so the
        // configuration is reloaded and awaited before the list opens.
        await { configuration.getCurrentLanguageString("IVR_SERVICE_NUMBER") != null }

        val contact = next(SettingsSteps.infoPageRow(1), MoccaNotLoggedInListActivity::class.java)
        val phone = firstContact(contact) as EmeraldTitle
        assertEquals("Customer service", phone.title.toString())
        val call = callFrom(contact, phone)
        assertEquals(Intent.ACTION_CALL, call.action)
        // The dialed number is the bank's configured one, passed as a tel: URI with ACTION_CALL.
        assertEquals("tel:0201234567", call.dataString)
        assertTrue(backend.requests().any { it.contains("remotefunctionalities") })
    }

    @Test
    fun loggedInTheHelpTabDialsThePersonalContact() {
        val (dashboard, customer) = SettingsSteps.settingsTab(backend, tab = 2)
        // The contact is added after login but before the contact list opens. The list's request
        // for the session's representatives therefore returns it as the first row.
        customer.pointOfContacts.add(linkedMapOf("name" to "A. de Vries", "phoneNumber" to "0209876543", "imageUrl" to backend.baseUrl() + "contact.png", "typeDetails" to "ACCOUNT_MANAGER"))
        await { dashboard.findViewById<AskForHelp>(R.id.ask_for_help) != null }
        dashboard.findViewById<AskForHelp>(R.id.ask_for_help).findViewById<View>(R.id.faq_ask_for_help_chat).performClick()

        val contact = next(dashboard, MoccaListActivity::class.java)
        val call = callFrom(contact, firstContact(contact))
        assertEquals("tel:0209876543", call.dataString)
        assertTrue(backend.requests().any { it.startsWith("GET /pointofcontacts?representative=session") })
    }

    /** A customer whose IVR flow the bank names as its default one gets the help-with-banking menu; the menu opens its sub-list with the flow's numbers. */
    @Test
    fun loggedInTheDefaultFlowsMenuOpensItsNumbers() {
        ivrService()
        // IVR_DEF is the flow whose IVR_DEF_MAIN_SECTIONS entry ivrService put into the bundle.
        backend.state().texts["mobileAppsConfig_ivr"] = "IVR_DEF"
        // The profile's refresh when the session is made reads the customer's IVR flow from the bank's texts.
        val dashboard = SettingsSteps.settingsTab(backend, tab = 2) { (KoinContextHandler.get().get<CardService>() as LogoChangeListener).isAvailable() }.first
        await { dashboard.findViewById<AskForHelp>(R.id.ask_for_help) != null }
        dashboard.findViewById<AskForHelp>(R.id.ask_for_help).findViewById<View>(R.id.faq_ask_for_help_chat).performClick()

        val contact = next(dashboard, MoccaListActivity::class.java)
        // The tabbed list may not exist at first, so the test waits for it before reading its
        // rows.
        await { contact.findViewById<RecyclerView>(R.id.mocca_tabbed_list_retail) != null }
        firstRow(contact.findViewById(R.id.mocca_tabbed_list_retail)).performClick()
        ShadowLooper.idleMainLooper()
        val menu = next(contact, MoccaSubListActivity::class.java)
        // The sub-list holds the entries of IVR_HELP, the first of which is customer service.
        assertEquals("Customer service", (firstRow(menu.findViewById(R.id.mocca_list)) as EmeraldTitle).title.toString())
    }

    /** The default flow's help section is the bank's IVR_HELP, with its entry IVR_SERVICE (customer service, 0201234567). */
    private fun ivrService() {
        // Only the en bundle gets the entry, which matches the test's qualifier.
        backend.state().putBundleEntry("remotefunctionalities.json", "en", "IVR_DEF_MAIN_SECTIONS", "IVR_HELP")
        // Translations keeps what it has loaded. The reload and the await make the new entry
        // visible before any screen reads it.
        val configuration = KoinContextHandler.get().get<Translations>().apply { reload() }
        await { configuration.getCurrentLanguageString("IVR_DEF_MAIN_SECTIONS") != null }
    }

    /** The app's own link to an IVR entry, opened from inside the app while logged out: after the secondary login its call sheet shows the entry and the call centre's wait. */
    @Test
    fun inAppLinkToAnIvrEntryOpensItsCallSheet() {
        ivrService()
        // The stub reports a wait of 300 for the service number, and the sheet is expected to show
        // a text ending in " 5" for it.
        backend.state().callCentreWaits["0201234567"] = 300
        // The device is bound but logged out, so the link needs the secondary login before its
        // screen.
        SettingsSteps.boundAndLoggedOut(backend)
        val app = RuntimeEnvironment.getApplication()
        // The referrer names the app's own package, so the link counts as opened from inside the
        // app.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("com.example.deeplink.app://IVR_SERVICE")).addCategory(Intent.CATEGORY_BROWSABLE)
            .putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + app.packageName))
        // The manifest must route this link to the deep-link entry screen.
        assertEquals(DeepLinkEntryActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        // logIn runs the secondary login from the entry screen and returns the sheet activity that
        // follows it.
        val sheet = Robolectric.buildActivity(DeepLinkEntryActivity::class.java, link).setup().get().logIn<MoccaBottomSheetActivity>().get()
        // This is a lambda, so each call reads the dialog's current texts. single() fails unless
        // exactly one fragment is shown.
        val shown = { (sheet.supportFragmentManager.fragments.single() as DialogFragment).dialog!!.window!!.decorView.texts() }
        // The wait may reach the sheet after it opens, so the texts are polled until it shows.
        await { shown().any { it.endsWith(" 5") } }
        assertTrue(shown().toString(), "Customer service" in shown() && shown().any { it.endsWith(" 5") })
    }
}


