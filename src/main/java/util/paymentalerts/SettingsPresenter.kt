/*
 * Implements ContractSelectionView by delegating to three collaborators. The total-amount flag
 * goes through the ContractLoadingListener, and account loading and contract saving go through the
 * ContractManager. Saving also records the chosen contracts in the banner store.
 */
package util.paymentalerts

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ContractsSelection
import com.calrinor.nl.mobile.payments.modules.accounts.ui.uimodel.AwarenessBannerModel
import com.calrinor.nl.mobile.payments.modules.settings.ui.presenter.ContractSelectionView
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.agreement.MortgageBannerStore
import util.handler.FragmentTaskHandler
import util.handler.StandardResultHandler
import util.contract.ContractLoadingListener
import util.contract.ContractManager

class SettingsPresenter(
  private val awarenessBannerRepo: MortgageBannerStore,
  private val accountsManager: ContractManager,
  private val showTotalAmountManager: ContractLoadingListener
) : ContractSelectionView {

  /**
   * The total-amount flag is read and written through showTotalAmountManager, not accountsManager.
   */
  override fun isShowTotalAmount() = showTotalAmountManager.isShowTotalAmount()

  override fun setShowTotalAmount(isEnabled: Boolean, handler: StandardResultHandler<Void>) {
    showTotalAmountManager.setShowTotalAmount(isEnabled, handler)
  }

  override fun showAccounts(attachedSupportFragmentResultHandler: FragmentTaskHandler<ContractsSelection>) =
    accountsManager.loadAccounts(attachedSupportFragmentResultHandler)

  /**
   * The banner store is written before the contract save starts, so it is updated whatever result
   * the handler later receives. Each selected Contract is wrapped one-to-one in an
   * AwarenessBannerModel.
   */
  override fun saveContracts(getSelectedContracts: ArrayList<Contract>, handler: StandardResultHandler<Void>) {
    awarenessBannerRepo.saveBannerContracts(getSelectedContracts.map { AwarenessBannerModel(it) })
    accountsManager.saveContracts(getSelectedContracts, handler)
  }
}
