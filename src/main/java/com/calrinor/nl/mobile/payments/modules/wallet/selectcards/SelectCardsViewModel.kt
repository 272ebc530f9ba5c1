/*
 * Backs the card selection screen. loadCards attaches the repository's card stream to the cards
 * LiveData, and the screen then sorts the loaded list with the token filters. readExtraCard has to
 * run before isNoCardTokenized, because the flag it stores forces that check to true. resolveState
 * checks enrollment before NFC, so an enrolled device gets BindingRequired even when it has no
 * NFC.
 */
package com.calrinor.nl.mobile.payments.modules.wallet.selectcards

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.WalletCardItemData
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import util.app.TokenEligibility
import util.device5.DeviceInfo2
import util.network.AuthService
import util.reload.Resource
import util.googlepay.GooglePayRepository

internal class SelectCardsViewModel(
    private val walletManager: GooglePayRepository,
    private val deviceBindingAuthorizationManager: AuthService,
    private val systemInformation: DeviceInfo2,
) : ViewModel(), SelectCardsContract {

    override val cards: MediatorLiveData<Resource<List<WalletCardItemData>>> =
        MediatorLiveData()

    /**
     * Stays false until readExtraCard sees a bundle; a bundle without the key also reads as false.
     */
    private var extraCardRequested = false
    override fun readExtraCard(bundle: Bundle?) {
        // A null bundle leaves the earlier value unchanged.
        if (bundle != null) {
            extraCardRequested = bundle.getBoolean(extraCardParameter)
        }
    }

    override fun loadCards(googlePayClient: TokenEligibility) {
        // Skips while a load is running and after a success, so only a first call or a retry after
        // Error adds a new source.
        if (cards.value !is Resource.Loading) {
            if (cards.value == null || cards.value is Resource.Error) {
                observeCards(googlePayClient)
            }
        }
    }

    private fun observeCards(googlePayClient: TokenEligibility) {
        cards.addSource(
            walletManager.getTermsAndConditions(
                googlePayClient,
            ),
            object : Observer<Any?>
                {
                override fun onChanged(t: Any?) {
                    @Suppress("UNCHECKED_CAST")
                    handleResult(t as Resource<List<WalletCardItemData>>?)
                }

                private fun handleResult(resource: Resource<List<WalletCardItemData>>?) {
                    // Passes each emission through unchanged, null included; setValue must run on
                    // the main thread.
                    cards.setValue(resource)
                }
            },
        )
    }

    override fun isNoCardTokenized(cards: List<WalletCardItemData>?): Boolean {
        return if (extraCardRequested) {
            // An extra card request always shows the card selection.
            true
        } else {
            // Example: cards with token lists [] and ["a"] give false; an empty list gives true,
            // and so does null.
            cards?.all { it.tokens.isEmpty() } ?: true
        }
    }

    /**
     * Keeps cards with no tokens, in input order; null input gives an empty list.
     */
    override fun filterUntokenized(cards: List<WalletCardItemData>?) =
        mutableListOf<WalletCardItemData>().also { filteredCards ->
            cards?.forEach { card ->
                if (card.tokens.isEmpty()) {
                    filteredCards += card
                }
            }
        }

    override val analyticsState: AnalyticsStateCase
        get() = AnalyticsStateCase.WALLET_CARD_SELECTION

    /**
     * The opposite of filterUntokenized: keeps cards holding at least one token and returns them
     * in a new ArrayList.
     */
    override fun filterTokenized(cards: List<WalletCardItemData>?): ArrayList<WalletCardItemData> {
        val cardSpecificList = mutableListOf<WalletCardItemData>()
        cards?.forEach { card ->
            if (card.tokens.isNotEmpty()) {
                cardSpecificList.add(card)
            }
        }
        return ArrayList(cardSpecificList)
    }

    override val analyticsAction: AnalyticsActionCase
        get() = AnalyticsActionCase.WALLET_CARD_SELECTION_NEXT

    override fun resolveState(context: Context): CardSelectionState {
        if (deviceBindingAuthorizationManager.isEnrolled()) {
            return CardSelectionState.BindingRequired
        }

        if (!systemInformation.hasNfc) {
            return CardSelectionState.Unsupported
        }

        return CardSelectionState.Available
    }

    companion object {
        /**
         * Bundle key that readExtraCard reads.
         */
        private const val extraCardParameter = "extra_card"
    }
}
