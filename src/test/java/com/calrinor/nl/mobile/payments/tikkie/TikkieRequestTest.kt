package com.calrinor.nl.mobile.payments.tikkie

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.activity.MutationDetailsActivity
import com.calrinor.nl.mobile.payments.modules.accounts.ui.activity.AccountDetailsContainerActivity
import com.calrinor.nl.mobile.payments.modules.appsintegration.tikkie.prefill.ui.PreFillTikkieInfoActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.await
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.openAccount
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.tap
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.texts
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import util.text2.Translations
import java.math.BigDecimal

/** A transaction's Tikkie action: the request's split over a number of people, handed to the Tikkie app, or the store while it is not installed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class TikkieRequestTest {

    companion object {
        private const val CUSTOMER = "1234567"
        private const val IBAN = "NL01ABNA0501234567"
        private const val TIKKIE = "com.calrinor.nl.tikkie"
        private val backend = BackendServer(8480)

        @BeforeClass @JvmStatic fun startBackend() {
            backend.start()
            val account = BackendState.Account(5012345678L, IBAN, "Current account", "J. Jansen", BigDecimal("1000.00"))
                .apply { transferOptions = mutableListOf("TRANSFER_DEBIT") }
            backend.state().openAccount(CUSTOMER, account)
            account.book(BackendState.Mutation("NL03ABNA0987654321", "Bakker & Zn", BigDecimal("-37.50"), "Taart", "20261214"))
            account.book(BackendState.Mutation("NL02ABNA0123456789", "Werkgever B.V.", BigDecimal("2000.00"), "Salaris", "20261215"))
        }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @After
    fun tearDown() = stopKoin()

    /** The [name]d counterparty's transaction's details (the bakery's by default), reached from the logged-in dashboard through its account, with the Tikkie settings loaded. */
    private fun transactionDetails(name: String = "Bakker & Zn"): MutationDetailsActivity {
        // The app loads its remote configuration at its start, before any login; the overview lists the accounts once it is there.
        await { KoinJavaComponent.get(Translations::class.java).getCurrentLanguageString("TIKKIE_ALLOWED_MAX_AMOUNT_IN_CENTS") != null }
        val dashboard = SettingsSteps.settingsTab(backend, tab = 0).first
        val account = Robolectric.buildActivity(AccountDetailsContainerActivity::class.java, dashboard.openAccount { it.contractIban == IBAN }).setup().get().also { idle() }
        account.findViewById<ListView>(R.id.mutations_list).tap { _, row -> name in row.texts() }
        return Robolectric.buildActivity(MutationDetailsActivity::class.java, shadowOf(account).nextStartedActivity).setup().get().also { idle() }
    }

    /** With Tikkie installed, the action opens the pre-fill screen: too many people is refused, 3 people pay 12,50 each, and Tikkie is asked for the full amount, described by the whole shop name (its "&" kept out of the link's parameters). */
    @Test
    fun transactionIsSplitAndHandedToTikkie() {
        val app = ComponentName(TIKKIE, "$TIKKIE.Main")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            addActivityIfNotPresent(app)
            addIntentFilterForActivity(app, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        val details = transactionDetails()
        details.findViewById<View>(R.id.mutation_tikkie_button).apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        idle(5)
        val prefillIntent = shadowOf(details).nextStartedActivity
        assertEquals(PreFillTikkieInfoActivity::class.java.name, prefillIntent.component?.className)
        val prefill = Robolectric.buildActivity(PreFillTikkieInfoActivity::class.java, prefillIntent).setup().get().also { idle(5) }

        val persons = prefill.findViewById<EditText>(R.id.tikkie_recipients_number_view)
        val next = prefill.findViewById<View>(R.id.tikkie_next_button)
        persons.setText("31")
        idle(2)
        assertEquals(prefill.getString(R.string.shareTikkie_error_numberOfPersonsTooHigh), prefill.findViewById<TextView>(R.id.tikkie_error_message).text.toString())
        assertFalse(next.isEnabled)

        persons.setText("3")
        idle(2)
        val perPerson = prefill.findViewById<TextView>(R.id.tikkie_amount_per_person)
        assertTrue(perPerson.text.toString(), perPerson.visibility == View.VISIBLE && perPerson.text.contains("12,50"))
        next.performClick()
        idle(2)
        val tikkie = shadowOf(prefill).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, tikkie.action)
        assertEquals("tikkie://payment_request?clientId=MB&totalAmountInCents=3750&numberOfPersons=3&description=Bakker %26 Zn", tikkie.dataString)
    }

    /** Without Tikkie, the action offers it in a sheet whose button opens its page in the store. */
    @Test
    fun withoutTikkieTheSheetLeadsToTheStore() {
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$TIKKIE"))
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .addResolveInfoForIntent(market, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.vending"; name = "Store" } })
        val details = transactionDetails()
        details.findViewById<View>(R.id.mutation_tikkie_button).performClick()
        idle(5)
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        sheet.findViewById<View>(R.id.contextual_primary_button).performClick()
        idle(5)
        assertEquals(market.data, shadowOf(details).nextStartedActivity.data)
        assertFalse(sheet.isShowing)
    }

    /** Money received is no Tikkie request: a credit's details offer no Tikkie action. */
    @Test
    fun creditOffersNoTikkie() {
        assertEquals(View.GONE, transactionDetails("Werkgever B.V.").findViewById<View>(R.id.mutation_tikkie_button).visibility)
    }
}
