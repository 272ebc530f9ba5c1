/*
 * What the introduction fragment needs from its view model: access to the card, state restore from
 * arguments, and analytics hooks.
 */
package com.calrinor.nl.mobile.payments.modules.wallet.introduction

import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.WalletCardItemData

interface WalletIntroductionContract {
    fun getCardItem(): WalletCardItemData
    fun restoreState(bundle: Bundle?)
    fun onNextClicked()
    fun onPrivacyClicked()
    fun trackStateView()
}
