package com.calrinor.nl.mobile.payments.products

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.products.account.ProductAccountDetailsActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.math.BigDecimal

/** The products tab of a logged-in dashboard lists the customer's agreements; an account row opens its details. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class ProductsOverviewTest {

    companion object {
        private val backend = BackendServer(8480)

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun accountRowOpensTheAccountsDetails() {
        val account = BackendState.Account(5012345678L, "NL01ABNA0501234567", "Current account", "J. Jansen", BigDecimal("310.00"))
        backend.state().openAccount("1234567", account)
        val dashboard = SettingsSteps.settingsTab(backend, tab = 1).first
        val list = dashboard.findViewById<RecyclerView>(R.id.products_recycler_view)
        val adapter = list.adapter!!
        (0 until adapter.itemCount).map { i -> adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView }
            .first { it.findViewById<TextView>(R.id.product_name)?.text == account.name }.findViewById<View>(R.id.product_container).performClick()
        idle()
        val details = Robolectric.buildActivity(ProductAccountDetailsActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        idle()
        assertEquals(account.holder, details.findViewById<TextView>(R.id.account_holder_name).text.toString())
        assertEquals("NL01 ABNA 0501 2345 67", details.findViewById<TextView>(R.id.account_number).text.toString())
    }
}
