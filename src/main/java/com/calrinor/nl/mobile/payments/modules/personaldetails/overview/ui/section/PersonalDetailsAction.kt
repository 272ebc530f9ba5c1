/*
 * Bundles what a section's action needs: a button text resource, an external-link flag, a
 * navigation target and an analytics event.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import util.navigation.NavigationTarget

data class PersonalDetailsAction(
    val buttonTextResId: Int,
    val isExternalLink: Boolean,
    val navigationTarget: NavigationTarget,
    val analyticsEvent: AnalyticsEvent,
)
