package com.calrinor.nl.mobile.payments.qr

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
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
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import util.manager.AccountStore
import util.oob2.OobFlow
import util.handler.StandardResultHandler
import com.eldevex.framework.error.exception.ServerDataException
import java.net.HttpURLConnection
import java.net.URL

/** Job 6: log in on a computer by scanning its QR code with the app and confirming. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class QrLoginTest {

    companion object {
        private val backend = BackendServer(8480)

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @After
    fun tearDown() = stopKoin()

    private fun start(intent: Intent): FragmentActivity {
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    /** The dashboard's QR action: the flow holder opens the scanner. */
    private fun openScanner(): QrCodeScannerFragment {
        val context = RuntimeEnvironment.getApplication()
        val flow = Robolectric.buildActivity(QrCodeFlowActivity::class.java, QrCodeFlowActivity.getStartIntent(context,
            QrCodeReaderActivity.getStartIntent(context, QrScanProcess.OVERVIEW_QR_CODE_SCAN))).setup().get()
        return start(shadowOf(flow).nextStartedActivity).supportFragmentManager.fragments.filterIsInstance<QrCodeScannerFragment>().single()
    }

    /** The camera reads a code: the decoder hands its text to the scanner's callback. */
    private fun QrCodeScannerFragment.scan(text: String) {
        barcodeResult(BarcodeResult(Result(text, null, null, BarcodeFormat.QR_CODE), null))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun scanAndConfirmOpensSigningOfTheComputersLogin() {
        // The app is enrolled for out-of-band messages; a computer asks to log its user in and shows the code.
        backend.state().oobClients["client"] = BackendState.OobClient("12345", "en")
        KoinContextHandler.get().get<AccountStore>().updateAccount(UserProfile().apply { baseNumber = 12345; sessionToken = "client" }, false)
        val login = browserLogin("12345")
        // The login's message reaches the app as the dashboard fetches it.
        val oob = KoinContextHandler.get().get<OobFlow>()
        oob.loadOobResult(object : StandardResultHandler<Void> {
            override fun onResult(result: Void?) {}
            override fun onError(e: ServerDataException?) {}
        })
        waitFor { oob.oobResult != null }

        val scanner = openScanner()
        scanner.scan(login["qrCode"] as String)
        val sheet = scanner.childFragmentManager.fragments.filterIsInstance<QrCodeErrorBottomSheet>().single()
        sheet.requireView().findViewById<View>(R.id.primarySheetPrimaryButton).performClick()
        val signing = start(shadowOf(scanner.requireActivity()).nextStartedActivity.getParcelableExtra("next_activity_intent")!!)
        // The signing screen signs the computer's challenge (PIN entry and the backend's confirmation: see the report).
        assertEquals(QrLogonSigningActivity::class.java, signing.javaClass)
        assertEquals(login["challengeHandle"], signing.supportFragmentManager.fragments.firstNotNullOf { it.arguments?.getString("CHALLENGE_HANDLE") })
    }

    private fun waitFor(done: () -> Boolean) = repeat(100) { if (!done()) { Thread.sleep(100); ShadowLooper.idleMainLooper() } }

    /** The computer's login request, as a browser makes it. */
    private fun browserLogin(userId: String): Map<*, *> {
        val connection = URL(backend.baseUrl() + "qr/logins").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("""{"userId":"$userId"}""".toByteArray()) }
        return BackendServer.GSON.fromJson(connection.inputStream.reader(), Map::class.java)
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
