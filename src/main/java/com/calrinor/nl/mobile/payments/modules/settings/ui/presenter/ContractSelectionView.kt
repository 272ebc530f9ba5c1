/*
 * Callback-style view contract for saving a contract list, showing accounts to a
 * ContractsSelection handler and setting the total-amount flag; writes report through handlers,
 * while isShowTotalAmount reads the flag directly.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.presenter

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ContractsSelection
import com.calrinor.nl.mobile.payments.shared.models.Contract
import java.util.ArrayList
import util.handler.FragmentTaskHandler
import util.handler.StandardResultHandler

interface ContractSelectionView {
    fun saveContracts(contracts: ArrayList<Contract>, callback: StandardResultHandler<Void>)
    fun showAccounts(handler: FragmentTaskHandler<ContractsSelection>)
    fun setShowTotalAmount(on: Boolean, handler: StandardResultHandler<Void>)
    /**
     * Synchronous read of the current total-amount flag.
     */
    fun isShowTotalAmount(): Boolean
}
