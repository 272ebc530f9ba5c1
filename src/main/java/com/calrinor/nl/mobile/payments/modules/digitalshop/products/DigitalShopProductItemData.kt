/*
 * Holds one product's display data: text, bullet list, image, an analytics key, visibility, and
 * each button's flags and URL. DigitalShopProductItemHolder reads it, and it has no Parcel
 * support.
 */
package com.calrinor.nl.mobile.payments.modules.digitalshop.products

@SuppressWarnings("LongParameterList")
data class DigitalShopProductItemData(
    val title: String,
    val description: String,
    val listItems: List<String>,
    val informationButtonShown: Boolean,
    val informationButtonWithSso: Boolean,
    val informationButtonUrl: String,
    val actionButtonShown: Boolean,
    val actionButtonWithSso: Boolean,
    val actionButtonUrl: String,
    val actionButtonCopy: String,
    val productImageUrl: String,
    val analyticsKey: String,
    val isProductShown: Boolean
)
