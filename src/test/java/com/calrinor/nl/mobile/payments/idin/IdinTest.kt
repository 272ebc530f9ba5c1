package com.calrinor.nl.mobile.payments.idin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.activation.ActivationSteps
import com.calrinor.nl.mobile.payments.modules.deeplink.ui.activity.DeepLinkEntryActivity
import com.calrinor.nl.mobile.payments.modules.idin.ui.activity.IdinAcceptTermsFlowActivity
import com.calrinor.nl.mobile.payments.modules.idin.ui.activity.IdinDetailsActivity
import com.calrinor.nl.mobile.payments.modules.idin.ui.activity.IdinSelectDetailsActivity
import com.calrinor.nl.mobile.payments.modules.idin.ui.activity.IdinTermsActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.await
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.dialogMessage
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.next
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.pick
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.rowViews
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.texts
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeSupportInput
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ErrorDialogFragment
import org.junit.After
import android.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
import util.network.DeviceSessionService

/**
 * A website asks the customer to identify with iDIN and hands its request to the app by a link on the bank's portal; the
 * customer logs in with the PIN, accepts the bank's iDIN terms (signed with the PIN), chooses the details to share and is sent back
 * to the website.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class IdinTest {

    private val backend = BackendServer(8480).start()

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    /** The app bound (PIN 13579) to a customer with an address and e-mail address, and logged out; the website's request, handed over by its link. */
    private fun followLink(request: BackendState.IdinRequest): DeepLinkEntryActivity {
        SettingsSteps.boundAndLoggedOut(backend)
        backend.state().customers.values.single().apply { street = "Dorpsstraat"; houseNumber = "1"; postcode = "1234 AB"; city = "Amsterdam"; email = "j.jansen@example.nl" }
        backend.state().addIdinRequest(request)
        return SettingsSteps.followLink<DeepLinkEntryActivity>("https://www.bank.example/portalserver/nl/idin/3/index.html?trxid=${request.trxId}&random=${request.random}").get()
    }

    private fun request() = BackendState.IdinRequest("Webwinkel B.V.", "Webwinkel", "https://shop.example/idin/return", "NAME", "ADDRESS", "EMAIL")

    @Test
    fun customerIdentifiesToTheWebsite() {
        backend.state().texts["visualBankingTermsandConditionsIdin"] = "<p>The iDIN terms</p>"
        backend.state().texts["termsandConditionsIdinPdf"] = "https://www.bank.example/idin/terms.pdf"
        val request = request()
        val entry = followLink(request)
        await { entry.findViewById<TextView>(R.id.idin_entry_description).text.isNotEmpty() }
        "13579".forEach { entry.findViewById<PasscodeSupportInput>(R.id.passcode_input).onDigit(it) }

        // Not opted in yet: the details screen first has the bank's iDIN terms accepted, signed with the PIN.
        val details = entry.next<IdinDetailsActivity>()
        await { shadowOf(details).peekNextStartedActivityForResult() != null }
        val requestCode = shadowOf(details).peekNextStartedActivityForResult().requestCode
        val flow = Robolectric.buildActivity(IdinAcceptTermsFlowActivity::class.java, shadowOf(details).nextStartedActivity).setup()
        val terms = flow.get().next<IdinTermsActivity>()
        await { terms.findViewById<TextView>(R.id.idin_terms_text).text.toString() == "The iDIN terms" }
        terms.findViewById<View>(R.id.idin_terms_next).performClick()
        SettingsSteps.sign(terms)
        await { "1234567" in backend.state().idinOptIns && shadowOf(terms).peekNextStartedActivity() != null }
        // The signed basket's finish brings the terms flow back, which ends with its result to the details screen (handed over by
        // request code: the finish intent names the same screen as the start, so the shadow's lookup by intent would find the finish).
        val finish = shadowOf(terms).nextStartedActivity
        assertEquals(IdinAcceptTermsFlowActivity::class.java.name, finish.component?.className)
        flow.newIntent(finish)
        shadowOf(details).callOnActivityResult(requestCode, shadowOf(flow.get()).resultCode, shadowOf(flow.get()).resultIntent)
        idle()

        // The customer's name, address and e-mail address, as the bank holds them; the e-mail address is left out.
        val list = details.findViewById<RecyclerView>(R.id.idin_details_list)
        await { list.adapter != null }
        assertTrue(list.rowViews().flatMap { it.texts() }.containsAll(listOf("J. Jansen", "j.jansen@example.nl")))
        list.rowViews().first { "j.jansen@example.nl" in it.texts() }.performClick()
        details.pick<IdinSelectDetailsActivity> {
            findViewById<RecyclerView>(R.id.idin_select_details_list).rowViews()
                .first { getString(R.string.idin_summary_labelNoEmail) in it.texts() }.performClick()
            findViewById<View>(R.id.idin_select_details_confirm).performClick()
        }
        details.findViewById<View>(R.id.idin_details_accept).performClick()

        // Accepted with the chosen details; the app sends the customer back to the website.
        await { shadowOf(details).peekNextStartedActivity() != null }
        val back = shadowOf(details).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, back.action)
        assertEquals(Uri.parse("https://shop.example/idin/return"), back.data)
        assertEquals("ACCEPTED", request.status)
        assertEquals(mapOf("NAME" to "J. Jansen", "ADDRESS" to "Dorpsstraat 1 1234 AB Amsterdam NL"), request.shared)
    }

    /** The customer declines the bank's iDIN terms: confirmed, the website's request is rejected and the customer logged out; nothing opens the website. */
    @Test
    fun customerDeclinesTheTerms() {
        backend.state().texts["visualBankingTermsandConditionsIdin"] = "<p>The iDIN terms</p>"
        backend.state().texts["termsandConditionsIdinPdf"] = "https://www.bank.example/idin/terms.pdf"
        val request = request()
        val entry = followLink(request)
        await { entry.findViewById<TextView>(R.id.idin_entry_description).text.isNotEmpty() }
        "13579".forEach { entry.findViewById<PasscodeSupportInput>(R.id.passcode_input).onDigit(it) }
        val details = entry.next<IdinDetailsActivity>()
        await { shadowOf(details).peekNextStartedActivityForResult() != null }
        val terms = Robolectric.buildActivity(IdinAcceptTermsFlowActivity::class.java, shadowOf(details).nextStartedActivity).setup().get().next<IdinTermsActivity>()
        await { terms.findViewById<TextView>(R.id.idin_terms_text).text.isNotEmpty() }
        terms.findViewById<View>(R.id.header_bar_detailed_primary_button).performClick()
        idle()
        assertEquals(terms.getString(R.string.idin_label_cancelText, "Webwinkel B.V.", " " + terms.getString(R.string.idin_label_merchantTradeNamePrefix, "Webwinkel")), terms.dialogMessage())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { request.status == "REJECTED" && !KoinJavaComponent.get(DeviceSessionService::class.java).hasSessionOpen() }
        assertFalse(KoinJavaComponent.get(DeviceSessionService::class.java).hasSessionOpen())
        assertFalse("1234567" in backend.state().idinOptIns)
        assertEquals(null, shadowOf(terms).nextStartedActivity)
    }

    /** A request the website let lapse: the entry screen shows the code's error and the PIN leads nowhere. */
    @Test
    fun lapsedRequestShowsTheError() {
        val entry = followLink(request().apply { status = "EXPIRED" })
        await { entry.supportFragmentManager.findFragmentByTag("ERROR_FRAGMENT_TAG") != null }
        val error = entry.supportFragmentManager.findFragmentByTag("ERROR_FRAGMENT_TAG") as ErrorDialogFragment
        assertEquals(entry.getString(R.string.error_unknown), error.dialog!!.findViewById<TextView>(android.R.id.message).text.toString())
        "13579".forEach { entry.findViewById<PasscodeSupportInput>(R.id.passcode_input).onDigit(it) }
        idle()
        assertEquals(null, shadowOf(entry).nextStartedActivity)
    }
}
