/*
 * Holds the card passed in through the fragment arguments. Reports the introduction screen view
 * and its two clicks to the StateTracker, each with no extra attributes.
 */
package com.calrinor.nl.mobile.payments.modules.wallet.introduction

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.WalletCardItemData
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import util.tracker.StateTracker

class WalletIntroductionViewModel(
    private val analyticsManager: StateTracker
) : ViewModel(), WalletIntroductionContract {

    /**
     * Stays null until restoreState finds a card; until then, getCardItem returns a default
     * instance.
     */
    private var storedCardItem: WalletCardItemData? = null

    override fun getCardItem(): WalletCardItemData {
        return this.storedCardItem ?: WalletCardItemData()
    }

    override fun restoreState(bundle: Bundle?) {
        // A null bundle leaves the stored card unchanged. A bundle without "EXTRA_CARD" sets the
        // card back to null.
        bundle?.let {
            storedCardItem = it.getParcelable("EXTRA_CARD")
        }
    }

    override fun onNextClicked() {
        analyticsManager.trackAction(
            actionKey = AnalyticsActionCase.WALLET_INTRODUCTION_NEXT.key,
            map = null
        )
    }

    override fun onPrivacyClicked() {
        analyticsManager.trackAction(
            actionKey = AnalyticsActionCase.WALLET_INTRODUCTION_PRIVACY_CLICKED.key,
            map = null
        )
    }

    override fun trackStateView() {
        analyticsManager.trackState(
            stateKey = AnalyticsStateCase.WALLET_INTRODUCTION.key,
            map = null
        )
    }

    companion object
}
