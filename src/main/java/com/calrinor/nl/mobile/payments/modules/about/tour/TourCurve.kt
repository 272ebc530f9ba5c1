/*
 * Progress arithmetic for the tour's page transitions, plus a bounds check for paging forward.
 */
package com.calrinor.nl.mobile.payments.modules.about.tour

interface TourCurve {

    fun reverseProgress(progress: Float): Float

    fun hasNextPage(index: Int, contentSize: Int): Boolean

    fun scaleProgress(progress: Float): Float

    fun isFirstHalf(progress: Float): Boolean
}
