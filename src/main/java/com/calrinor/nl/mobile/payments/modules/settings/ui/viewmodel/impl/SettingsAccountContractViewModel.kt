/*
 * Loads one contract by id as soon as the view model is built and exposes the outcome as LiveData.
 * The state moves from Loading to either Overview, holding the mapped UI model, or NoContract, all
 * within the constructor.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.AccountContractState
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import util.amount.SettingsAccountMapper
import util.productgroups.ContractDetailsLoader

class SettingsAccountContractViewModel(
    private val contractId: String,
    private val useCase: ContractDetailsLoader,
    private val transformer: SettingsAccountMapper,
    private val analytics: Analytics,
): ViewModel() {

    /**
     * Only this class writes the state; the screen observes it through the read-only view.
     */
    private val _state = MutableLiveData<AccountContractState>()
    val state: LiveData<AccountContractState> = _state

    init {
        loadAccountContract()
    }

    fun trackScreenView() {
        analytics.trackScreenView(AnalyticsEvents.SettingsEvents.SettingsViewGroup.PersonaliseAccountsOverviewEvent())
    }

    /**
     * Runs synchronously with setValue, so the view model must be created on the main thread; an
     * observer attached afterwards sees only the final state, not Loading.
     */
    private fun loadAccountContract() {
        _state.setValue(AccountContractState.Loading)
        // A null result from the loader means there is no contract for this id and maps to
        // NoContract.
        val contract = useCase(contractId)
        _state.setValue(
            if (contract != null) {
                AccountContractState.Overview(transformer.convert(contract))
            } else {
                AccountContractState.NoContract
            }
        )
    }
}
