/*
 * Describes an extra option on a product card by its icon and title resources, with an optional
 * app-to-web target type.
 */
package com.calrinor.nl.mobile.payments.modules.products.shared.domain.models

import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType

data class ProductCardsExtraOption(
    val type: AppToWebItemType?,
    val iconResId: Int,
    val titleResId: Int
)
