package com.calrinor.nl.mobile.payments.qr

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.calrinor.nl.mobile.payments.modules.qr.ui.activity.QrCodeFlowActivity
import com.calrinor.nl.mobile.payments.modules.qr.ui.activity.QrCodeReaderActivity
import com.calrinor.nl.mobile.payments.modules.qr.ui.fragment.QrCodeScannerFragment
import com.calrinor.nl.mobile.payments.shared.models.QrScanProcess
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Steps of scanning a QR code that several tests take. */
object QrSteps {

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
