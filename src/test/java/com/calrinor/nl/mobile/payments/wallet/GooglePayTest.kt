package com.calrinor.nl.mobile.payments.wallet

import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.emerald.widgets.contractview.EmeraldContractView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.carddetails.activity.GooglePayCardDetailsActivity
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.overview.activity.GooglePayOverviewActivity
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.success.activity.GooglePaySuccessActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.await
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.openProduct
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.pick
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.rowViews
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.started
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.texts
import com.google.android.gms.tapandpay.PushTokenizeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.math.BigDecimal

/** Adding a debit card to Google Pay from the dashboard's products tab, on a device with NFC. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class GooglePayTest {

    private val backend = BackendServer(8480).start()

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    private val iban = "NL01ABNA0501234567"

    /** The Google Pay overview of a logged-in customer with one card, opened from the products tab. */
    private fun overview(card: BackendState.Card): FragmentActivity {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            setSystemFeature(PackageManager.FEATURE_NFC, true)
            setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true)
        }
        backend.state().openAccount("1234567", BackendState.Account(5012345678L, iban, "Current account", "J. Jansen", BigDecimal("1250.75")))
        backend.state().cards["1234567"] = mutableListOf(card)
        val dashboard = SettingsSteps.settingsTab(backend, tab = 1).first
        val opening = dashboard.openProduct(dashboard.getString(R.string.selfService_googlePay_subTitle))
        assertEquals(GooglePayOverviewActivity::class.java.name, opening.component!!.className)
        return Robolectric.buildActivity(GooglePayOverviewActivity::class.java, opening).setup().get().also { idle() }
    }

    private fun FragmentActivity.rows(): List<View> = findViewById<RecyclerView>(R.id.google_pay_card_list).rowViews()

    /** The overview's section titles and card names, top to bottom. */
    private fun FragmentActivity.cardList(): List<String> = rows().mapNotNull {
        it.findViewById<EmeraldContractView>(R.id.google_card_item)?.contractName?.toString() ?: it.findViewById<TextView>(R.id.title)?.text?.toString()
    }

    /** The overview's card, tapped, opens its details with the add-to-Google-Pay button. */
    private fun details(overview: FragmentActivity): FragmentActivity {
        await { overview.cardList().contains("J JANSEN") }
        overview.rows().first { it.findViewById<EmeraldContractView>(R.id.google_card_item)?.contractName == "J JANSEN" }.performClick()
        val details = overview.started<GooglePayCardDetailsActivity>().get()
        await { details.findViewById<TextView>(R.id.card_number).text == "PI_1" }
        return details
    }

    /** The card pushed to Google Pay: the bank issues its token, the wallet holds it, the success screen shows, and the overview lists the card as in the wallet. */
    @Test
    fun addingADebitCardToGooglePay() {
        val card = BackendState.Card("PI_1", iban, "042", "J JANSEN")
        val overview = overview(card)
        assertEquals(listOf(overview.getString(R.string.googlePay_intro_sectionTitle), "J JANSEN"), overview.cardList())
        val details = details(overview)
        details.findViewById<View>(R.id.google_pay_button).performClick()
        await { shadowOf(details).peekNextStartedActivity() != null }
        details.pick<PushTokenizeActivity> {}
        assertEquals(listOf("DT_PI_1_1"), card.walletTokens)
        details.started<GooglePaySuccessActivity>()
        await { overview.cardList().firstOrNull() == overview.getString(R.string.googlePay_cardList_active_sectionTitle) }
        assertEquals(listOf(overview.getString(R.string.googlePay_cardList_active_sectionTitle), "J JANSEN"), overview.cardList())
    }

    /** A blocked card's pre-digitization is refused by the bank: the details show the fetch error and nothing goes to Google Pay. */
    @Test
    fun theBankRefusingABlockedCard() {
        val card = BackendState.Card("PI_1", iban, "042", "J JANSEN").apply { suspendedBy.add("customer") }
        val details = details(overview(card))
        details.findViewById<View>(R.id.google_pay_button).performClick()
        val refused = details.getString(R.string.googlePay_fetchError_subTitle)
        await { details.window.decorView.texts().contains(refused) }
        assertTrue(details.window.decorView.texts().contains(refused))
        assertEquals(listOf<String>(), card.walletTokens)
        assertEquals(null, shadowOf(details).peekNextStartedActivity())
    }
}
