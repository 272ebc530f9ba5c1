/*
 * Lists what the product list screen uses from its view model: saving and restoring the selected
 * category, reading its title and credit warning flag, observing and triggering product loading,
 * loading web text by file name, and building analytics events for the screen and its items.
 */
package com.calrinor.nl.mobile.payments.modules.digitalshop.products

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import util.reload.Resource

interface ProductListViewModelContract {

    fun getCategoryTitle(): String?

    fun isCreditWarningShown(): Boolean

    fun restoreState(bundle: Bundle?)

    fun saveState(bundle: Bundle?)

    fun getProductsState(): LiveData<Resource<List<DigitalShopProductItemData>>>

    fun loadProducts()

    fun loadWebContent(fileName: String): LiveData<Resource<String?>>

    fun getProductsScreenAnalytics(): AnalyticsEvent

    fun getProductItemActionAnalytics(title: String?): AnalyticsEvent

    fun getProductItemInfoAnalytics(title: String?): AnalyticsEvent

}
