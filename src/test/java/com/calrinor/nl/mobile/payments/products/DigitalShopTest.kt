/*
 * A Robolectric test that seeds a stub backend with two product categories and two payments
 * products, one shown and one hidden in each pair. It then follows the dashboard's
 * request-a-product button to the categories screen, and from a category card to that category's
 * products screen. Each screen is built from the intent the previous activity started. Before
 * reading a list, the test waits until its RecyclerView adapter has rows, because both lists load
 * from the backend. The server is shared by the class, and Koin is stopped after each test so the
 * next test starts without a leftover Koin context.
 */
package com.calrinor.nl.mobile.payments.products

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backendstub.BackendServer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.digitalshop.categories.DigitalShopCategoriesActivity
import com.calrinor.nl.mobile.payments.modules.digitalshop.products.DigitalShopProductsActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.rowViews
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

/** The products tab's request-a-product button opens the digital shop: the bank's shown categories; a category's card lists its shown products. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class DigitalShopTest {

    companion object {
        /**
         * One stub server on port 8480 serves every test in this class; it is started once before
         * them and stopped once after them.
         */
        private val backend = BackendServer(8480)

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun categoryCardListsItsProducts() {
        val state = backend.state()
        // Only "payments" has isProductCategoryShown true, so the categories list should hold one
        // card, titled with the uppercased id, "PAYMENTS".
        listOf("payments" to true, "pensions" to false).forEach { (id, shown) ->
            state.addBundleItem("digitalshop/productCategoriesDefault.json", "en", mapOf("productsId" to id, "title" to id.uppercase(), "description" to "All $id",
                "iconUrl" to "", "hasNewProducts" to false, "analyticsKey" to id, "isCreditWarningShown" to false, "isProductCategoryShown" to shown))
        }
        // These items go into the bundle named after the "payments" category id; "Old card" has
        // isProductShown false, so only "Credit card" should be listed.
        listOf("Credit card" to true, "Old card" to false).forEach { (title, shown) ->
            state.addBundleItem("digitalshop/payments.json", "en", mapOf("title" to title, "description" to "Pay with a $title", "listItems" to listOf("No yearly fee"),
                "informationButtonShown" to false, "informationButtonWithSso" to false, "informationButtonUrl" to "", "actionButtonShown" to false,
                "actionButtonWithSso" to false, "actionButtonUrl" to "", "actionButtonCopy" to "", "productImageUrl" to "", "analyticsKey" to title, "isProductShown" to shown))
        }
        // tab = 1 opens the dashboard on the products tab; first is the dashboard activity that
        // settingsTab returns.
        val dashboard = SettingsSteps.settingsTab(backend, tab = 1).first
        dashboard.findViewById<View>(R.id.request_new_product_button).performClick()
        // Runs the pending main-thread work so the click's activity start is recorded before
        // nextStartedActivity is read.
        idle()
        // The categories screen is built from the intent the dashboard started, so it gets
        // whatever extras the click put there.
        val shop = Robolectric.buildActivity(DigitalShopCategoriesActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        val categories = shop.findViewById<RecyclerView>(R.id.ds_categories_list)
        SettingsSteps.await { categories.adapter!!.itemCount > 0 }
        val cards = categories.rowViews()
        assertEquals(listOf("PAYMENTS"), cards.map { it.findViewById<TextView>(R.id.ds_category_item_title).text.toString() })
        // The click lands on the card view inside the row, not on the row itself.
        cards[0].findViewById<View>(R.id.ds_category_item_card).performClick()
        val products = Robolectric.buildActivity(DigitalShopProductsActivity::class.java, shadowOf(shop).nextStartedActivity).setup().get()
        val list = products.findViewById<RecyclerView>(R.id.digitalShopProductRecycler)
        SettingsSteps.await { list.adapter!!.itemCount > 0 }
        assertEquals(listOf("Credit card"), list.rowViews().map { it.findViewById<TextView>(R.id.product_card_header_text).text.toString() })
    }
}
