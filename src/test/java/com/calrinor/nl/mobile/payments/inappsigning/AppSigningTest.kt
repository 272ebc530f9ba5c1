package com.calrinor.nl.mobile.payments.inappsigning

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.app.AlertDialog
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment
import android.view.View
import android.widget.TextView
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.activation.ActivationSteps
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.activity.DirectSigningEntryActivity
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.activity.DirectSigningOverviewActivity
import com.calrinor.nl.mobile.payments.modules.inappsigning.ui.activity.ConstellationEnrolmentConsentActivity
import com.calrinor.nl.mobile.payments.modules.inappsigning.ui.activity.ConstellationEnrolmentEntryActivity
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.activity.SecondaryLoginActivity
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.activity.SecondaryLoginEntryActivity
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketSoftTokenActivity
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningConfirmationActivity
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeInput
import com.calrinor.nl.mobile.payments.ui.activity.main.SplashActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.await
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.logIn
import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.next
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.started
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeInputV2
import org.junit.After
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
import org.robolectric.android.controller.ActivityController
import util.network.DeviceSessionService
import java.math.BigDecimal

/**
 * A website hands the app a transfer to sign by a link, and another bank app asks by a link to be enrolled;
 * the customer logs in with the PIN, signs, and the app sends him back to the caller's address.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class AppSigningTest {

    private val backend = BackendServer(8480).start()
    private val account = BackendState.Account(5012345678L, "NL76ABNA0501234567", "Current account", "J. Jansen", BigDecimal("250.00"))

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    /** The app bound (PIN 13579) with the customer's account, and logged out; the link [link] as the browser opens it, in [T]. */
    private inline fun <reified T : Activity> followLink(link: String): ActivityController<T> {
        backend.state().openAccount("1234567", account)
        SettingsSteps.boundAndLoggedOut(backend)
        return SettingsSteps.followLink<T>(link)
    }

    /**
     * Signs what the signing basket flow [screen] starts holds with the PIN, and confirms on the confirmation screen: the caller's
     * address, as the screen [caller] that the confirmation hands its finish intent to opens it.
     */
    private fun signAndReturn(screen: Activity, caller: ActivityController<out Activity>, done: () -> Boolean): Intent {
        val signing = screen.next<SigningBasketFlowActivity>().next<SigningBasketSoftTokenActivity>()
        "13579".forEach { signing.findViewById<PasscodeInput>(R.id.passcode_input).onDigit(it) }
        await(done)
        assertTrue(done())
        val confirmation = signing.next<SigningConfirmationActivity>()
        confirmation.findViewById<View>(R.id.primary_button).performClick()
        val finish = shadowOf(confirmation).nextStartedActivity
        assertEquals(caller.get().javaClass.name, finish.component?.className)
        caller.newIntent(finish)
        idle()
        return shadowOf(caller.get()).nextStartedActivity
    }

    /** A web shop's transfer, waiting in the sign basket, handed over by its link: shown after the login, signed with the PIN, booked, and the shop's success address opened. */
    @Test
    fun linkedTransferIsSignedAndTheSiteIsOpenedAgain() {
        val payment = BackendState.Payment("7001", account, "NL20INGB0001234567", "Webwinkel B.V.", BigDecimal("49.95"), "Order 17", System.currentTimeMillis())
        backend.state().payments.add(payment)
        backend.state().signItems["1234567"] = mutableListOf(payment.id)
        val entry = followLink<DirectSigningEntryActivity>("com.example.directsigning://sign?sourceid=SEPA&itemid=7001&successurl=shop/done&failurl=shop/failed")
        val overview = entry.get().logIn<DirectSigningOverviewActivity>().get()
        await { overview.findViewById<View>(R.id.button_next)?.isEnabled == true }
        assertEquals("Tps sct cr name", overview.findViewById<TextView>(R.id.sign_item_title).text.toString())
        overview.findViewById<View>(R.id.button_next).performClick()
        idle()
        val back = signAndReturn(overview, entry) { payment.signed }
        assertEquals(BigDecimal("200.05"), account.balance)
        assertEquals(Intent.ACTION_VIEW, back.action)
        assertEquals("https://www.bank.example/shop/done", back.dataString!!.substringBefore('?'))
    }

    /** Leaving the transfer unsigned (the header's close, confirmed in the code's dialog): nothing is signed, and the shop's failure address is opened. */
    @Test
    fun leavingTheTransferUnsignedOpensTheFailureAddress() {
        val payment = BackendState.Payment("7001", account, "NL20INGB0001234567", "Webwinkel B.V.", BigDecimal("49.95"), "Order 17", System.currentTimeMillis())
        backend.state().payments.add(payment)
        backend.state().signItems["1234567"] = mutableListOf(payment.id)
        val entry = followLink<DirectSigningEntryActivity>("com.example.directsigning://sign?sourceid=SEPA&itemid=7001&successurl=shop/done&failurl=shop/failed")
        val overview = entry.get().logIn<DirectSigningOverviewActivity>().get()
        await { overview.findViewById<View>(R.id.button_next)?.isEnabled == true }
        overview.findViewById<View>(R.id.headbar_right_icon).performClick()
        idle()
        ((overview.supportFragmentManager.findFragmentByTag(ButtonDialogFragment::class.java.name) as ButtonDialogFragment).dialog as AlertDialog)
            .getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val finish = shadowOf(overview).nextStartedActivity
        assertEquals(DirectSigningEntryActivity::class.java.name, finish.component?.className)
        entry.newIntent(finish)
        idle()
        val back = shadowOf(entry.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, back.action)
        assertEquals("https://www.bank.example/shop/failed", back.dataString!!.substringBefore('?'))
        assertFalse(payment.signed)
        assertEquals(BigDecimal("250.00"), account.balance)
    }

    /** Another bank app's enrolment by its link: after the login the consent names the app's phone number; accepted and signed with the PIN, the enrolment is linked to the customer and the app reopened at its success address. */
    @Test
    fun otherAppIsEnrolledWithConsentAndOpenedAgain() {
        val enrolment = BackendState.GripEnrolment("e-42", "0612345678")
        backend.state().gripEnrolments[enrolment.uuid] = enrolment
        backend.state().texts["pfmconsenttext"] = "Link the app on %s to your accounts?"
        val entry = followLink<ConstellationEnrolmentEntryActivity>("com.example.constellation://grip?id=e-42&successurl=grip://enrolled&failurl=grip://failed")
        val consent = entry.get().logIn<ConstellationEnrolmentConsentActivity>()
        val text = { consent.get().findViewById<TextView>(R.id.constellation_enrolment_content)?.text?.toString() }
        await { !text().isNullOrEmpty() }
        assertEquals("Link the app on 0612345678 to your accounts?", text())
        consent.get().findViewById<View>(R.id.constellation_enrolment_button_next).performClick()
        idle()
        val back = signAndReturn(consent.get(), consent) { enrolment.bcNumber != null }
        assertEquals("1234567", enrolment.bcNumber)
        assertEquals(Intent.ACTION_VIEW, back.action)
        assertEquals("grip://enrolled", back.dataString!!.substringBefore('?'))
        assertTrue(consent.get().isFinishing)
    }

    /** The other app is sent back only to its own address (grip://): a link that would send the customer to a website is refused at once, the app starting anew. */
    @Test
    fun enrolmentReturningToAWebsiteIsRefused() {
        backend.state().gripEnrolments["e-42"] = BackendState.GripEnrolment("e-42", "0612345678")
        val entry = followLink<ConstellationEnrolmentEntryActivity>("com.example.constellation://grip?id=e-42&successurl=https://shop.example/done&failurl=grip://failed")
        val started = generateSequence { shadowOf(entry.get()).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), SplashActivity::class.java.name in started)
        assertTrue(entry.get().isFinishing)
    }
}
