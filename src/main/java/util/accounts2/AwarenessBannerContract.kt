/*
 * Declares the operations a banner view model must offer: exposing its banner state, loading
 * contracts, dismissing a single banner, and saving a contract as preferred with a callback for
 * the result.
 */
package util.accounts2

import androidx.lifecycle.MutableLiveData
import com.calrinor.nl.mobile.payments.modules.accounts.ui.uimodel.AwarenessBannerModel
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.handler.StandardResultHandler

interface AwarenessBannerContract {
    fun getState(): MutableLiveData<AwarenessBannerState>
    /**
     * Implementations may filter contracts only on the first call, so later argument values can be
     * ignored.
     */
    fun loadContracts(contracts: List<Contract>?,
                      preferredContracts: List<Contract>)
    fun dismissBanner(contract: AwarenessBannerModel)
    fun savePreferredContract(contract: AwarenessBannerModel, resultHandler: StandardResultHandler<Void?>)
}
