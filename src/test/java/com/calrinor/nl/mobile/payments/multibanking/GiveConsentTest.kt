package com.calrinor.nl.mobile.payments.multibanking

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.emerald.widgets.label.EmeraldDynamicLabel
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.activation.ActivationSteps
import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.GiveConsentActivity
import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.GiveConsentEntryActivity
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.activity.SecondaryLoginActivity
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.activity.SecondaryLoginEntryActivity
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketSoftTokenActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.await
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.logIn
import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.started
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.texts
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeInput
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeInputV2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import util.network.DeviceSessionService
import java.math.BigDecimal

/** A third-party provider asks by a link for access to an account; the customer logs in, chooses the account and signs the consent with the PIN. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class GiveConsentTest {

    private val backend = BackendServer(8480).start()
    private val current = BackendState.Account(5012345678L, "NL76ABNA0501234567", "Current account", "J. Jansen", BigDecimal("250.00"))
    private val household = BackendState.Account(5087654321L, "NL12ABNA0508765432", "Household account", "J. Jansen", BigDecimal("75.00"))

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    /** The provider's request for the customer's accounts, then the app bound (PIN 13579) and logged out, and the provider's link (a request made of [askedOf]) as the browser opens it, logged in to with the PIN: the consent screen. */
    private fun followLink(askedOf: String = "1234567"): Pair<BackendState.ProviderConsent, ActivityController<GiveConsentActivity>> {
        backend.state().openAccount("1234567", current)
        backend.state().openAccount("1234567", household)
        val consent = BackendState.ProviderConsent("c-42", askedOf, "Budget App", "SEPA", 90).apply { scopes["AIS_BALANCES"] = "Read your balance" }
        backend.state().providerConsents[consent.id] = consent
        SettingsSteps.boundAndLoggedOut(backend)
        val entry = SettingsSteps.followLink<GiveConsentEntryActivity>("nl.examplebank.deeplink.multibanking.consent.thirdparty://consent?id=${consent.id}").get()
        return consent to entry.logIn<GiveConsentActivity>()
    }

    private fun AppCompatActivity.shown() = supportFragmentManager.findFragmentById(R.id.simple_fragment_container)?.view

    @Test
    fun consentForTheChosenAccountIsSignedAndHeldByTheBank() {
        val (consent, controller) = followLink()
        val screen = controller.get()
        await { screen.shown()?.findViewById<TextView>(R.id.multibanking_consentgive_overview_third_party_value_text)?.text?.isNotEmpty() == true }
        assertEquals("Budget App", screen.shown()!!.findViewById<TextView>(R.id.multibanking_consentgive_overview_third_party_value_text).text.toString())

        // The account card opens the customer's accounts; the household account chosen returns to the overview with it.
        screen.shown()!!.findViewById<View>(R.id.multibanking_consentgive_overview_account_widget).performClick()
        idle()
        val accounts = screen.shown()!!.findViewById<RecyclerView>(R.id.multibanking_consentgive_accounts_recycler_view)
        await { accounts.adapter?.itemCount == 2 }
        accounts.measure(0, 0); accounts.layout(0, 0, 1000, 2000)
        (0 until accounts.childCount).map { accounts.getChildAt(it) }.first { "Household account" in it.texts() }.performClick()
        idle()
        await { screen.shown()?.findViewById<View>(R.id.multibanking_consentgive_overview_account_widget)?.texts()?.contains("Household account") == true }

        // Giving consent is signed with the PIN; the bank then holds it for the household account.
        screen.shown()!!.findViewById<View>(R.id.multibanking_consentgive_overview_next_button_text).performClick()
        await { shadowOf(screen).peekNextStartedActivity() != null }
        val basket = shadowOf(screen).nextStartedActivityForResult
        val signing = Robolectric.buildActivity(SigningBasketFlowActivity::class.java, basket.intent).setup().also { idle() }
        val token = signing.get().started<SigningBasketSoftTokenActivity>().get()
        "13579".forEach { token.findViewById<PasscodeInput>(R.id.passcode_input).onDigit(it) }
        await { consent.status == "AUTHORISED" }
        assertEquals("AUTHORISED", consent.status)
        assertEquals(household.iban, consent.accountNumber)
        assertEquals(listOf("AIS_BALANCES"), consent.grantedScopes)
        // The signed basket hands its finish intent back to the flow, which reports to the consent screen.
        await { shadowOf(token).peekNextStartedActivity() != null }
        val finish = shadowOf(token).nextStartedActivity
        assertEquals(SigningBasketFlowActivity::class.java.name, finish.component?.className)
        signing.newIntent(finish)
        // Delivered by its request code: the finish intent, equal to the basket's start intent in Robolectric's lookup, hides it from receiveResult.
        shadowOf(screen).internalCallDispatchActivityResult(null, basket.requestCode, shadowOf(signing.get()).resultCode, shadowOf(signing.get()).resultIntent)
        idle()
        await { screen.shown()?.texts()?.contains(screen.getString(R.string.multiBanking_title_AISConsentSuccess)) == true }
        assertTrue(screen.shown()!!.texts().contains(screen.getString(R.string.multiBanking_title_AISConsentSuccess)))
    }

    /** A request made of another customer: the bank refuses to show it, so the app logs out and shows its error page, and nothing is given. */
    @Test
    fun consentAskedOfAnotherCustomerShowsTheErrorPage() {
        val (consent, controller) = followLink(askedOf = "7654321")
        val screen = controller.get()
        await { screen.supportFragmentManager.findFragmentByTag("ErrorResult")?.view != null }
        assertTrue(screen.shown()!!.texts().contains(screen.getString(R.string.multiBanking_label_consentError)))
        assertEquals("RECEIVED", consent.status)
        assertEquals(null, consent.accountNumber)
    }

    /** With the remote config's consent redesign on, the same link opens the redesigned overview, read through the consent API (its confirm is wired to nothing, see the README). */
    @Test
    fun redesignedOverviewShowsTheProvidersRequest() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("sci_psd2_consent_redesign" to true))
        val (consent, controller) = followLink()
        val screen = controller.get()
        await { screen.shown()?.findViewById<EmeraldDynamicLabel>(R.id.give_consent_overview_third_party_label)?.value?.toString() == "Budget App" }
        assertEquals("RECEIVED", consent.status)
    }
}
