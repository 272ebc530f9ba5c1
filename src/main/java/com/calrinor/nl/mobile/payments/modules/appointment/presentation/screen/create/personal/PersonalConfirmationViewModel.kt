/*
 * Turns a stream of personal-information responses into LiveData screen states, overlaid with live
 * validation of the email and phone input and the chosen phone country. Loading and Failed
 * responses each map to one state, while a Success response switches into a combined flow that
 * re-emits whenever an input state or the country changes. The input handlers only write to
 * MutableStateFlows, so the screen updates through that combined flow rather than through return
 * values. Mapping runs on the IO dispatcher, and conflation drops intermediate states that a slow
 * observer has not yet consumed.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.personal

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.PersonalInformation
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.CreateAppointmentViewModel
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.form.BottomSheetHeight

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transform

import util.country.Country2
import util.dispatchers.DispatcherProvider
import util.lv.DefaultPhoneCountryProvider
import util.lv.PersonalInfoUseCase
import util.parcel.PatternValidator
import util.reload.Response

internal class PersonalConfirmationViewModel constructor(
    private val createAppointmentViewModel: CreateAppointmentViewModel,
    private val emailValidator: PatternValidator,
    getPersonalInfo: PersonalInfoUseCase,
    provideDefaultPhoneCountry: DefaultPhoneCountryProvider,
) : ViewModel() {

    private val emailInputState = MutableStateFlow(InputStates.INITIAL)
    private val phoneNumberInputState = MutableStateFlow(InputStates.INITIAL)
    /**
     * The country starts from the provider's default, read once when the view model is built.
     */
    private val selectedCountry = MutableStateFlow(provideDefaultPhoneCountry())

    private val successStateLiveData: LiveData<ConfirmationState> = getPersonalInfo()
        .transform {
            mapToUiState(it)
        }
        .flowOn(DispatcherProvider.io)
        .conflate()
        .asLiveData()

    val successState: LiveData<ConfirmationState>
        get() = successStateLiveData

    /**
     * Declared on FlowCollector so that it can emit or emitAll directly from inside the transform
     * block above.
     */
    private suspend fun FlowCollector<ConfirmationState>.mapToUiState(response: Response<PersonalInformation>) {
        when (response) {
            is Response.Loading -> emit(ConfirmationState.Loading)
            is Response.Success -> emitAll(buildSuccessStateFlow(response.data))
            is Response.Failed -> emit(ConfirmationState.Failure)
        }
    }

    private fun buildSuccessStateFlow(personalInformation: PersonalInformation): Flow<ConfirmationState.Success> {
        return combine(emailInputState, phoneNumberInputState, selectedCountry) { emailInputState,
            phoneNumberInputState,
            country ->

            val emailIsValid = when (emailInputState) {
                // INITIAL counts as valid, so fields the user has not touched yet show no error.
                InputStates.INITIAL, InputStates.VALID -> true
                InputStates.INVALID -> false
            }
            val phoneNumberIsValid = when (phoneNumberInputState) {
                InputStates.INITIAL, InputStates.VALID -> true
                InputStates.INVALID -> false
            }
            // The button needs both fields actually edited to VALID. For example, email VALID with
            // phone INITIAL gives phoneNumberIsValid true but the button disabled.
            val confirmButtonEnabled = emailInputState == InputStates.VALID &&
                    phoneNumberInputState == InputStates.VALID

            ConfirmationState.Success(
                personalInformation = personalInformation.copy(phoneCountry = country),
                emailIsValid = emailIsValid,
                phoneNumberIsValid = phoneNumberIsValid,
                confirmButtonEnabled = confirmButtonEnabled,
            )
        }
    }

    fun onEmailChanged(text: String) {
        val newState = if (emailValidator.matchesPattern(text)) InputStates.VALID else InputStates.INVALID
        emailInputState.value = newState
    }

    fun onPhoneNumberChanged(text: String) {
        // Any non-empty text, even "a", counts as valid, and only an empty string is invalid.
        val newState = if (text.isNotEmpty()) InputStates.VALID else InputStates.INVALID
        phoneNumberInputState.value = newState
    }

    fun onBottomSheetHeightSelected(height: BottomSheetHeight) {
        createAppointmentViewModel.setBottomSheetHeight(height)
    }

    fun onCountrySelected(country: Country2) {
        selectedCountry.value = country
    }

    fun getDialCode(): String {
        // Reads the selected country synchronously, so it reflects the latest onCountrySelected
        // call or otherwise the default.
        return selectedCountry.value.countryCode
    }

    fun onDismissed() {
        // Nothing to do when the screen is dismissed.
    }
}
