/*
 * Backs the phone number edit screen. It turns the two starting numbers into an initial form state
 * and maps each edit to a form state through a change check. On save it runs validation, whose
 * outcome comes back later through the shared validation LiveData rather than as a return value. A
 * valid outcome starts a save request, and a successful save emits navigation to the signing
 * screen with the returned value. The form and navigation streams are exposed only as read-only
 * LiveData, and a save click must attach the validation source before any outcome reaches the
 * form.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.phone.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import util.dispatchers.DispatcherProvider
import util.livedata.SingleEvent
import util.phone.validation.DecoratePhoneNumberUseCase
import util.phone.validation.PhoneNumberChangeChecker
import util.phone.validation.RequestSavePhoneNumbers
import util.phone.validation.ValidatePhoneNumbers
import util.phonemodels.ChangePhoneNumberModel
import util.phonemodels.PhoneNumberValidationWrapperModel
import util.phonetracking.PhoneNumberAnalytics
import util.reload.Result

/**
 * Backs a screen on which the user is able to enter their phone numbers and save them.
 * Whenever the user wants to validate and/or save the input they hit the save button.
 *
 * This triggers [validatePhoneNumbersUseCase] to validate the input.
 * Once the input is valid, [requestSavePhoneNumbersUseCase] is called; its result determines the next step.
 */
