package com.calrinor.nl.mobile.payments.modules.googlepay.ui.overview.viewmodel.binding.uimodel

import com.calrinor.nl.mobile.payments.modules.googlepay.data.result.GooglePayContract
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.overview.viewmodel.binding.uimodel.GooglePayOverviewMainErrors.COFFEE_MACHINE_ERROR
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.overview.viewmodel.binding.uimodel.GooglePayOverviewMainErrors.GENERIC
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.overview.viewmodel.binding.uimodel.GooglePayOverviewState.LOADING
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.overview.viewmodel.binding.uimodel.GooglePayOverviewState.SUCCESS
import com.google.android.gms.tapandpay.issuer.d

import util.wc.GooglePayCardListItem
import util.we.WalletCardListBuilder

/**
 * [state] depicts the current state of the screen
 * [mainError] of type [GooglePayOverviewMainErrors] holds the error to show on the screen.
 * [contracts] holds a list of contract details
 * [tokens] holds a list of held wallet token details
 */
internal class GooglePayOverviewData(private val contractListProvider: WalletCardListBuilder) {
    var state = LOADING
    private var contracts: MutableList<GooglePayContract> = mutableListOf()
    private var tokens: List<d> = mutableListOf()
    /**
     * GENERIC until setMainErrorFromCode is called.
     */
    var mainError = GENERIC
        private set

    val cardItems: List<GooglePayCardListItem>
        get() {
            // Rebuilt on every read, so each access reflects the current contracts and tokens.
            return contractListProvider.buildCardItems(contracts, tokens).toList()
        }

    fun setContractsAndTokens(newContractList: List<GooglePayContract>, newTokenList: List<d>) {
        // Copies are stored, so later changes to the caller's lists do not reach this model.
        contracts = newContractList.toMutableList()
        tokens = newTokenList.toMutableList()
        // Only this method moves state to SUCCESS; setting an error leaves state unchanged.
        state = SUCCESS
    }

    fun setMainErrorFromCode(errorCode: Int?) {
        mainError = when (errorCode) {
            // Null and every code other than 503 fall back to GENERIC.
            503 -> COFFEE_MACHINE_ERROR
            else -> GENERIC
        }
    }



}
