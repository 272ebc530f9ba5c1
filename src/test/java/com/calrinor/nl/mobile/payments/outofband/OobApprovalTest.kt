package com.calrinor.nl.mobile.payments.outofband

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backendstub.BackendServer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.activation.ActivationSteps
import com.calrinor.nl.mobile.payments.modules.outofband.confirmation.ui.OobConfirmationActivity
import com.calrinor.nl.mobile.payments.modules.outofband.signing.OobSummaryActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DashboardMainActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AfterLoginAction
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeInput
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer
import java.util.EnumSet

/** A transfer asked for in internet banking waits for the user's approval; after the PIN login the dashboard opens its summary and the PIN signs it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class OobApprovalTest {

    private val backend = BackendServer(8480).start()

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    private fun start(intent: Intent): FragmentActivity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup().get().also { SettingsSteps.idle() }

    /** The bound app with push approvals, a transfer waiting; the PIN login's dashboard opens the summary, whose next button opens the signing, where [pin] is typed. */
    private fun signTransfer(pin: String): Pair<String, FragmentActivity> {
        val toolId = ActivationSteps.bind(backend)
        val request = ActivationSteps.computerAsks(backend, """{"userId":"${backend.state().oobClients.values.first().userId}","transfer":
            {"beneficiaryName":"P. de Vries","beneficiaryIBAN":"NL02ABNA0123456789","amount":12.5,"currency":"EUR"}}""")
        ActivationSteps.logIn(toolId, "13579")
        val dashboard = start(DashboardMainActivity.getStartIntent(RuntimeEnvironment.getApplication(), null, EnumSet.of(AfterLoginAction.NONE)))
        val summary = start(shadowOf(dashboard).nextStartedActivity)
        assertEquals(OobSummaryActivity::class.java, summary.javaClass)
        assertEquals("P. de Vries", summary.findViewById<TextView>(R.id.beneficiary_name).text.toString())
        summary.findViewById<View>(R.id.oob_summary_next).performClick()
        val signing = start(shadowOf(summary).nextStartedActivity)
        // Frames only as the clock moves: the PIN boxes' endless waiting animation would keep the main looper busy.
        ShadowChoreographer.setPaused(true)
        pin.forEach { signing.findViewById<PasscodeInput>(R.id.passcode_input).onDigit(it) }
        return request["challengeHandle"] as String to signing
    }

    /** The signing screen opens the confirmation and the computer's request is confirmed. */
    private fun assertConfirmed(handle: String, signing: FragmentActivity) {
        var next: Intent? = null
        SettingsSteps.await { shadowOf(signing).nextStartedActivity?.also { next = it } != null }
        assertEquals(OobConfirmationActivity::class.java.name, next!!.component!!.className)
        assertEquals("CONFIRMED", backend.state().qrLogins.getValue(handle).status)
    }

    @Test
    fun approvingWithThePinConfirmsTheTransfer() {
        val (handle, signing) = signTransfer("13579")
        assertConfirmed(handle, signing)
    }

    /** A wrong PIN asks to try again and leaves the request waiting; the right PIN typed next on the same screen approves it. */
    @Test
    fun wrongPinAsksToTryAgainThenTheRightOneApproves() {
        val (handle, signing) = signTransfer("11111")
        SettingsSteps.await { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(signing.getString(R.string.outOfBand_dialog_retrySignText), shadowOf(dialog).message)
        assertEquals("PENDING", backend.state().qrLogins.getValue(handle).status)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        "13579".forEach { signing.findViewById<PasscodeInput>(R.id.passcode_input).onDigit(it) }
        assertConfirmed(handle, signing)
    }
}
