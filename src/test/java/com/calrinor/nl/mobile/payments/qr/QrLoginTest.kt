package com.calrinor.nl.mobile.payments.qr

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.activation.ActivationSteps
import com.calrinor.nl.mobile.payments.modules.outofband.feedback.OobSigningFeedbackActivity
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeInput
import com.calrinor.nl.mobile.payments.modules.qr.ui.activity.QrCodeErrorActivity
import com.calrinor.nl.mobile.payments.modules.qr.ui.activity.QrCodeFlowActivity
import com.calrinor.nl.mobile.payments.modules.qr.ui.activity.QrCodeReaderActivity
import com.calrinor.nl.mobile.payments.modules.qr.ui.activity.QrLogonSigningActivity
import com.calrinor.nl.mobile.payments.modules.qr.ui.fragment.QrCodeErrorBottomSheet
import com.calrinor.nl.mobile.payments.modules.qr.ui.fragment.QrCodeScannerFragment
import com.calrinor.nl.mobile.payments.shared.models.QrScanProcess
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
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
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Log in on a computer by scanning its QR code with the app and confirming. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class QrLoginTest {

    private val backend = BackendServer(8480).start()

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    companion object {
        fun start(intent: Intent): FragmentActivity {
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup().get()
            ShadowLooper.idleMainLooper()
            return activity
        }

        /** The dashboard's QR action: the flow holder opens the scanner. */
        fun openScanner(): QrCodeScannerFragment {
            val context = RuntimeEnvironment.getApplication()
            val flow = Robolectric.buildActivity(QrCodeFlowActivity::class.java, QrCodeFlowActivity.getStartIntent(context,
                QrCodeReaderActivity.getStartIntent(context, QrScanProcess.OVERVIEW_QR_CODE_SCAN))).setup().get()
            return start(shadowOf(flow).nextStartedActivity).supportFragmentManager.fragments.filterIsInstance<QrCodeScannerFragment>().single()
        }

        /** The camera reads a code: the decoder hands its text to the scanner's callback. */
        fun QrCodeScannerFragment.scan(text: String) {
            barcodeResult(BarcodeResult(Result(text, null, null, BarcodeFormat.QR_CODE), null))
            ShadowLooper.idleMainLooper()
        }
    }

    /**
     * A bound app with push approvals; a computer asks to log its user in; the user logs in to the app with the PIN (the new
     * session fetches the waiting message), scans the computer's code from the dashboard and signs with [pin].
     */
    private fun signComputersLogin(pin: String): Pair<BackendState.QrLogin, FragmentActivity> {
        val toolId = ActivationSteps.bind(backend)
        val login = ActivationSteps.computerAsks(backend, """{"userId":"${backend.state().oobClients.values.first().userId}"}""")
        ActivationSteps.logIn(toolId, "13579")

        val scanner = openScanner()
        scanner.scan(login["qrCode"] as String)
        val sheet = scanner.childFragmentManager.fragments.filterIsInstance<QrCodeErrorBottomSheet>().single()
        sheet.requireView().findViewById<View>(R.id.primarySheetPrimaryButton).performClick()
        val signing = start(shadowOf(scanner.requireActivity()).nextStartedActivity.getParcelableExtra("next_activity_intent")!!)
        assertEquals(QrLogonSigningActivity::class.java, signing.javaClass)
        // Frames only as the clock moves: the PIN boxes' endless waiting animation would keep the main looper busy.
        ShadowChoreographer.setPaused(true)
        val input = signing.findViewById<PasscodeInput>(R.id.passcode_input)
        pin.forEach { input.onDigit(it) }
        return backend.state().qrLogins.getValue(login["challengeHandle"] as String) to signing
    }

    @Test
    fun confirmingWithThePinLogsTheComputerIn() {
        val (login, signing) = signComputersLogin("13579")
        var next: Intent? = null
        waitFor { shadowOf(signing).nextStartedActivity?.also { next = it } != null }
        assertEquals(OobSigningFeedbackActivity::class.java.name, next!!.component!!.className)
        assertEquals("CONFIRMED", login.status)
    }

    @Test
    fun wrongPinIsRefused() {
        val (login, signing) = signComputersLogin("11111")
        waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(signing.getString(R.string.loginQR_error_incorrectGIC_description), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertEquals("PENDING", login.status)
    }

    /** Moves the clock with the waiting, so the paused choreographer draws its frames (and lifts its barrier on the main looper). */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) { Thread.sleep(100); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
    }

    @Test
    fun unknownCodeIsRefused() {
        val scanner = openScanner()
        scanner.scan("not a code of the bank")
        val error = start(shadowOf(scanner.requireActivity()).nextStartedActivity)
        assertEquals(QrCodeErrorActivity::class.java, error.javaClass)
        assertEquals(error.getString(R.string.qr_content_error_mobileConfirmation),
            error.findViewById<TextView>(R.id.ideal_qr_text_error).text.toString())
    }
}
