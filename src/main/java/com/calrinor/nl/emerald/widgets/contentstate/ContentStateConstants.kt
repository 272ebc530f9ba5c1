package com.calrinor.nl.emerald.widgets.contentstate

import com.calrinor.nl.mobile.payments.R.id as ViewIds

/**
 * Both lists hold three entries; position 0 pairs with firstItem.
 */
internal val indexes = listOf(0, 1, 2)
internal val resourceIds = listOf(ViewIds.firstItem, ViewIds.secondItem, ViewIds.thirdItem)
