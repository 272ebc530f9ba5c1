/*
 * Adapts product data for display. Most getters pass a field straight through, typed nullable
 * though the data is non-null, while the has flags combine a shown flag with a non-empty list or
 * URL.
 */
package com.calrinor.nl.mobile.payments.modules.digitalshop.products

class DigitalShopProductItemHolder(val mData: DigitalShopProductItemData) {

    val title: String
        get() = mData.title

    val description: String
        get() = mData.description

    val listItems: List<String>?
        get() = mData.listItems

    val productImageUrl: String?
        get() = mData.productImageUrl

    val informationButtonShown: Boolean?
        get() = mData.informationButtonShown

    val actionButtonShown: Boolean?
        get() = mData.actionButtonShown

    val informationButtonUrl: String?
        get() = mData.informationButtonUrl

    val actionButtonUrl: String?
        get() = mData.actionButtonUrl

    val actionButtonCopy: String?
        get() = mData.actionButtonCopy

    val hasListItems: Boolean
        get() = !listItems.isNullOrEmpty()

    /**
     * The button counts only if its flag is true and its URL is non-empty, so shown true with an
     * empty URL yields false.
     */
    val hasInformationButton: Boolean
        get() = informationButtonShown == true && !informationButtonUrl.isNullOrEmpty()

    /**
     * Follows the same rule as the information button, using the action flag and URL.
     */
    val hasActionButton: Boolean
        get() = actionButtonShown == true && !actionButtonUrl.isNullOrEmpty()
}
