/*
 * Drives the payment input screen's acceptgiro scan under Robolectric, against one stub backend
 * shared by both tests. paymentForm resets the backend to a single account, binds the app, then
 * walks from the dashboard through the payment flow to the input form, building each next activity
 * by hand from the intent the previous one started. Each test then clicks the scan action and
 * answers the camera permission request itself: a grant leads on to the scanner, whose result is
 * handed back to the form, while a refusal must start no scanner at all.
 */
package com.calrinor.nl.mobile.payments.payment

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.activation.ActivationSteps
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.AcceptGiroActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentFlowActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentInputActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DashboardMainActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.texts
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AfterLoginAction
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.math.BigDecimal
import java.util.EnumSet

/** The payment form's acceptgiro scan; the PhotoPay licence check refuses, so the scanner closes and the form stays for manual entry. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ClockedApplication::class, qualifiers = "en")
class AcceptGiroTest {

    /**
     * Created once per class and started in startBackend, so its state carries over from one test
     * to the next; paymentForm clears it before each use.
     */
    companion object {
        private val backend = BackendServer(8480)

        @BeforeClass @JvmStatic fun startBackend() {
            backend.start()
        }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    /**
     * The option list carries ACCEPT_GIRO_DEBIT next to TRANSFER_DEBIT; with this account the
     * form's scan action is expected to be visible.
     */
    private val from = BackendState.Account(5012345678L, "NL76ABNA0501234567", "Current account", "J. Jansen", BigDecimal("1250.75"))
        .apply { transferOptions = mutableListOf("TRANSFER_DEBIT", "ACCEPT_GIRO_DEBIT") }

    /**
     * Stopping Koin after every test lets the next test's application start its own Koin context.
     */
    @After
    fun tearDown() { stopKoin() }

    /** The payment form of the dashboard's pay button, on a phone with a camera, for an account that takes acceptgiros. */
    private fun paymentForm(): FragmentActivity {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        // Both lists are cleared because the backend outlives each test; without this, the earlier
        // test's bound device and account would still be there, and the dashboard would no longer
        // see this single account.
        backend.state().boundDevices.clear()
        backend.state().accounts.clear()
        backend.state().openAccount("1234567", from)
        ActivationSteps.bind(backend)
        idle()
        // Robolectric does not launch started activities, so each screen is built from the intent
        // its predecessor recorded and then idled.
        val dashboard = Robolectric.buildActivity(DashboardMainActivity::class.java,
            DashboardMainActivity.getStartIntent(RuntimeEnvironment.getApplication(), null, EnumSet.of(AfterLoginAction.NONE))).setup().get()
        idle()
        dashboard.findViewById<View>(R.id.accounts_begin_payment).performClick()
        idle()
        // The dashboard starts the payment flow for a result, so its intent is read from
        // nextStartedActivityForResult; the flow then starts the form with a plain start.
        val flow = Robolectric.buildActivity(PaymentFlowActivity::class.java, shadowOf(dashboard).nextStartedActivityForResult.intent).setup().get()
        return Robolectric.buildActivity(PaymentInputActivity::class.java, shadowOf(flow).nextStartedActivity).setup().get().also { idle() }
    }

    @Test
    fun scanStopsAtTheLicenceCheck() {
        val form = paymentForm()
        val action = form.findViewById<View>(R.id.payment_accept_giro_action_view)
        assertEquals(View.VISIBLE, action.visibility)
        action.performClick()
        idle()
        // The scan asks for the camera first; granted, it opens the scanner.
        val asked = shadowOf(form).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // Robolectric shows no permission dialog: the grant is recorded on the shadow application
        // and the form's callback is called by hand with the matching request code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        val started = shadowOf(form).nextStartedActivityForResult
        assertEquals(AcceptGiroActivity::class.java.name, started.intent.component?.className)
        // Only create() is run, because the scanner already finishes in onCreate and later
        // lifecycle steps are not needed to check that.
        val controller = Robolectric.buildActivity(AcceptGiroActivity::class.java, started.intent).create()
        val scanner = controller.get()
        // No licence key can be verified: the scanner closes at once, without its camera screen and without a result.
        assertEquals(true, scanner.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).resultCode)
        assertNull(scanner.findViewById(R.id.payment_accept_giro_help_button))
        controller.destroy()
        // Hands the scanner's cancelled result to the form as its activity result, which is how
        // the form learns that the scan ended.
        shadowOf(form).receiveResult(started.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        idle()
        // The form stays, its reference empty and open for typing, the scan still offered.
        assertEquals(false, form.isFinishing)
        val reference = form.findViewById<TextView>(R.id.payment_input_accept_giro)
        // Checking the three values as one list makes a failure report all of them together.
        assertEquals(listOf("", true, View.VISIBLE), listOf(reference.text.toString(), reference.isEnabled, action.visibility))
    }

    /** A refused camera: no scanner opens, and the code's own message tells why. */
    @Test
    fun refusedCameraShowsTheMessage() {
        val form = paymentForm()
        form.findViewById<View>(R.id.payment_accept_giro_action_view).performClick()
        idle()
        val asked = shadowOf(form).lastRequestedPermission
        form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        // generateSequence drains every queued started intent until none is left, so no intent
        // started by the form may name the scanner.
        assertTrue(generateSequence { shadowOf(form).nextStartedActivity }.none { it.component?.className == AcceptGiroActivity::class.java.name })
        // texts gathers the texts shown in the window's decor view, so the message passes wherever
        // in that view it appears.
        assertTrue(form.getString(R.string.core_dialog_permissionsScanner) in form.window.decorView.texts())
    }
}
