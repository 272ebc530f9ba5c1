/*
 * Wraps category data and exposes only its title, description and icon URL, read live from it.
 */
package com.calrinor.nl.mobile.payments.modules.digitalshop.categories

class DigitalShopCategoryItemHolder(val mData: DigitalShopCategoryItemData) {

    val title: String
        get() = mData.title

    val description: String
        get() = mData.description

    val iconUrl: String
        get() = mData.iconUrl
}
