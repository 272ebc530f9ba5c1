/*
 * Maps a consent overview state to its single-authentication toggle, choosing AIS, CAF or PIS by
 * state type, and returns false for any other state, including null.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker

internal class ConsentFeatureToggles(private val toggleConfig: FeatureToggleChecker) {
    fun isFeatureEnabled(state: ConsentOverviewState?) = when(state) {
        is ConsentOverviewState.AccountInformation -> toggleConfig.isSingleAuthenticationAis()
        is ConsentOverviewState.FundsConfirmation -> toggleConfig.isSingleAuthenticationCaf()
        is ConsentOverviewState.PaymentInitiation -> toggleConfig.isSingleAuthenticationPis()
        else -> false
    }
}
