/*
 * Wraps one DateItem in a SignTypeItem tagged with the given SignItemCategory.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.DateItem
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.SignTypeItem
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory

/**
 * SignTypeItem factory
 */
class SignTypeItemFactory {

    /**
     * Create sign type item holding only the given date item
     */
    fun createSignTypeItem(
        signItemCategory: SignItemCategory,
        dateItem: DateItem,
    ): SignTypeItem {
        // Each call builds a new one-element mutable list, so returned objects never share their
        // items list.
        return SignTypeItem(
            type = signItemCategory,
            items = mutableListOf(dateItem)
        )
    }

}
