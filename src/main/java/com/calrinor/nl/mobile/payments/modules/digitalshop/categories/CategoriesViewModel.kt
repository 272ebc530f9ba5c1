/*
 * Contract for the digital shop categories screen state: it exposes the category list as a
 * LiveData resource, triggers its loading, builds the bolded welcome text and creates the screen
 * and category analytics events.
 */
package com.calrinor.nl.mobile.payments.modules.digitalshop.categories

import android.text.SpannableStringBuilder

import androidx.lifecycle.LiveData

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent

import util.reload.Resource

interface CategoriesViewModel {
    val categories: LiveData<Resource<List<DigitalShopCategoryItemData>>>
    fun loadCategories()
    fun formatWelcomeMessage(resString: String): SpannableStringBuilder
    fun buildCategoryAnalytics(keyExtension: String): AnalyticsEvent
    fun buildScreenAnalytics(): AnalyticsEvent
}
