/*
 * Describes one page of the customer onboarding introduction as image and text resource ids,
 * optional small-text link ids, button settings and analytics events. Every field has a default,
 * so a page is built by naming only what differs from the first page's image, header, body and
 * continue text.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent

/**
 * The small-text, secondary-button and analytics fields default to null, while buttonTextId always
 * holds a resource even when showButton is false.
 */
data class IntroductionPage(

    @DrawableRes
    val imageId: Int = R.drawable.registration_view_introcarousselopenaccount,

    @StringRes
    val headerId: Int = com.calrinor.nl.mobile.payments.R.string.customeronboarding_label_introduction_carrousel_header1,

    @StringRes
    val textId: Int = com.calrinor.nl.mobile.payments.R.string.customeronboarding_label_introduction_carrousel_body1,

    @StringRes
    val smallTextId: Int? = null,

    @StringRes
    val smallTextUrlTextId: Int? = null,

    @StringRes
    val smallTextUrlId: Int? = null,

    val pageViewAnalyticsEvent: AnalyticsEvent? = null,

    val showButton: Boolean = false,

    @StringRes
    val buttonTextId: Int = com.calrinor.nl.mobile.payments.R.string.customeronboarding_label_introduction_carrousel_continueButton,

    val buttonClickAnalyticsEvent: AnalyticsEvent? = null,

    val urlClickAnalyticsEvent: AnalyticsEvent? = null,

    @StringRes
    val secondaryButtonTextId: Int? = null,
    val secondaryButtonClickAnalyticsEvent: AnalyticsEvent? = null
)
