/*
 * Decides whether to show the tour, records shown releases and supplies the page lists.
 */
package com.calrinor.nl.mobile.payments.modules.about.tour

interface TourSource {

    fun shouldShowTour(): Boolean

    fun markReleaseShown()

    fun getTourPages(): List<TourItem>

    fun getWhatsNewPages(): List<TourItem>
}
