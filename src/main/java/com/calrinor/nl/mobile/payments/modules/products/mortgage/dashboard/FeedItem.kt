/*
 * Describes one dashboard feed entry: what a tap does, its string and icon resources, and its
 * analytics tags.
 */
package com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard

import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.DirectAction
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent

/**
 * When both actions are set, the view model uses directAction first.
 */
data class FeedItem(
    val directAction: DirectAction? = null,
    val staticFeedAction: LinkTarget? = null,
    val titleIcon: Int?,
    val title: Int,
    val label: Int,
    val content: Int,
    val analyticsTag: String,
    val tealiumAnalyticsTag: AnalyticsEvent,
    val navigatesOutside: Boolean
)
