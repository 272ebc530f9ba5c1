/*
 * Pairs one info or terms entry with a flag saying whether its row draws the full background.
 */
package com.calrinor.nl.mobile.payments.modules.about.infoterms.infotermsoverview

import com.calrinor.nl.mobile.payments.modules.about.infoterms.shared.InfoTermsAndConditionsItem

data class InfoTermsAndConditionsOverviewItem(
    val fullBackground: Boolean,
    val item: InfoTermsAndConditionsItem
)
