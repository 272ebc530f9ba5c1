/*
 * Loads the user's address for the card reissue flow and publishes it through addressLiveData.
 * retry fetches the address for bcNumber. getAddressChangeAllowedForCustomer then asks whether
 * native address change is allowed and publishes the combined ReissueAddressUiModel as Success.
 * The two steps run one after the other in separate coroutines on the main dispatcher, and the
 * LiveData stays Loading between them. restoreState must supply the card before retry does any
 * work. save and cancel only report to analytics.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl

import android.os.Bundle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.Address2
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.ReissueAddressUiModel
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import util.addresschange2.AddressFormatter
import util.addressupdate.GetAddressChangeAllowedCustomerUseCase
import util.addressupdate.GetUserAddressUseCase
import util.cardreissueanalytics.ReissueVerifyTracker
import util.dispatchers.DispatcherProvider
import util.reload.Resource
import util.reload.Result
import util.settingsmodel.CardSettingsContract
import kotlinx.coroutines.launch

class SettingsReissueAddressViewModel(
    private val analytics: ReissueVerifyTracker,
    private val getUserAddressUseCase: GetUserAddressUseCase,
    private val getAddressChangeAllowedCustomerUseCase: GetAddressChangeAllowedCustomerUseCase,
    private val bcNumber: String,
) : ViewModel(), CardSettingsContract {

    /**
     * This is public and lateinit, so reading it before the first successful address fetch throws.
     */
    lateinit var reissueAddressUiModel: ReissueAddressUiModel
    private var debitCard: DebitCard? = null

    /**
     * The screen receives this through getSettingsLiveData; it is null until the first load and
     * then holds Loading, Error or Success.
     */
    private val addressLiveData = MediatorLiveData<Resource<ReissueAddressUiModel>>()

    /**
     * If no card is set yet when the coroutine runs, it exits without publishing; retry()
     * must run again after restoreState().
     */
    init {
        retry()
    }

    override fun restoreState(bundle: Bundle?) {
        bundle?.run {
            debitCard = getParcelable("DEBIT_CARD")
        }
    }

    override fun getDebitCard() = debitCard

    override fun save() {
        analytics.trackVerifyAddressScreen()
    }

    override fun cancel() {
        analytics.trackAddressChangeAction()
    }

    override fun getSettingsLiveData(): MediatorLiveData<Resource<ReissueAddressUiModel>> {
        return addressLiveData
    }

    override fun retry() {
        viewModelScope.launch(DispatcherProvider.main) {
            // The call is ignored while a load is in progress, including the gap before the
            // allowed-check publishes, so repeated calls start at most one chain.
            if (!isNotLoading()) return@launch
            debitCard ?: return@launch
            addressLiveData.value = Resource.Loading(true)
            // bcNumber must parse as a Long; otherwise toLong throws NumberFormatException.
            when (val result = getUserAddressUseCase.execute(bcNumber.toLong(), resolveCountryNames = true)) {
                is Result.Success -> {
                    // The model starts with native change disallowed, and the follow-up check
                    // overrides that.
                    reissueAddressUiModel = ReissueAddressUiModel(
                        address = result.data,
                        bcNumberOfRepresentativeCustomer = bcNumber.toLong(),
                        nativeChangeAddressAllowed = false,
                    )
                    // addressLiveData is left at Loading here, and the nested coroutine publishes
                    // Success when it finishes.
                    getAddressChangeAllowedForCustomer()
                }
                is Result.Failure -> {
                    addressLiveData.value = Resource.Error(result.exception)
                }
            }
        }
    }

    private fun getAddressChangeAllowedForCustomer() {
        viewModelScope.launch(DispatcherProvider.main) {
            when (val result = getAddressChangeAllowedCustomerUseCase.init(bcNumber.toLong()).execute()) {
                is Result.Success -> {
                    reissueAddressUiModel = reissueAddressUiModel.copy(
                        nativeChangeAddressAllowed = result.data,
                    )
                }
                is Result.Failure -> {
                    // A failed check is not shown to the screen as an error: it falls back to
                    // disallowed and the address is still published.
                    reissueAddressUiModel = reissueAddressUiModel.copy(
                        nativeChangeAddressAllowed = false,

                    )
                }
            }
            publishReissueAddressState()
        }
    }

    private fun publishReissueAddressState() {
        addressLiveData.value = Resource.Success(reissueAddressUiModel)
    }

    /**
     * Only Loading blocks a retry; a retry is allowed before any load and after an Error or a
     * Success.
     */
    private fun isNotLoading(): Boolean = when (addressLiveData.value) {
        is Resource.Loading -> false
        null, is Resource.Error, is Resource.Success -> true
    }

    override fun formatAddress(address: Address2): String {
        return AddressFormatter().formatAddress(address)
    }

    companion object
}
