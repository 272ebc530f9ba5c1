/*
 * Walks from the splash screen through the launcher's joint account button to the reference code
 * screen, against a backend stub seeded with one application that holds the code ABCD1234. Every
 * screen is built by hand from the intent its predecessor started, and `next` picks that intent up
 * after running the main looper. One test types the valid code, then checks that the field shows
 * it spaced and that the backend now holds a new application linked to the seeded one. The other
 * types an unknown code, then checks that the error and retry texts show, that no application is
 * added and that no screen is started.
 */
package com.calrinor.nl.mobile.payments.onboarding

import android.view.View
import android.widget.EditText
import backendstub.BackendServer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.COBIntroductionActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.JointAccountReferenceIdActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start.JointAccountReferenceIdMoreInfoActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.onboarding.OpenAccountTest.Companion.next
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.await
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.texts
import com.calrinor.nl.mobile.payments.ui.activity.main.SplashActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import util.manager.AccountStore

/** A co-applicant joins the joint account application another customer started, with the reference code that application holds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class, qualifiers = "en", shadows = [OutsideMaintenanceWindow::class])
class JointAccountTest {

    companion object {
        /**
         * The stub lives in the companion, so its state carries over between the two tests.
         */
        private val backend = BackendServer(8480)
        @BeforeClass @JvmStatic fun startBackend() { backend.start() }
        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    /** The welcome screen's joint account button opens the reference code screen; the first applicant's application holds the code ABCD1234. */
    private fun referenceScreen(): JointAccountReferenceIdActivity {
        // Cleared first because the shared stub still holds the application
        // joinWithTheReferenceCode made, and wrongCodeIsRefused expects exactly the one key "OPJ".
        backend.state().onboardingRequests.clear()
        // The map key equals the application's orchestratorProcessId, so the backend finds it by
        // that id. It is mutable so the stub can change it.
        backend.state().onboardingRequests["OPJ"] = mutableMapOf("orchestratorProcessId" to "OPJ", "customerProcessId" to "CPJ",
            "applicationId" to "APJ", "state" to "DATA_ENTRY", "referenceId" to "ABCD1234")
        // Waits for the profile store's first load before the splash is built, because the
        // launcher routes on it.
        KoinJavaComponent.get(AccountStore::class.java).let { accounts -> await { accounts.profilesUpdated.value == true } }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle()
        // The launcher is built from the intent the splash started.
        val launcher = Robolectric.buildActivity(SaldoLauncherActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        idle()
        launcher.findViewById<View>(R.id.joint_account_btn).performClick()
        // `next` idles the looper for 100 ms, checks for a started intent and sleeps 50 ms, at
        // most 100 times. It fails with "nothing started" if none appears.
        val start = next(launcher)
        assertEquals(JointAccountReferenceIdActivity::class.java.name, start.component!!.className)
        // Idles after setup so that the screen's start-up work finishes before the test touches
        // it.
        return Robolectric.buildActivity(JointAccountReferenceIdActivity::class.java, start).setup().get().also { idle() }
    }

    /** Types the code and continues. */
    private fun JointAccountReferenceIdActivity.submit(code: String) {
        findViewById<EditText>(R.id.jointAccountStartReferenceIdTextInputEditText).setText(code)
        // Runs the looper between typing and clicking, so the text change is handled before
        // Continue is pressed.
        idle(5)
        findViewById<View>(R.id.jointAccountStartContinueButton).performClick()
    }

    /** The more-information link opens its page, closed again; the application's code, pasted unspaced and shown spaced, opens the introduction with a new application joined to the first applicant's. */
    @Test
    fun joinWithTheReferenceCode() {
        val screen = referenceScreen()
        screen.findViewById<View>(R.id.jointAccountStartMoreInformation).performClick()
        val info = Robolectric.buildActivity(JointAccountReferenceIdMoreInfoActivity::class.java, next(screen)).setup().get().also { idle() }
        info.findViewById<View>(R.id.moreInfoCloseButton).performClick()
        // The close button finishes the info page; the reference screen stays underneath.
        assertTrue(info.isFinishing)
        screen.submit("ABCD1234")
        // The eight typed characters are shown as two groups of four: "ABCD1234" becomes "ABCD
        // 1234".
        assertEquals("ABCD 1234", screen.findViewById<EditText>(R.id.jointAccountStartReferenceIdTextInputEditText).text.toString())
        val intro = next(screen)
        assertEquals(COBIntroductionActivity::class.java.name, intro.component!!.className)
        val data = intro.getBundleExtra("extra_bundle")!!.getParcelable<OnboardingDataDomain>("ONBOARDING_DATA_DOMAIN")!!
        // `getValue` throws if the backend has no application under the intent's process id, so a
        // missing application fails here.
        val application = backend.state().onboardingRequests.getValue(data.orchestratorProcessId!!)
        // The new application keeps its own applicationId and carries the first applicant's "APJ"
        // as jointApplicationId.
        assertEquals(listOf(data.applicationId, "APJ"), listOf(application["applicationId"], application["jointApplicationId"]))
    }

    /** A code no application holds is refused with the code's error and its retry button; no application is made. */
    @Test
    fun wrongCodeIsRefused() {
        val screen = referenceScreen()
        // Typed with the space already in it.
        screen.submit("WXYZ 9876")
        val error = screen.getString(R.string.core_dialog_errorServerText)
        await { error in screen.window.decorView.texts() }
        // The collected texts are the failure message, so a failing run shows what the screen did
        // display.
        assertTrue(screen.window.decorView.texts().toString(), error in screen.window.decorView.texts() && screen.getString(R.string.core_button_retry) in screen.window.decorView.texts())
        // Only the seeded application remains, so the refused code created nothing.
        assertEquals(listOf("OPJ"), backend.state().onboardingRequests.keys.toList())
        // A null intent means no screen was started.
        assertEquals(null, shadowOf(screen).nextStartedActivity)
    }
}