class ChangePhoneNumberViewModel(
    currentPhoneNumbers: Pair<ChangePhoneNumberModel, ChangePhoneNumberModel>,
    private val bcNumber: String,
    private val validationStateSubscriber: ValidationStateSource,
    private val validatePhoneNumbersUseCase: ValidatePhoneNumbers,
    private val requestSavePhoneNumbersUseCase: RequestSavePhoneNumbers,
    private val changePhoneNumbersAllowedUseCase: PhoneNumberChangeChecker,
    private val decoratePhoneNumberUseCase: DecoratePhoneNumberUseCase,
    private val analytics: PhoneNumberAnalytics,
) : ViewModel() {

    /**
     * The first element of the pair is treated as the mobile number and the second as the
     * landline; null fields become empty strings, so later change checks compare strings and never
     * null.
     */
    private val initialMobileNumber = currentPhoneNumbers.first.withEmptyDefaults()
    private val initialLandLineNumber = currentPhoneNumbers.second.withEmptyDefaults()

    /**
     * A MediatorLiveData, so the validation source can be plugged in as an input while the view
     * model also sets values on it directly.
     */
    private val _formState = MediatorLiveData<PhoneNumberFormState>()
    val formState: LiveData<PhoneNumberFormState> = _formState

    private val _navigation = SingleEvent<ChangePhoneNumberNavigation>()
    val navigation: LiveData<ChangePhoneNumberNavigation> = _navigation

    /**
     * Decoration runs in a coroutine, so the Initial state arrives after construction; the page
     * view is tracked synchronously before it.
     */
    init {
        normalizeInitialValues()
        analytics.trackPhoneNumberPageView()
    }

    fun onPhoneNumbersChanged(
        mobileNumber: ChangePhoneNumberModel,
        landLineNumber: ChangePhoneNumberModel,
    ) {
        // Each edited number is compared only with its own initial value, and the state chosen
        // depends solely on whether any change was found.
        _formState.value =
            if (changePhoneNumbersAllowedUseCase.hasChanges(
                    PhoneNumberChangeChecker.PhoneNumbers(initialMobileNumber, mobileNumber),
                    PhoneNumberChangeChecker.PhoneNumbers(initialLandLineNumber, landLineNumber),
                )
            ) {
                PhoneNumberFormState.Submitting
            } else {
                PhoneNumberFormState.Loading
            }
    }

    /**
     * Save button with newest phone numbers has been clicked. This serves as a trigger to execute the validation.
     * The outcome is observed through [validationStateSubscriber] and handled in [onValidationStateChanged].
     */
    fun onSaveButtonClicked(
        mobileNumber: ChangePhoneNumberModel,
        landLineNumber: ChangePhoneNumberModel,
    ): Job = viewModelScope.launch(DispatcherProvider.main) {
        // Each click builds a new observer lambda, and MediatorLiveData.addSource throws if the
        // same source is added again with a different observer, so removing the old one first
        // keeps repeated clicks working; a state already held by the source is delivered again to
        // the new observer while formState is observed.
        _formState.removeSource(validationStateSubscriber.validationState)
        _formState.addSource(validationStateSubscriber.validationState) { onValidationStateChanged(it) }
        validatePhoneNumbersUseCase.execute(mobileNumber, landLineNumber, bcNumber)
        // Tracked once execute returns, whatever the validation outcome.
        analytics.trackPhoneNumberConfirmed()
    }

    fun cancel() {
        // postValue hands the event to the main thread later, so cancel can be called from any
        // thread.
        _navigation.postValue(ChangePhoneNumberNavigation.NoNavigation)
    }

    fun createPhoneNumberModel(
        countryCode: String?,
        internationalCallingCode: String?,
        phoneNumber: String?,
    ): ChangePhoneNumberModel {
        // Null inputs become empty strings, matching the defaults applied to the initial numbers.
        return ChangePhoneNumberModel(
            countryCode = countryCode.orEmpty(),
            internationalCallingCode = internationalCallingCode?.replace(Regex(""), "").orEmpty(),
            phoneNumber = phoneNumber.orEmpty(),
        )
    }

    private fun normalizeInitialValues() {
        viewModelScope.launch(DispatcherProvider.main) {
            // A number whose calling code is blank first loses both its country and calling code,
            // so decoration gets neither.
            val decoratedMobileNumber =
                decoratePhoneNumberUseCase.execute(initialMobileNumber.clearBlankCallingCode())
            val decoratedLandlineNumber =
                decoratePhoneNumberUseCase.execute(initialLandLineNumber.clearBlankCallingCode())
            _formState.value = PhoneNumberFormState.Initial(
                mobilePhoneNumber = decoratedMobileNumber,
                landLinePhoneNumber = decoratedLandlineNumber,
            )
        }
    }

    /**
     * Called by the mediator for each published state; the coroutine is needed because the Valid
     * branch calls the suspending save request.
     */
    private fun onValidationStateChanged(validationState: ValidationState) = viewModelScope.launch(DispatcherProvider.main) {
        when (validationState) {
            is ValidationState.Submitted -> _formState.value = PhoneNumberFormState.Submitted
            is ValidationState.Idle -> _formState.value = PhoneNumberFormState.Idle
            is ValidationState.Invalid -> {
                val formState = PhoneNumberFormState.InvalidPhoneNumbers(
                    invalidMobileNumberReasons = validationState.invalidMobileNumberReasons,
                    invalidLandLineNumberReasons = validationState.invalidLandLineNumberReasons,
                )
                // Analytics are sent before the invalid state reaches the form.
                validationState.trackInvalidReasons()
                _formState.value = formState
            }
            is ValidationState.Valid -> {
                requestSavePhoneNumbers(validationState.validationModel)
            }
        }
    }

    private suspend fun requestSavePhoneNumbers(validationModel: PhoneNumberValidationWrapperModel) {
        // Suspends on the main-dispatcher coroutine; the form state stays unchanged until the
        // result returns.
        val result = requestSavePhoneNumbersUseCase.execute(validationModel)
        when (result) {
            is Result.Failure -> _formState.value = PhoneNumberFormState.Idle
            is Result.Success -> {
                _formState.value = PhoneNumberFormState.Failed
                // setValue runs synchronously here because this code is on the main dispatcher.
                _navigation.setValue(ChangePhoneNumberNavigation.OpenSigningScreen(result.value))
            }
        }
    }

    private fun ValidationState.Invalid.trackInvalidReasons() {
        // The landline reason is tracked first, then the mobile reason; a null reason passes a
        // null message, so two error events are always sent.
        analytics.trackPhoneNumberError(invalidLandLineNumberReasons?.message)
        analytics.trackPhoneNumberError(invalidMobileNumberReasons?.message)
    }

    private fun ChangePhoneNumberModel.clearBlankCallingCode(): ChangePhoneNumberModel {
        // For example, a calling code of "  " with country "XX" yields empty country and calling
        // codes, while the phone number is kept.
        return if (internationalCallingCode.isBlank()) {
            copy(countryCode = "", internationalCallingCode = "")
        } else {
            this
        }
    }

    /**
     * The nullable receiver makes a null model become three empty strings.
     */
    private fun ChangePhoneNumberModel?.withEmptyDefaults() =
        ChangePhoneNumberModel(
            countryCode = this?.countryCode.orEmpty(),
            internationalCallingCode = this?.internationalCallingCode.orEmpty(),
            phoneNumber = this?.phoneNumber.orEmpty(),
        )
}
