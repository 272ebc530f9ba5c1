package com.calrinor.nl.emerald.widgets.contentstate

import com.calrinor.nl.mobile.payments.R.id as ViewIds

/**
 * Both lists hold three entries; position 0 pairs with the loading container.
 */
internal val indexes = listOf(0, 1, 2)
internal val resourceIds = listOf(ViewIds.emerald_content_state_loading_container, ViewIds.emerald_content_state_empty_container, ViewIds.emerald_content_state_error_container)
