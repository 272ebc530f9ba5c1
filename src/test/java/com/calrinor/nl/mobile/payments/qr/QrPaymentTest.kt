package com.calrinor.nl.mobile.payments.qr

import android.view.View
import android.widget.EditText
import android.widget.TextView
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.activation.ActivationSteps
import com.calrinor.nl.mobile.payments.ideal.IdealPaymentTest.Companion.payWithPin
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.ui.QrPaymentActivity
import com.calrinor.nl.mobile.payments.modules.ideal.ui.activity.IdealEntryActivity
import com.calrinor.nl.mobile.payments.modules.qr.ui.activity.QrCodeErrorActivity
import com.calrinor.nl.mobile.payments.modules.qr.ui.fragment.QrCodeErrorBottomSheet
import com.calrinor.nl.mobile.payments.qr.QrLoginTest.Companion.openScanner
import com.calrinor.nl.mobile.payments.qr.QrLoginTest.Companion.scan
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.await
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.next
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import util.mapping7.QrTransactionMapper
import java.math.BigDecimal

/** A Tikkie QR or an iDEAL QR code scanned with the dashboard's QR scanner and paid through the iDEAL flow. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class QrPaymentTest {

    private val backend = BackendServer(8480).start()
    private val account = BackendState.Account(5012345678L, "NL76ABNA0501234567", "Current account", "J. Jansen", BigDecimal("250.00"))

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    /** The bound app (PIN 13579) scans [text] with the dashboard's scanner and goes on from the sheet: the QR payment screen. */
    private fun scanAndGoOn(text: String): QrPaymentActivity {
        backend.state().openAccount("1234567", account)
        ActivationSteps.bind(backend)
        idle()
        val scanner = openScanner()
        scanner.scan(text)
        scanner.childFragmentManager.fragments.filterIsInstance<QrCodeErrorBottomSheet>().single()
            .requireView().findViewById<View>(R.id.primarySheetPrimaryButton).performClick()
        return scanner.requireActivity().next<QrPaymentActivity>()
    }

    /** A private Tikkie of a fixed 18,40: the Tikkie opens an iDEAL payment, signed with the PIN and booked from the account. */
    @Test
    fun privateTikkieIsPaidThroughIdeal() {
        val tikkie = backend.state().addTikkie(BackendState.Tikkie("Zq3xK9", false, "A. de Vries", "NL44RABO0123456789", "Pizza", 1840L, 1, 1840))
        payWithPin(scanAndGoOn("https://tikkie.me/pay/Zq3xK9").next<IdealEntryActivity>(), "A. de Vries")
        assertEquals(BigDecimal("231.60"), account.balance)
        assertEquals("VALID", tikkie.payments.single().status)
    }

    /** A business Tikkie whose payer types the amount: one over its maximum is refused with the code's message, one within it is paid. */
    @Test
    fun businessTikkieRefusesAnAmountOverItsMaximum() {
        backend.state().addTikkie(BackendState.Tikkie("b7Lm2P", true, "Sportclub B.V.", "NL91INGB0001234567", "Contribution", null, 100, 5000))
        val qr = scanAndGoOn("https://tikkie.me/pay/Sportclub/b7Lm2P")
        val amount = qr.findViewById<EditText>(R.id.editable_amount)
        val error = qr.findViewById<TextView>(R.id.editable_amount_error_tv)
        await { qr.findViewById<TextView>(R.id.qr_details_tv).text.isNotEmpty() }
        amount.setText("75,00")
        assertEquals(qr.getString(R.string.currenceQR_error_higherThanMaxAmount), error.text.toString())
        assertFalse(qr.findViewById<View>(R.id.editable_amount_continue_btn).isEnabled)
        amount.setText("25,00")
        qr.findViewById<View>(R.id.editable_amount_continue_btn).performClick()
        payWithPin(qr.next<IdealEntryActivity>(), "Sportclub B.V.")
        assertEquals(BigDecimal("225.00"), account.balance)
    }

    /** A text with a lone "%" (no URL escape) is no code of the bank: the scanner goes to its unreadable-code screen. */
    @Test
    fun codeWithALonePercentIsRefused() {
        val scanner = openScanner()
        scanner.scan("50% korting")
        assertEquals(QrCodeErrorActivity::class.java.name, shadowOf(scanner.requireActivity()).nextStartedActivity.component!!.className)
    }

    /**
     * An iDEAL QR code is read at the bank, but its amount stops in QrTransactionMapper.transformAmount: the literals it strips the
     * formatted amount with are left empty in the first commit, so the decimal separator stays and the amount is no number.
     */
    @Test
    fun idealQrStopsAtTheHiddenAmountLiteral() {
        backend.state().idealQrCodes["A1B2C3D4"] = BackendState.IdealQrCode("A1B2C3D4", "Bakkerij B.V.", "NL02RABO0123456789", "Bread", false,
            BigDecimal("4.50"), BigDecimal("4.50"), BigDecimal("4.50"))
        val stop = assertThrows(NumberFormatException::class.java) { scanAndGoOn("https://qr02.ideal.nl/A1B2C3D4"); await { false } }
        assertTrue(stop.stackTrace.any { it.className == QrTransactionMapper::class.java.name && it.methodName == "transformAmount" })
        assertTrue("GET /ideal/qr/qrcodes/A1B2C3D4" in backend.requests())
        assertEquals(BigDecimal("250.00"), account.balance)
    }
}
