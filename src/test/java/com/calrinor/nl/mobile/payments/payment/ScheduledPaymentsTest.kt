package com.calrinor.nl.mobile.payments.payment

import com.calrinor.nl.mobile.payments.settings.SettingsSteps.openAccount
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.tap
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.texts
import android.view.View
import android.widget.EditText
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.activation.endFlow
import com.calrinor.nl.mobile.payments.activation.next
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.scheduledorders.ui.activity.ScheduledOrderDetailsActivity
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.pendingandrejected.ui.activity.NewMutationDetailsPRActivity
import com.calrinor.nl.mobile.payments.modules.accounts.ui.activity.AccountDetailsContainerActivity
import com.calrinor.nl.mobile.payments.modules.accounts.ui.activity.AccountDetailsMenuActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.EditIssuedPaymentInputActivity
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentSummaryActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import util.bundle2.BundleStore
import com.calrinor.nl.mobile.payments.core.language.domain.Language
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.calrinor.nl.mobile.payments.modules.imagecrop.ui.CropImageActivity
import java.io.ByteArrayOutputStream
import java.math.BigDecimal

/** An account's scheduled payments, from the account menu's "scheduled" item: one is opened and cancelled, signed with the PIN; its pending and rejected ones, from the menu's item for them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class ScheduledPaymentsTest {

    companion object {
        private const val IBAN = "NL01ABNA0501234567"
        private val backend = BackendServer(8480)
        private val account = BackendState.Account(5012345678L, IBAN, "Current account", "J. Jansen", BigDecimal("1000.00"))

        @BeforeClass @JvmStatic fun startBackend() {
            backend.start()
            backend.state().openAccount("1234567", account)
            // The app fetches the bank's messages bundle in the background as it starts, before a test's first line.
            backend.state().putBundleEntry("remotemessages.json", "en", "MESSAGE_PAY_0042", "Not enough balance on the execution date")
        }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @After
    fun tearDown() = stopKoin()

    /** The account's list behind the account menu's item [label], the bank keeping [payment] (signed) as the account's only one. */
    private fun listFromMenu(label: Int, payment: BackendState.Payment, message: String? = null): AccountDetailsContainerActivity {
        backend.state().payments.clear()
        backend.state().payments.add(payment.apply { signed = true })
        val dashboard = SettingsSteps.settingsTab(backend, bound = true, tab = 0).first
        // The messages bundle is stored in the background after the start; a reason read before it is there keeps the fallback text.
        if (message != null) SettingsSteps.await { KoinJavaComponent.get(BundleStore::class.java, named("messages_bundle")).getString(Language.ENGLISH, message) != null }
        val account = Robolectric.buildActivity(AccountDetailsContainerActivity::class.java, dashboard.openAccount { it.contractIban == IBAN }).setup().get().also { idle() }

        account.findViewById<View>(R.id.header_bar_detailed_primary_button).performClick()
        val menuIntent = shadowOf(account).nextStartedActivityForResult.intent
        val menu = Robolectric.buildActivity(AccountDetailsMenuActivity::class.java, menuIntent).setup().get().also { idle(5) }
        menu.findViewById<ListView>(R.id.account_details_menu_list).tap { _, row -> menu.getString(label) in row.texts() }
        shadowOf(account).receiveResult(menuIntent, shadowOf(menu).resultCode, shadowOf(menu).resultIntent)
        idle()
        assertTrue(backend.requests().toString(), backend.requests().any { it.startsWith("GET /paymentinstructions/single") })
        return account
    }

    /** Taps the payment to Verhuur B.V. in the list and opens the page it starts, which shows it. */
    private fun <T : Activity> AccountDetailsContainerActivity.open(page: Class<T>): T {
        findViewById<ListView>(R.id.mutations_list).tap { _, row -> "Verhuur B.V." in row.texts() }
        val detailsIntent = shadowOf(this).nextStartedActivity
        assertEquals(page.name, detailsIntent.component?.className)
        val details = Robolectric.buildActivity(page, detailsIntent).setup().get().also { idle() }
        assertTrue(details.window.decorView.texts().toString(), "Verhuur B.V." in details.window.decorView.texts())
        return details
    }

    private fun rent(date: Long) = BackendState.Payment("77", account, "NL02ABNA0123456789", "Verhuur B.V.", BigDecimal("650.00"), "Huur januari", date)

    /** The scheduled payment's page, opened from the account's list of scheduled payments. */
    private fun scheduledDetails() = listFromMenu(R.string.accounts_label_transactionsScheduled, rent(System.currentTimeMillis() + 10 * 86_400_000L))
        .open(ScheduledOrderDetailsActivity::class.java)

    /** A payment due today that the bank has not booked yet is listed under the menu's in-progress and rejected item and shown being processed; its cancellation, signed with the PIN, drops it at the bank. */
    @Test
    fun pendingPaymentIsListedOpenedAndCancelled() {
        val details = listFromMenu(R.string.accounts_label_transactionsRejected, rent(System.currentTimeMillis() - 3_600_000L)).open(NewMutationDetailsPRActivity::class.java)
        assertTrue(details.window.decorView.texts().toString(), details.getString(R.string.transaction_Status_BeingProcessed) in details.window.decorView.texts())
        details.findViewById<View>(R.id.details_actions_delete_root).performClick()
        idle(5)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.delete_next_button).performClick()
        SettingsSteps.sign(details)
        SettingsSteps.await { backend.state().payments.isEmpty() }
        assertTrue(backend.state().payments.isEmpty())
    }

    /** A payment the bank refused is listed with the pending ones; its page shows it rejected, with the bank's reason, and offers no cancellation. */
    @Test
    fun rejectedPaymentShowsTheBanksReason() {
        val details = listFromMenu(R.string.accounts_label_transactionsRejected, rent(System.currentTimeMillis() - 86_400_000L).apply { rejectReason = "MESSAGE_PAY_0042" }, "MESSAGE_PAY_0042")
            .open(NewMutationDetailsPRActivity::class.java)
        val shown = details.window.decorView.texts()
        assertTrue(shown.toString(), details.getString(R.string.transaction_Status_Rejected) in shown && "Not enough balance on the execution date" in shown)
        assertEquals(View.GONE, details.findViewById<View>(R.id.details_actions_root).visibility)
    }

    @Test
    fun scheduledPaymentIsListedOpenedAndCancelled() {
        val details = scheduledDetails()
        details.findViewById<View>(R.id.details_actions_delete_root).performClick()
        idle(5)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.delete_next_button).performClick()
        SettingsSteps.sign(details)
        SettingsSteps.await { backend.state().payments.none { it.id == "77" } }
        assertTrue(backend.state().payments.none { it.id == "77" })
    }

    @Test
    fun scheduledPaymentIsChanged() = changeTo700(scheduledDetails())

    /** A monthly standing order, opened from the list of scheduled payments, is changed the same way: the bank keeps it monthly, with the new amount. */
    @Test
    fun standingOrderIsChanged() {
        val order = rent(System.currentTimeMillis() + 10 * 86_400_000L).apply { recurrence = "MONTH"; multiplier = 1; lastExecutionDate = executionDate + 300 * 86_400_000L }
        changeTo700(listFromMenu(R.string.accounts_label_transactionsScheduled, order).open(ScheduledOrderDetailsActivity::class.java))
        assertEquals(listOf("MONTH", 1), listOf(order.recurrence, order.multiplier))
    }

    /** Its change action opens the payment form inside the payment flow; the new amount, reviewed and signed, is the kept payment's and the page's. */
    private fun changeTo700(details: ScheduledOrderDetailsActivity) {
        details.findViewById<View>(R.id.details_actions_edit_root).performClick()
        val flow = details.next()
        val edit = flow.next()
        assertEquals(EditIssuedPaymentInputActivity::class.java, edit.javaClass)
        edit.findViewById<EditText>(R.id.payment_input_amount_euros).setText("700")
        edit.findViewById<View>(R.id.payment_button_next).performClick()
        idle()
        val summary = Robolectric.buildActivity(PaymentSummaryActivity::class.java, shadowOf(edit).nextStartedActivity).setup().get().also { idle() }
        summary.findViewById<View>(R.id.payment_button_next).performClick()
        idle()
        SettingsSteps.sign(summary)
        summary.endFlow(flow, details)
        SettingsSteps.await { details.window.decorView.texts().any { it.endsWith("700,00") } }
        assertTrue(details.window.decorView.texts().toString(), details.window.decorView.texts().any { it.endsWith("700,00") })
        assertEquals(BigDecimal("700.00"), backend.state().payments.single().amount)
    }

    /** The payee's logo: a picture picked from the gallery (an image of the test's own, 4:3) is cropped square on the crop screen, scaled to the logo's 240 pixels and uploaded as the payee's logo. */
    @Test
    fun payeeLogoIsPickedCroppedAndUploaded() {
        val details = scheduledDetails()
        details.findViewById<View>(R.id.details_update_logo).performClick()
        idle(5)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.gallery_button).performClick()
        idle(5)
        val pick = shadowOf(details).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val picture = Uri.parse("content://media/external/images/media/7")
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        shadowOf(details.contentResolver).registerInputStreamSupplier(picture) { png.inputStream() }
        shadowOf(details).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture))
        idle(5)

        val cropping = shadowOf(details).nextStartedActivityForResult
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropping.intent).setup().get().also { idle(5) }
        crop.findViewById<View>(R.id.cropButton).performClick()
        idle(5)
        assertTrue(crop.isFinishing)
        shadowOf(details).receiveResult(cropping.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        val customer = backend.state().customers.values.single()
        SettingsSteps.await { customer.logos.isNotEmpty() }
        val stored = customer.logos.values.single()
        val logo = BitmapFactory.decodeByteArray(stored, 0, stored.size)
        assertEquals(240 to 240, logo.width to logo.height)
    }
}
