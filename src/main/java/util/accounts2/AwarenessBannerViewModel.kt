/*
 * Builds awareness banners from a filtered contract list and publishes them as LiveData state.
 * loadContracts fills the shared contract list and sets the state. dismissBanner and
 * savePreferredContract remove a contract from that list and record it in the banner store. The
 * save path also adds the contract to the contract manager's blocked list. Removal does not
 * publish a new state, so the banner list shown changes only on the next loadContracts call.
 */
package util.accounts2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.accounts.ui.uimodel.AwarenessBannerModel
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.agreement.MortgageBannerStore
import util.handler.StandardResultHandler
import util.contract.ContractManager
import util.search.ContractListFilter

class AwarenessBannerViewModel(private val contractFilter: ContractListFilter,
                               private val accountsManager: ContractManager,
                               private val awarenessRepo: MortgageBannerStore) : ViewModel(), AwarenessBannerContract {

    private val state = MutableLiveData<AwarenessBannerState>()
    /**
     * Holds the filtered contracts between calls; it is filled once and then only shrinks through
     * removeBanner.
     */
    private val contracts =  mutableListOf<Contract>()

    override fun getState(): MutableLiveData<AwarenessBannerState> {
       return state
    }

    override fun loadContracts(requestedContracts: List<Contract>?,
                               preferredContracts: List<Contract>) {

        // filter only once, while no state has been set yet
        if(state.getValue() == null) {
            val filteredContracts = contractFilter.filterContracts(requestedContracts,preferredContracts)
            contracts.addAll(filteredContracts)
        }

        // Each remaining contract becomes one banner model, so three contracts give a list of
        // three banners.
        if (contracts.isNotEmpty()) {
            state.setValue(AwarenessBannerState.ShowAwarenessBanner(contracts.map { AwarenessBannerModel(contract = it) }))
        }
        else {
            state.setValue(AwarenessBannerState.Hidden)
        }
    }

    override fun dismissBanner(contract: AwarenessBannerModel) {
        removeBanner(contract)
    }

    override fun savePreferredContract(contract: AwarenessBannerModel,
                                       resultHandler: StandardResultHandler<Void?>) {
        removeBanner(contract)
        // Copies the manager's blocked list before appending, so the new contract is saved
        // together with every previously blocked one.
        val blockedContracts: MutableList<Contract> = java.util.ArrayList()
        blockedContracts.addAll(accountsManager.blockedContracts)
        blockedContracts.add(contract.contract)
        accountsManager.saveContracts(blockedContracts, resultHandler)
    }

    private fun removeBanner(contract: AwarenessBannerModel) {

        val currentBannerContract: MutableList<AwarenessBannerModel> = java.util.ArrayList()
        currentBannerContract.add(contract)
        // Stores only the one banner being removed, wrapped in a single-element list.
        awarenessRepo.saveBannerContracts(currentBannerContract)

        accountsManager.isAvailable()
        // Removes the first contract equal to the banner's contract; if it is absent, the list is
        // unchanged.
        contracts.remove(contract.contract)
    }
}
