/*
 * Holds the product list for one digital shop category, exposing it as observable state and
 * building analytics events for the screen and its items. The category is set only through
 * restoreState from a Bundle, so restoreState must run before loadProducts or the analytics
 * builders. Otherwise the products id sent is empty and the analytics keys end in the text "null".
 * loadProducts feeds repository results into productsLiveData and turns a successful list with no
 * shown items into an error. Web text loading is passed straight to the text repository.
 */
package com.calrinor.nl.mobile.payments.modules.digitalshop.products

import android.os.Bundle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.digitalshop.categories.DigitalShopCategoryItemData
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.uq.DigitalShopRepository
import util.uq.TextFileRepository
import util.reload.Resource

class ProductListViewModel(
    private val mDSManager: DigitalShopRepository,
    private val mDSAppToWebManager: TextFileRepository
) : ViewModel(), ProductListViewModelContract {

    companion object {
        private const val EXTRA_CATEGORY = "EXTRA_CATEGORY"
    }

    /**
     * MediatorLiveData lets repository LiveData be attached as sources; a null value means nothing
     * has been loaded yet, which loadProducts relies on.
     */
    private val productsLiveData = MediatorLiveData<Resource<List<DigitalShopProductItemData>>>()

    override fun getProductsState() = productsLiveData

    private var category: DigitalShopCategoryItemData? = null

    override fun restoreState(bundle: Bundle?) {
        // A null bundle leaves the current category unchanged; the key is shared with saveState.
        bundle?.run { category = getParcelable(EXTRA_CATEGORY) }
    }

    override fun saveState(bundle: Bundle?) {
        // A null category is written as null under the same key, so a later restore yields null.
        bundle?.putParcelable(EXTRA_CATEGORY, category)
    }

    override fun getCategoryTitle() = category?.title

    /**
     * False when no category is set.
     */
    override fun isCreditWarningShown() = category?.isCreditWarningShown ?: false

    override fun loadWebContent(fileName: String) = mDSAppToWebManager.loadText(fileName)

    override fun loadProducts() {
        // Loads only when nothing is loaded yet or the last result was an error, so a retry adds a
        // source only after an error and any other value skips the call.
        if (productsLiveData.value == null || productsLiveData.value is Resource.Error) {
            // A missing category or products id sends an empty string to the repository.
            productsLiveData.addSource(mDSManager.getProducts(category?.productsId.orEmpty())) { result ->
                if (result is Resource.Success) {
                    // Keeps only items with isProductShown, and null data counts as empty. For
                    // example, three items with one shown give a success of one, and none shown
                    // give a generic server data error.
                    val filtered = result.data?.filter { it.isProductShown } ?: emptyList()
                    productsLiveData.value = if (filtered.isNotEmpty()) Resource.Success(filtered)
                        else Resource.Error(ServerDataException(IceException.IceExceptionType.GENERIC))
                } else {
                    // Non-success results are passed through unchanged.
                    productsLiveData.value = result
                }
            }
        }
    }

    override fun getProductsScreenAnalytics(): AnalyticsEvent {
        val productStateKey =
            AnalyticsStateCase.DIGITAL_SHOP_PRODUCTS_SCREEN.key + category?.analyticsKey
        // The label is the part before the first comma, or the whole key when there is none. split
        // always returns at least one element, so first never throws.
        val productLabelKey = productStateKey.split(",").first()
        val productScreen = AnalyticsStateCase.DIGITAL_SHOP_PRODUCTS_SCREEN.key + category?.analyticsKey
        // The event is built inside out: page first, then action, then label.
        return AnalyticsEventFactory.withLabel(
                AnalyticsEventFactory.withAction(
                        AnalyticsEventFactory.withPage(
                                AnalyticsEvents.ProductEvents.ProductViewEvents
                                        .DigitalShopProductsPaymentsEvent(), productScreen),
                        productStateKey), productLabelKey)
    }

    override fun getProductItemActionAnalytics(title: String?): AnalyticsEvent {
        // A null title appends the text "null".
        val productActionKey = AnalyticsActionCase.DIGITAL_SHOP_PRODUCT_ITEM_ACTION.key + title
        val productLabelKey = productActionKey.split(",").first()
        val productState = AnalyticsStateCase.DIGITAL_SHOP_PRODUCTS_SCREEN.key + category?.analyticsKey
        return AnalyticsEventFactory.withLabel(
                AnalyticsEventFactory.withAction(
                        AnalyticsEventFactory.withPage(
                                AnalyticsEvents.ProductEvents.ProdActionEvents
                                        .DigitalShopPaymentsCategoryEvent(), productState),
                        productActionKey), productLabelKey)
    }

    override fun getProductItemInfoAnalytics(title: String?): AnalyticsEvent {
        val productInfoKey = AnalyticsActionCase.DIGITAL_SHOP_PRODUCT_ITEM_INFO_ACTION.key + title
        // Same comma rule as the screen label.
        val productLabelKey = productInfoKey.split(",").first()
        val productState = AnalyticsStateCase.DIGITAL_SHOP_PRODUCTS_SCREEN.key + category?.analyticsKey
        return AnalyticsEventFactory.withLabel(
                AnalyticsEventFactory.withAction(
                        AnalyticsEventFactory.withPage(
                                AnalyticsEvents.ProductEvents.ProdActionEvents
                                        .DigitalShopPaymentsCategoryEvent(), productState),
                        productInfoKey), productLabelKey)
    }
}
