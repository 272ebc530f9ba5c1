/*
 * Carries one settings overview entry as a data class: three Int display values, the item type,
 * two optional analytics values and an external-link flag.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase

data class SettingsOverviewSectionModel(
    val title: Int,
    val subTitle: Int,
    val imgDrawableRes: Int,
    val analyticsEvent: AnalyticsEvent?,
    val itemType: SettingsOverviewItem,
    val oldAnalyticsActionCase: AnalyticsActionCase?,
    val isExternalLink: Boolean,
)
