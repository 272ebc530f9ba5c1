/*
 * Declares what the card management screen needs from its view model: restoring state from a
 * Bundle, selecting and terminating a card with its result as LiveData, load-more checks and
 * analytics tracking calls.
 */
package com.calrinor.nl.mobile.payments.modules.wallet.managecards

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult
import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.WalletCardItemData
import util.reload.Resource

interface WalletCardManageContract {
    val cards: ArrayList<WalletCardItemData>
    var isTerminating: Boolean
    fun restoreState(bundle: Bundle?)
    fun setSelectedIndex(index: Int)
    fun terminateSelectedCard()
    fun isLoadMorePosition(index: Int): Boolean
    fun canLoadMore(): Boolean
    fun observeConfirmation(): LiveData<Resource<BaseAbnServerResult?>>
    fun trackTerminateCardClick()
    fun trackAddNewCardClick()
    fun trackManagementScreen()
}
