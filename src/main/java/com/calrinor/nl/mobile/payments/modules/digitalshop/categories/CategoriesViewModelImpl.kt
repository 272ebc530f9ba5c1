/*
 * View model that feeds the categories screen. loadCategories subscribes a MediatorLiveData to the
 * repository source, filters every successful result through CategoryFilter and republishes it,
 * turning an empty filtered list into an error. The fragment observes the categories property and
 * calls loadCategories again on retry. The welcome message is built from the selected account's
 * first name, and the analytics builders only compose events from fixed keys.
 */
package com.calrinor.nl.mobile.payments.modules.digitalshop.categories

import android.graphics.Typeface
import android.text.SpannableStringBuilder

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException

import util.manager.AccountStore
import util.extensions.stylePartially
import util.reload.Resource
import util.uq.DigitalShopRepository

class CategoriesViewModelImpl(
    private val mDSManager: DigitalShopRepository,
    private val mProfilesManager: AccountStore,
    private val mFilter: CategoryFilter)

    : ViewModel(), CategoriesViewModel {

    /**
     * Single holder of the screen state; the categories property returns this same instance.
     */
    private val categoriesLiveData = MediatorLiveData<Resource<List<DigitalShopCategoryItemData>>>()

    override val categories: MediatorLiveData<Resource<List<DigitalShopCategoryItemData>>>
        get() {
            return categoriesLiveData
        }

    override fun loadCategories() {
        // Subscribes only when nothing has been published yet or the last value was an error, so
        // calls made after a success or while loading change nothing.
        if (categoriesLiveData.value == null || categoriesLiveData.value is Resource.Error) {
            // The LiveData returned by mDSManager.isAvailable() is the upstream source of category
            // resources.
            val categoriesDataSource = mDSManager.isAvailable()

            categoriesLiveData.addSource(categoriesDataSource, Observer { categories ->
                if (categories is Resource.Success) {
                    // A null data list filters to null and orEmpty turns that into an empty list.
                    val filteredCategories = mFilter.filterShownCategories(categories.data).orEmpty()
                    // If no category is left to show, the screen gets an error instead of an empty
                    // list. For example, three categories that are all hidden produce
                    // Resource.Error with a GENERIC ServerDataException.
                    categoriesLiveData.value = if (filteredCategories.isNotEmpty()) {
                        Resource.Success(filteredCategories)
                    } else {
                        Resource.Error(ServerDataException(IceException.IceExceptionType.GENERIC))
                    }
                } else {
                    // Loading and error resources are forwarded unchanged.
                    categoriesLiveData.value = categories
                }
            })
        }
    }

    /**
     * Format Welcome Message
     */
    override fun formatWelcomeMessage(resString: String): SpannableStringBuilder {
        val selectedProfile = mProfilesManager.selectedAccount
        // The name is trimmed and gets a leading space only when it is not blank. A null or
        // all-space name becomes an empty string, so the formatted text has no stray space.
        var clientFirstName = selectedProfile.firstName ?: ""
        clientFirstName = clientFirstName.trim()
        clientFirstName = if(clientFirstName.isNotBlank()) " $clientFirstName" else ""
        // resString is expected to hold one string placeholder for the name.
        val formattedString = String.format(resString, clientFirstName)
        // The name part of the message is styled bold.
        return  formattedString.stylePartially(clientFirstName, style = Typeface.BOLD)
    }


    /** Analytics */

    override fun buildScreenAnalytics(): AnalyticsEvent = AnalyticsEvents.ProductEvents.ProductViewEvents.DigitalShopMainPageEvent()

    override fun buildCategoryAnalytics(keyExtension: String): AnalyticsEvent {
        // The category key is appended directly to the action key, with no separator.
        val actionKey = "${AnalyticsActionCase.DIGITAL_SHOP_CATEGORY_ITEM_ACTION.key}$keyExtension"
        // The label is the text after the last comma of the combined key, or the whole key if it
        // has no comma. For example, "p,q" gives "q".
        val label = actionKey.split(",").last()
        val page = AnalyticsStateCase.DIGITAL_SHOP_CATEGORIES_SCREEN.key
        val event: AnalyticsEvent = AnalyticsEvents.ProductEvents.ProdActionEvents.DigitalShopPaymentsCategoryEvent()
        // The page is applied first, then the action, then the label, each step wrapping the
        // result of the previous one.
        return AnalyticsEventFactory.withLabel(
                AnalyticsEventFactory.withAction(AnalyticsEventFactory.withPage(event, page), actionKey), label)
    }
}
