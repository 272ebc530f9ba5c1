package com.calrinor.nl.mobile.payments.cards

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggles
import com.calrinor.nl.mobile.payments.modules.pim.detail.ui.PimDebitCardDetailActivity
import com.calrinor.nl.mobile.payments.modules.pim.overview.ui.PIMOverviewActivity
import com.calrinor.nl.mobile.payments.modules.pim.settings.ui.PimDebitCardSettingsActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.math.BigDecimal

/** The debit cards a logged-in user reaches from the dashboard's products tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class DebitCardsTest {

    companion object {
        private const val CUSTOMER = "1234567" // as SettingsSteps logs in
        private const val IBAN = "NL01ABNA0501234567"
        private val backend = BackendServer(8480)

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @After
    fun tearDown() = stopKoin()

    /** The item of [list] whose view [id] reads [text], bound as the list binds it. */
    private fun RecyclerView.item(id: Int, text: String): View {
        val adapter = adapter!!
        return (0 until adapter.itemCount).map { i -> adapter.createViewHolder(this, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView }
            .first { it.findViewById<TextView>(id)?.text == text }
    }

    private lateinit var card: BackendState.Card

    /** With the cards toggle (CRO_PIM) on, the products tab's debit card row opens the cards overview, whose one card opens its details. */
    private fun cardDetail(): PimDebitCardDetailActivity {
        val state = backend.state()
        state.openAccount(CUSTOMER, BackendState.Account(5012345678L, IBAN, "Current account", "J. Jansen", BigDecimal("1250.75")))
        card = BackendState.Card("PI_1", IBAN, "042", "J JANSEN")
        state.cards[CUSTOMER] = mutableListOf(card)
        loadKoinModules(module(override = true) {
            single { FeatureToggleChecker(object : util.featuretoggle.FeatureToggleChecker { override fun isEnabled(toggle: FeatureToggles) = toggle == FeatureToggles.CRO_PIM }) }
        })
        val dashboard = SettingsSteps.settingsTab(backend, tab = 1).first
        dashboard.findViewById<RecyclerView>(R.id.products_recycler_view).item(R.id.product_name, dashboard.getString(R.string.selfservice_label_debitcardsubtitle))
            .findViewById<View>(R.id.product_container).performClick()
        val overview = Robolectric.buildActivity(PIMOverviewActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        idle()
        val grid = overview.findViewById<RecyclerView>(R.id.pim_grid_view)
        assertEquals(1, grid.adapter!!.itemCount)
        grid.adapter!!.createViewHolder(grid, grid.adapter!!.getItemViewType(0)).also { grid.adapter!!.bindViewHolder(it, 0) }.itemView.performClick()
        idle()
        val detail = Robolectric.buildActivity(PimDebitCardDetailActivity::class.java, shadowOf(overview).nextStartedActivityForResult.intent).setup().get()
        idle()
        return detail
    }

    /** The card's details show it active, and open its settings. */
    @Test
    fun cardsOverviewOpensTheCardsDetailsAndSettings() {
        val detail = cardDetail()
        assertEquals(detail.getString(R.string.profile_title_cardStatusActive), detail.findViewById<TextView>(R.id.cardStatusTitleTextView).text.toString())
        detail.findViewById<View>(R.id.settingsTitle).performClick()
        idle()
        val settings = shadowOf(detail).nextStartedActivity
        assertEquals(PimDebitCardSettingsActivity::class.java.name, settings.component!!.className)
        Robolectric.buildActivity(PimDebitCardSettingsActivity::class.java, settings).setup()
    }

    /** Blocking the card from its details, confirmed in the block sheet, blocks it at the bank as the customer's block. */
    @Test
    fun blockingTheCardFromItsDetailsBlocksItAtTheBank() {
        val detail = cardDetail()
        detail.findViewById<View>(R.id.cardBlockActionButton).performClick()
        idle()
        val fragment = (detail as FragmentActivity).supportFragmentManager.fragments.first()
        val sheet = fragment.childFragmentManager.findFragmentByTag("BLOCK_BOTTOM_SHEET_DIALOG") as DialogFragment
        sheet.dialog!!.findViewById<View>(R.id.blockButton).performClick()
        idle()
        assertEquals(listOf("customer"), card.suspendedBy)
        assertTrue(sheet.dialog!!.findViewById<View>(R.id.linearLayoutSuccessContainer).isShown)
    }
}
