/*
 * A fixed set of five tour pages, each pairing a title, body text and image resource. getTourItems
 * returns them in display order.
 */
package com.calrinor.nl.mobile.payments.modules.about.tour

import com.calrinor.nl.mobile.payments.R

object TourItems {

    private val ibMenuCard = TourItem(titleResId = R.string.tour_title_tourIBMenu,
        contentResId = R.string.tour_content_tourIBMenu,
        imageResId = R.drawable.tour_view_dashboard
    )

    private val paySaveInvestCard = TourItem(titleResId = R.string.tour_title_tourPaySaveInvest,
            contentResId = R.string.tour_content_tourPaySaveInvest,
            imageResId = R.drawable.tour_view_paysaveinvest
    )

    private val creditCardSettingsCard = TourItem(titleResId = R.string.tour_title_tourCreditCard,
            contentResId = R.string.tour_content_tourCreditCard,
            imageResId = R.drawable.tour_view_creditcard
    )

    /**
     * This page uses the personalise drawable as its image.
     */
    private val visualBankingCard = TourItem(titleResId = R.string.tour_title_tourVisualBanking,
            contentResId = R.string.tour_content_tourVisualBanking,
            imageResId = R.drawable.tour_view_personalise

    )
    private val iDEALCard = TourItem(titleResId = R.string.tour_title_tourIDEAL,
            contentResId = R.string.tour_content_tourIDEAL,
            imageResId = R.drawable.tour_view_ideal
    )

    /**
     * Builds a new list on each call, but the items are the same shared instances. The five
     * entries match the five positions TourAnalyticsTracker tracks.
     */
    fun getTourItems(): List<TourItem> {
        return listOf(ibMenuCard, paySaveInvestCard, creditCardSettingsCard, visualBankingCard, iDEALCard)
    }
}
