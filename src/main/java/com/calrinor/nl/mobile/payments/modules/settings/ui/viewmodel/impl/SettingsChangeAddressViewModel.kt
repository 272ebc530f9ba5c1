/*
 * Drives the screen where a customer enters a postal code and house number to change an address.
 * View events arrive through onEvent. Input checks change one ReissueChangeAddressUiStateModel and
 * republish it on uiState, while one-shot navigation goes out through effects. On confirm, the
 * last valid postal code and house number go to the complete-address lookup, and the result
 * becomes either a result-screen navigation or an error stored in the model. Two other input
 * events instead request a web URL for changing the address and open it in the browser.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.request.AddressRequest
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.Address2
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.AddressChangeType
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.ChangeAddressInputData
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.ChangeAddressIntention
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.ChangeAddressUserInputElement
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.AddressChangeAction
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.FetchAddressError
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.ReissueChangeAddressUiStateModel
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.ReissueUiState
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsNavigationEvent
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsScreenEvent
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsScreenEvent.LifecycleEvent
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsScreenEvent.UserInputEvent
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.launch
import util.addresschange2.AddressFormatter
import util.addressanalytics.AddressTracker
import util.addressupdate.AppToWebChangeAddressUseCase
import util.addressupdate.FetchCompleteAddressUseCase
import util.dispatchers.DispatcherProvider
import util.extensions.doNothing
import util.extensions.exhaustive
import util.extensions.isNotNullOrEmpty
import util.iban.PostalCodeValidator
import util.livedata.SingleEvent
import util.reload.Result

internal class SettingsChangeAddressViewModel(
    private val analytics: AddressTracker,
    private val getChangeAddressUrlUseCase: AppToWebChangeAddressUseCase,
    private val fetchCompleteAddressUseCase: FetchCompleteAddressUseCase,
    private val changeAddressIntention: ChangeAddressIntention,
) : ViewModel() {

    /**
     * Screen state: cancel and submit set Idle and Loading directly, and every model change is
     * published by wrapping the model in RetrieveUiState.
     */
    val uiState = MutableLiveData<ReissueUiState>()
    /**
     * One-shot navigation: the result screen after a lookup, and the browser URL for the web flow.
     */
    val effects = SingleEvent<SettingsNavigationEvent>()

    /**
     * Built by initUiStateModel on each OnResume, including the one dispatched from init. Every
     * handler changes this instance in place and then republishes it.
     */
    private lateinit var currentUiStateModel: ReissueChangeAddressUiStateModel

    /**
     * These are written only when the postal code is valid and the house number is non-empty, so
     * they keep the last valid pair. OnConfirm therefore needs a valid input event first, because
     * reading an unset lateinit property throws.
     */
    private lateinit var validatedZipCode: String
    private lateinit var validatedHouseNo: String
    private var validatedHouseNoSuffix: String? = null

    /**
     * uiState and effects are declared above this block, so they are already initialised when the
     * OnResume dispatch emits the first state.
     */
    init {
        trackScreenView()
        onEvent(LifecycleEvent.OnResume)
    }

    /**
     * OnClear and OnRetry both end in openChangeAddressUrl and differ only in the analytics event
     * they record: foreign address versus PO box.
     */
    fun onEvent(event: SettingsScreenEvent) {
        when (event) {
            is LifecycleEvent.OnResume -> initUiStateModel()
            is UserInputEvent.OnCancel -> uiState.setValue(ReissueUiState.Idle)
            is UserInputEvent.OnSubmit -> uiState.setValue(ReissueUiState.Loading)
            is UserInputEvent.OnValidateUserInput -> handleAddressInput(event.inputData)
            is UserInputEvent.OnConfirm -> fetchAddress()

            is UserInputEvent.OnClear -> onContinueClicked()
            is UserInputEvent.OnRetry -> onCancelClicked()
        }
    }

    private fun initUiStateModel() {
        // ONLY_PREFERRED without a separate postal address gets the "add" texts; the other two types share
        // the generic change texts.
        currentUiStateModel = when (changeAddressIntention.addressType) {
            AddressChangeType.ONLY_PREFERRED -> {
                if (changeAddressIntention.currentAddress.isPreferredSameAsOfficial()) {
                    ReissueChangeAddressUiStateModel(
                        addressScreenTitle = R.string.profile_label_addPostaladdressScreentitle,
                        addressContentTitle = R.string.profile_label_addPostaladdressTitle,
                        addressContentBody = R.string.profile_label_addPostaladdressdescription,
                    )
                } else {
                    ReissueChangeAddressUiStateModel(
                        addressScreenTitle = R.string.profile_label_changePostaladdressScreentitle,
                        addressContentTitle = R.string.profile_label_changePostaladdressTitle,
                        addressContentBody = R.string.profile_label_changePostaladdressdescription,
                    )
                }
            }
            AddressChangeType.BOTH_IF_APPLICABLE,
            AddressChangeType.ONLY_OFFICIAL,
            -> {
                ReissueChangeAddressUiStateModel(
                    addressScreenTitle = R.string.profile_title_changeaddress,
                    addressContentTitle = R.string.profile_label_changeAddressTitle,
                    addressContentBody = R.string.profile_label_changeaddressdescription,
                )
            }
        }
        // Runs after the model is replaced, so the PO box flag and the first emission use the new
        // instance.
        applyPreferredOnlyFlag()
    }

    private fun applyPreferredOnlyFlag() {
        // Example: ONLY_PREFERRED gives true, while ONLY_OFFICIAL and BOTH_IF_APPLICABLE give
        // false.
        currentUiStateModel.showPoBoxLink = (changeAddressIntention.addressType == AddressChangeType.ONLY_PREFERRED)
        emitUiState()
    }

    private fun trackScreenView() = analytics.trackAddressChange()

    private fun handleAddressInput(input: ChangeAddressInputData) {
        // Input is ignored while a lookup runs or once a lookup error is stored in the model, so
        // neither the error label nor the stored values change then.
        if (!currentUiStateModel.showLoading && currentUiStateModel.fetchAddressError == null) {
            // When focused, the error label stays hidden while the postal code field itself is
            // being edited. When not focused, the label shows exactly when the postal code fails
            // validation.
            when (input.hasFocus) {
                true -> updateEditability(input)
                else -> {
                    val isAllowed = isValidZipCode(input.zipCode)
                    setInputsEnabled(isAllowed)
                }
            }
            // Runs in every accepted case, so one input event emits two states.
            validateAndStoreInput(input)
        }
    }

    /**
     * Only the postal code error label changes here: passing false shows the label.
     */
    private fun setInputsEnabled(enabled: Boolean) {
        currentUiStateModel.showZipCodeErrorLabel = !enabled
        emitUiState()
    }

    private fun updateEditability(input: ChangeAddressInputData) {
        // Example: with focus on the house number and an invalid postal code this is false, so the
        // label shows. With focus on the postal code field the label is hidden whatever its value.
        val zipEditingOrValid = input.currentElement == ChangeAddressUserInputElement.ZIPCODE || isValidZipCode(input.zipCode)
        currentUiStateModel.showZipCodeErrorLabel = !zipEditingOrValid
        emitUiState()
    }

    private fun validateAndStoreInput(input: ChangeAddressInputData) {
        // The button shows only for a valid postal code plus a non-empty house number. The suffix
        // is optional and is stored as given, including null.
        val isValid = isValidZipCode(input.zipCode) && isNotEmpty(input.houseNo)
        if (isValid) {
            validatedZipCode = input.zipCode
            validatedHouseNo = input.houseNo
            validatedHouseNoSuffix = input.houseNoSuffix
        } else {
            doNothing()
        }
        currentUiStateModel.showButton = isValid
        emitUiState()
    }

    /**
     * A new validator is created on each call.
     */
    private fun isValidZipCode(zipCode: String) = PostalCodeValidator().isValidPostalCode(zipCode)

    private fun isNotEmpty(value: String) = value.isNotEmpty()

    private fun fetchAddress() {
        // Setting showLoading also makes handleAddressInput ignore input until hideLoadingState
        // runs.
        showLoadingState()

        viewModelScope.launch(DispatcherProvider.main) {
            val result: Result<Address2> = fetchCompleteAddressUseCase.execute(
                AddressRequest(
                    zipCode = validatedZipCode,
                    streetNumber = buildHouseNumberWithSuffix(),
                ),
            )
            // Both outcomes end in hideLoadingState, so the button is re-enabled after success,
            // after an invalid address and after any other failure.
            when (result) {
                is Result.Success -> handleAddress(result.data)
                is Result.Failure -> handleFetchError(result.value)
            }.exhaustive
        }
    }

    /**
     * Convert houseNo + houseNoSuffix to one string of the format {number}[-{suffix}].
     */
    private fun buildHouseNumberWithSuffix() = buildString {
        append(validatedHouseNo)
        // Example: house number 12 with suffix A gives 12-A. With a null or empty suffix it gives
        // just 12.
        append(if (validatedHouseNoSuffix.isNotNullOrEmpty()) "-$validatedHouseNoSuffix" else "")
    }

    private fun handleFetchError(error: ServerDataException) {
        // InvalidAddressException navigates to the result screen with Cancel and leaves
        // fetchAddressError unset. Any other ServerDataException is stored in the model for the
        // view to render.
        when (error) {
            is FetchCompleteAddressUseCase.InvalidAddressException -> emitUnknownError()
            else -> currentUiStateModel.fetchAddressError = FetchAddressError(error)
        }
        hideLoadingState()
    }

    private fun handleAddress(address: Address2) {
        // A post box address goes straight to the result screen with Continue. Any other address
        // is passed on for verification together with the customer data from the intention.
        if (address.isPostBox) {
            effects.value = SettingsNavigationEvent.ShowAddressResultScreen(AddressChangeAction.Continue)
        } else {
            effects.value = SettingsNavigationEvent.ShowAddressResultScreen(
                AddressChangeAction.VerifyAddress(
                    newAddress = address,
                    bcNumberOfRepresentativeCustomer = changeAddressIntention.bcNumber,
                    representativeCustomers = changeAddressIntention.representativeCustomers,
                    currentUserAddress = changeAddressIntention.currentAddress,
                    addressesToBeChanged = changeAddressIntention.addressType,
                ),
            )
        }

        hideLoadingState()
    }

    /**
     * Detected by formatting the address and searching the text for Postbus, so the result follows
     * the formatter's output.
     */
    private val Address2.isPostBox: Boolean get() = AddressFormatter().formatAddress(this).contains("Postbus")

    private fun emitUnknownError() {
        effects.value = SettingsNavigationEvent.ShowAddressResultScreen(AddressChangeAction.Cancel)
    }

    private fun onContinueClicked() {
        analytics.trackForeignAddress()
        openChangeAddressUrl()
    }

    private fun onCancelClicked() {
        analytics.trackPoBoxAddress()
        openChangeAddressUrl()
    }

    /**
     * Runs on the main dispatcher: requestChangeAddress may suspend, and the URL is posted as a
     * browser effect once it returns.
     */
    private fun openChangeAddressUrl() = viewModelScope.launch(DispatcherProvider.main) {
        val targetUrl = getChangeAddressUrlUseCase.requestChangeAddress()

        effects.value = SettingsNavigationEvent.OpenUrlInBrowser(targetUrl)
    }

    private fun showLoadingState() {
        currentUiStateModel.showLoading = true
        currentUiStateModel.showButtonEnabled = false
        emitUiState()
    }

    private fun hideLoadingState() {
        currentUiStateModel.showLoading = false
        currentUiStateModel.showButtonEnabled = true
        emitUiState()
    }

    private fun emitUiState() {
        // Every path that changes the model ends here, which publishes the current model.
        uiState.setValue(ReissueUiState.RetrieveUiState(currentUiStateModel))
    }

    companion object {
    }
}
