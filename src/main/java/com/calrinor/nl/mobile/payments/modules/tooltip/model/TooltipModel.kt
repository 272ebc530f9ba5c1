package com.calrinor.nl.mobile.payments.modules.tooltip.model

import androidx.annotation.StringRes

/**
 * Display data for the tooltip popup.
 *
 * @param target              The feature this tooltip refers to.
 * @param contentTextResId    String resource for the main message text.
 * @param buttonTextResId     String resource for the primary action button.
 */
data class TooltipModel(
    val target: TooltipTarget,
    @param:StringRes val contentTextResId: Int,
    @param:StringRes val buttonTextResId: Int,
)
