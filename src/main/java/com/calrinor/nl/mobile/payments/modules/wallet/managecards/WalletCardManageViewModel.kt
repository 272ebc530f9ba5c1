/*
 * Holds the card list and removes the selected card through a token deletion request. restoreState
 * must run first, because it assigns the lateinit cards and the confirmation LiveData.
 * terminateSelectedCard then feeds the deletion result into that LiveData, which callers observe
 * through observeConfirmation. A successful result drops the card from the list and is reported to
 * analytics, while the other methods only track events or answer load-more checks.
 */
package com.calrinor.nl.mobile.payments.modules.wallet.managecards

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult
import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.WalletCardItemData
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import util.googlepay.GooglePayRepository
import util.log.Logger
import util.reload.Resource
import util.tracker.StateTracker

class WalletCardManageViewModel(
    private val walletManager: GooglePayRepository,
    private val analyticsManager: StateTracker
) : ViewModel(), WalletCardManageContract {

    /**
     * These live in the companion object, so the values are shared by every instance of this class
     * rather than held per instance.
     */
    companion object {
        private var terminating = false
        private var selectedIndex = 0
    }

    lateinit var observedConfirmation: MediatorLiveData<Resource<BaseAbnServerResult?>>
    private var hasMoreCards = false
    override lateinit var cards: ArrayList<WalletCardItemData>

    val confirmationData: MediatorLiveData<Resource<BaseAbnServerResult?>>
        get() = observedConfirmation

    /**
     * With a null bundle, cards is left unassigned and must not be read. Each call replaces the
     * LiveData with a fresh one that has no value, so the check in terminateSelectedCard allows a
     * new request again.
     */
    override fun restoreState(bundle: Bundle?) {
        bundle?.run {
            cards = getParcelableArrayList("extra_card") ?: arrayListOf()
            hasMoreCards = getBoolean("hasMoreCards")
        }
        terminating = false
        observedConfirmation = MediatorLiveData()
    }

    override var isTerminating: Boolean
        get() = terminating
        set(value) {
            terminating = value
        }

    override fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    override fun terminateSelectedCard() {
        Logger.debug("WalletCardManageViewModel", " === card === $selectedIndex")
        val usernames = cards[selectedIndex].tokens.first()
        // Only start a new request when none was made yet or the previous one failed
        if (observedConfirmation.value == null || observedConfirmation.value is Resource.Error) {
            observedConfirmation.apply {
                // Every resource from the repository is forwarded to observers. On success the
                // card is removed first, so observers already see the shortened list when the
                // result arrives.
                addSource(walletManager.deleteToken(usernames)) {
                    if (it is Resource.Success) {
                        removeSelectedCard()
                        analyticsManager.trackState(AnalyticsStateCase.WALLET_CARD_TERMINATED_SUCCESS.key, null)
                    }
                    observedConfirmation.value = it
                }
            }
        }
    }

    override fun observeConfirmation(): LiveData<Resource<BaseAbnServerResult?>> {
        return confirmationData
    }

    override fun trackTerminateCardClick() {
        analyticsManager.trackAction(AnalyticsActionCase.WALLET_TERMINATE_CARD.key, null)
    }

    override fun trackAddNewCardClick() {
        analyticsManager.trackAction(AnalyticsActionCase.WALLET_ADD_NEW_CARD.key, null)
    }

    override fun trackManagementScreen() {
        analyticsManager.trackState(AnalyticsStateCase.WALLET_CARD_MANAGEMENT.key, null)
    }

    override fun canLoadMore(): Boolean {
        return hasMoreCards
    }

    /**
     * When more cards are pending and five cards are held, index 5 or above is a load-more
     * position and index 4 is not.
     */
    override fun isLoadMorePosition(index: Int): Boolean {
        if (hasMoreCards && index >= cards.size) {
            return true
        }
        return false
    }

    /**
     * After removal the selection is reset to the first card.
     */
    private fun removeSelectedCard() {
        cards.removeAt(selectedIndex)
        selectedIndex = 0
        hasMoreCards = if (cards.size == 0) {
            false
        } else {
            true
        }
    }
}
