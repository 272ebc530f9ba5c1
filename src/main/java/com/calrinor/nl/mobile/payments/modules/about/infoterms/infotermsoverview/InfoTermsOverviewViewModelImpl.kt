/*
 * Builds the overview rows from every InfoTermsAndConditionsItem value. The external-accounts
 * entry is dropped whenever the ItemStoreView reports that its items are not loaded.
 */
package com.calrinor.nl.mobile.payments.modules.about.infoterms.infotermsoverview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calrinor.nl.mobile.payments.modules.about.infoterms.shared.InfoTermsAndConditionsItem
import util.itemcache.ItemStoreView

internal class InfoTermsOverviewViewModelImpl(private val multiBankingManager: ItemStoreView) :
    InfoTermsOverviewViewModel {
    private val _items = MutableLiveData<List<InfoTermsAndConditionsOverviewItem>>()
    /**
     * The getter rebuilds the list and sets it on every read. The loaded check therefore reflects
     * the store at the moment items is accessed.
     */
    override val items: LiveData<List<InfoTermsAndConditionsOverviewItem>> get() = _items.apply {
        val items = InfoTermsAndConditionsItem.values().toMutableList()
        if (!multiBankingManager.isItemsLoaded()) {
            items.remove(InfoTermsAndConditionsItem.EXTERNAL_ACCOUNTS_TERMS_AND_CONDITIONS)
        }
        // Indexes are assigned after the removal. For example, with five values and the entry
        // removed, the four remaining rows get indexes 0 to 3, and only the first gets a full
        // background.
        value = items.mapIndexed { index, item ->
            InfoTermsAndConditionsOverviewItem(
                fullBackground = index == 0,
                item = item
            )
        }
    }
}
