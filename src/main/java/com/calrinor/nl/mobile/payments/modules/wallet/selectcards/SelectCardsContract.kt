/*
 * Declares what the card selection screen needs from its view model: a live card list loaded on
 * demand, a state check, an extra-card flag read from a bundle, analytics cases and helpers that
 * split cards by whether they hold tokens.
 */
package com.calrinor.nl.mobile.payments.modules.wallet.selectcards

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.WalletCardItemData
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import util.app.TokenEligibility
import util.reload.Resource

internal interface SelectCardsContract {
    /**
     * Carries the loading, error or loaded state of the card list.
     */
    val cards: LiveData<Resource<List<WalletCardItemData>>>
    fun resolveState(context: Context): CardSelectionState
    fun readExtraCard(bundle: Bundle?)
    fun loadCards(googlePayClient: TokenEligibility)
    val analyticsState: AnalyticsStateCase
    val analyticsAction: AnalyticsActionCase
    fun isNoCardTokenized(cards: List<WalletCardItemData>?): Boolean
    fun filterUntokenized(cards: List<WalletCardItemData>?): MutableList<WalletCardItemData>
    fun filterTokenized(cards: List<WalletCardItemData>?): ArrayList<WalletCardItemData>
}
