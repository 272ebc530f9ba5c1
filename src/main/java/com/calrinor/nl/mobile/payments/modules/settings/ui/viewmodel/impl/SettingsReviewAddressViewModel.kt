/*
 * Shows the review of a changed address and leads the user either to choosing accounts or to
 * signing the change. The screen action passed in selects one of three displays, each of which
 * fires its own analytics event when built; the display is emitted on uiState at construction.
 * Confirming through the help action sets addressSaved, which later widens the change to
 * BOTH_IF_APPLICABLE, and the done action clears it again. The cancel action continues the flow.
 * With several representative customers and a postbox address it opens account selection;
 * otherwise it builds a change request, runs the use case in viewModelScope and opens the signing
 * screen with the result.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.AddressChangeType
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.AddressSelectAccountsInitParams
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.AddressChangeAction
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsReissueReviewAddressUiModel
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.ReissueSigningState
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.ReissueSummaryEvent
import kotlinx.coroutines.launch
import util.addresschange.AddressChangeTextMapper
import util.addresschange2.AddressChangeRequestBuilder
import util.addresschange2.AddressFormatter
import util.addressupdate.ChangeAddressUseCase
import util.changeaddress.viewmodel.ChangeAddressNavigator
import util.dispatchers.DispatcherProvider
import util.extensions.doNothing
import util.extensions.exhaustive
import util.reload.Result
import util.addressanalytics.SettingsReviewAddressAnalyticsTracker

class SettingsReviewAddressViewModel(
    private val analytics: SettingsReviewAddressAnalyticsTracker,

    private val screen: AddressChangeAction,

    private val navigator: ChangeAddressNavigator,

    private val changeAddressUseCase: ChangeAddressUseCase,
) : ViewModel() {

    /**
     * Set from onEvent and from the signing coroutine, which writes Loading and then either the
     * rebuilt review or an error.
     */
    val uiState = MutableLiveData<ReissueSigningState>()

    /**
     * Set to true only for a VerifyAddress screen, through trackConfirmedAddressType, and reset by
     * the done action; read by onContinue.
     */
    private var addressSaved = false

    init {
        // Emits the initial review display, so uiState holds a value before the view observes it,
        // and fires that display's analytics event.
        onEvent(ReissueSummaryEvent.ReissueSummaryNavigation.ReissueSummaryNavigationClose)
    }

    fun onEvent(event: ReissueSummaryEvent) {
        when (event) {
            ReissueSummaryEvent.ReissueSummaryNavigation.ReissueSummaryNavigationClose -> uiState.value =
                buildReviewState()
            // The help action records the confirmed address type and marks the address as saved.
            ReissueSummaryEvent.ReissueSummaryUiEvent.ReissueSummaryHelpClicked -> trackConfirmedAddressType()
            ReissueSummaryEvent.ReissueSummaryUiEvent.ReissueSummaryDoneClicked -> addressSaved = false
            ReissueSummaryEvent.ReissueSummaryUiEvent.ReissueSummaryConfirmClicked -> navigator.navigate(
                ChangeAddressNavigator.ChangeAddressRoute.CloseRoute
            )
            ReissueSummaryEvent.ReissueSummaryUiEvent.ReissueSummaryCancelClicked -> onContinue()
            ReissueSummaryEvent.ReissueSummaryUiEvent.ReissueSummaryEditClicked -> navigator.navigate(
                ChangeAddressNavigator.ChangeAddressRoute.DismissRoute
            )
        }
    }

    private fun buildReviewState(): ReissueSigningState {
        // Shadowing the property with a local val lets the when smart cast to each subtype. Every
        // call fires analytics again, so rebuilding the state after a successful signing request
        // tracks the display a second time.
        return when (val screen = screen) {
            is AddressChangeAction.VerifyAddress -> {
                val textMapper = AddressChangeTextMapper(screen)

                trackAddressType(screen)

                ReissueSigningState.ReissueSigningDisplayContent(
                    SettingsReissueReviewAddressUiModel(
                        drawableResId = R.drawable.il_location_success,
                        titleResId = R.string.profile_dialog_changeAddressReviewTitle,
                        dynamicContent = AddressFormatter().formatAddress(screen.newAddress),
                        buttonTextResId = R.string.core_button_next,
                        changeOtherAddressTitle = textMapper.getAddressChangeTitle(),
                        changeOtherAddressSubTitle = textMapper.getAddressChangeDescription(),
                    )
                )
            }
            is AddressChangeAction.Cancel -> {
                analytics.trackAddressNotFound()

                ReissueSigningState.ReissueSigningDisplayContent(
                    SettingsReissueReviewAddressUiModel(
                        drawableResId = R.drawable.il_location_error,
                        body = R.string.profile_dialog_addressNotFoundText,
                        titleResId = R.string.profile_dialog_addressNotFoundTitle,
                    )
                )
            }
            is AddressChangeAction.Continue -> {
                analytics.trackPostbusNotAllowed()

                ReissueSigningState.ReissueSigningDisplayContent(
                    SettingsReissueReviewAddressUiModel(
                        drawableResId = R.drawable.il_location_warning,
                        titleResId = R.string.profile_dialog_postbusNotAllowedTitle,
                        body = R.string.profile_dialog_postbusNotAllowedBody,
                    )
                )
            }
        }.exhaustive
    }

    private fun trackAddressType(
        screen: AddressChangeAction.VerifyAddress
    ) {
        // Any type other than ONLY_PREFERRED, for example BOTH_IF_APPLICABLE, is tracked as
        // official.
        when (screen.addressesToBeChanged) {
            AddressChangeType.ONLY_OFFICIAL -> analytics.trackOfficialAddress()
            AddressChangeType.ONLY_PREFERRED -> analytics.trackPreferredAddress()
            else -> analytics.trackOfficialAddress()
        }
    }

    private fun trackConfirmedAddressType() {
        val screen = screen

        // Confirmation applies only to a verifiable address; for Cancel or Continue screens
        // nothing is tracked and addressSaved stays unchanged.
        if (screen !is AddressChangeAction.VerifyAddress) {
            return
        }

        addressSaved = true

        // based on type, fire correct address confirm event
        when (screen.addressesToBeChanged) {
            // Unlike trackAddressType, types other than the two single ones fire no confirm event.
            AddressChangeType.ONLY_OFFICIAL -> analytics.trackConfirmedOfficialAddress()
            AddressChangeType.ONLY_PREFERRED -> analytics.trackConfirmedPreferredAddress()
            else -> doNothing()
        }.exhaustive
    }

    private fun onContinue() {
        val screen = screen

        // Only VerifyAddress carries the data needed to continue; other screens ignore the action.
        if (screen !is AddressChangeAction.VerifyAddress) {
            return
        }

        // copy leaves the held screen untouched, so the widened type applies only to this
        // continuation. For example, ONLY_OFFICIAL becomes BOTH_IF_APPLICABLE after a saved
        // confirmation.
        val updatedScreen = when (addressSaved) {
            true -> {
                // if address already saved, we will do both
                screen.copy(
                    addressesToBeChanged = AddressChangeType.BOTH_IF_APPLICABLE,
                )
            }
            else -> screen
        }

        when {
            // Account selection needs both conditions. Two customers with a postbox address go
            // there, while one customer, or several without a postbox, go straight to the signing
            // request.
            updatedScreen.representativeCustomers.size > 1 && updatedScreen.currentUserAddress.isPostbox() -> navigateToAddressReview(
                updatedScreen
            )
            else -> requestSigningObjectAndNavigateToSign(updatedScreen)
        }
    }

    private fun requestSigningObjectAndNavigateToSign(screen: AddressChangeAction.VerifyAddress) =
        viewModelScope.launch(DispatcherProvider.main) {
            uiState.value =
                ReissueSigningState.ReissueSigningLoading

            val request = AddressChangeRequestBuilder().buildChangeRequest(
                addressesToBeChanged = screen.addressesToBeChanged,
                currentUserAddress = screen.currentUserAddress,
                newAddress = screen.newAddress,
                bcNumber = screen.bcNumberOfRepresentativeCustomer
            )

            // On Success it navigates to signing with the returned data and then restores the
            // review display, replacing the loading state. On Failure it shows the error state
            // with the failure's exception.
            when (val result = changeAddressUseCase.execute(request)) {
                is Result.Success -> {
                    navigator.navigate(ChangeAddressNavigator.ChangeAddressRoute.OpenSigningScreen(result.data))

                    uiState.value = buildReviewState()
                }
                is Result.Failure -> uiState.value = ReissueSigningState.ReissueSigningError(result.exception)
            }.exhaustive
        }

    private fun navigateToAddressReview(screen: AddressChangeAction.VerifyAddress) {
        // Passes the possibly widened addressesToBeChanged to the account selection route,
        // together with the screen's address and customer data.
        val initParams = AddressSelectAccountsInitParams(
            newAddress = screen.newAddress,
            bcNumberOfRepresentativeCustomer = screen.bcNumberOfRepresentativeCustomer,
            representativeCustomers = screen.representativeCustomers,
            currentUserAddress = screen.currentUserAddress,
            addressesToBeChanged = screen.addressesToBeChanged
        )

        navigator.navigate(ChangeAddressNavigator.ChangeAddressRoute.OpenSelectAccounts(initParams))
    }
}
