/*
 * Screen-tracking view model whose one action forwards to the injected tracker's intro-shown
 * event.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.fatca

import androidx.lifecycle.ViewModel
import util.screentracking.ScreenTracking

internal class FatcaAnalyticsViewModel constructor(
    private val analytics: ScreenTracking
) : ViewModel() {

    fun trackScreen() {
        analytics.trackIntroShown()
    }
}
