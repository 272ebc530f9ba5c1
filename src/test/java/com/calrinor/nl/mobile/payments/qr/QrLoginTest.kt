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
    fun unknownCodeIsRefused() {
        val scanner = openScanner()
        scanner.scan("not a code of the bank")
        val error = start(shadowOf(scanner.requireActivity()).nextStartedActivity)
        assertEquals(QrCodeErrorActivity::class.java, error.javaClass)
        assertEquals(error.getString(R.string.qr_content_error_mobileConfirmation),
            error.findViewById<TextView>(R.id.ideal_qr_text_error).text.toString())
    }
}
