/*
 * A single what's-new page about the new login. getWhatsNewItems returns a new one-item list
 * holding this shared instance on each call.
 */
package com.calrinor.nl.mobile.payments.modules.about.tour

import com.calrinor.nl.mobile.payments.R

object WhatsNewItems {

    private val whatsNewDrawerFeaturesCard = TourItem(titleResId = R.string.tour_title_whatIsNewLogin,
            contentResId = R.string.tour_content_whatIsNewLogin,
            imageResId = R.drawable.tour_view_newlogin
    )

    fun getWhatsNewItems(): List<TourItem> {
        return listOf(whatsNewDrawerFeaturesCard)
    }
}
