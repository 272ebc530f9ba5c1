/*
 * Runs a change-email screen. The view sends ChangeEmailAction values to onEvent, the model keeps
 * the typed email and publishes EmailState through state, and navigation goes out through events.
 * Typing updates the edit state at once and schedules a delayed local check. Saving shows Loading,
 * validates remotely unless the field is empty, then requests a save and, on success, emits the
 * signing target; failures become Error or ValidationError.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.email.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.emailanalytics.ChangeEmailAnalyticsTracker
import util.extensions.doNothing
import util.parcel.PatternValidator
import util.livedata.SingleEvent
import util.reload.Result
import util.changeemail.ChangeEmailSigningInfo
import util.email2.RequestSaveEmailUseCase
import util.email2.ValidateEmailUseCase

internal class ChangeEmailViewModel constructor(
    private val accountId: Int,
    private val bcNumber: String,
    private val currentEmail: String,
    private val localEmailValidator: PatternValidator,
    private val analyticsTracker: ChangeEmailAnalyticsTracker,
    private val validateEmailUseCase: ValidateEmailUseCase,
    private val requestSaveEmailUseCase: RequestSaveEmailUseCase,
): ViewModel() {

    /**
     * Latest typed text, starting as currentEmail; every check and the save flow read it.
     */
    private var email = currentEmail
    private val mutableState = MutableLiveData<EmailState>()
    private val mutableEvents = SingleEvent<ChangeEmailNavigationTarget>()
    /**
     * Each change cancels this before launching a new one, so at most one delayed check is
     * pending.
     */
    private var validationJob: Job? = null

    /**
     * Each read builds a new wrapper that skips a state equal to the previous one.
     */
    val state: LiveData<EmailState>
        get() = mutableState.distinctUntilChanged()
    val events: LiveData<ChangeEmailNavigationTarget>
        get() = mutableEvents

    init {
        // The text still equals currentEmail here, so save starts disabled.
        mutableState.value = EmailState.EditEmail(email, false, isSaveEnabled())
        analyticsTracker.trackEmailScreenViewed()
    }

    /**
     * RetryClick reruns the save flow with the last typed email.
     */
    fun onEvent(event: ChangeEmailAction) {
        when (event) {
            is ChangeEmailAction.SaveClick -> onSaveButtonClick()
            is ChangeEmailAction.InputTextChange -> { onEmailChanged(event.newEmail) }
            is ChangeEmailAction.NavigateBack -> onNavigateBack()
            is ChangeEmailAction.Dismiss -> onEditResumed()
            is ChangeEmailAction.RetryClick -> onSaveButtonClick()
        }
    }

    private fun onEmailChanged(newEmail: String) {
        email = newEmail
        mutableState.value = EmailState.EditEmail(newEmail, false, isSaveEnabled())
        validateEmailLocallyWithThrottle()
    }

    // Restarts the delayed local check on every change, so the error only shows once typing pauses.
    private fun validateEmailLocallyWithThrottle() {
        validationJob?.cancel()
        // After the wait the state is touched only if it is still EditEmail, so a Loading or error
        // state set meanwhile stays.
        validationJob = viewModelScope.launch {
            delay(2000)
            // The error shows only for non-empty text that differs from currentEmail and fails
            // matchesPattern; typing the original address back hides it.
            val shouldShowError = !(isEmailInvalid() || email == currentEmail)

            (mutableState.value as? EmailState.EditEmail)?.let { editState ->
                mutableState.value = editState.copy(showInvalidEmailFormatError = shouldShowError)
            }
        }
    }

    private fun onSaveButtonClick() {
        viewModelScope.launch {
            analyticsTracker.trackEmailSaveCancelled()
            mutableState.value = EmailState.Loading
            when (val validationResult = validateEmail()) {
                is Result.Success -> onValidationResult(validationResult.value)
                is Result.Failure -> showException(validationResult.exception)
            }
        }.doNothing()
    }

    private suspend fun validateEmail(): Result<ValidateEmailUseCase.ValidationResult> {
        // Empty input counts as Valid without calling validateEmailUseCase and goes straight to
        // the save request.
        return if (email.isEmpty()) {
            Result.Success(ValidateEmailUseCase.ValidationResult.Valid)
        } else {
            validateEmailUseCase.execute(accountId, email, bcNumber)
        }
    }

    private suspend fun onValidationResult(result: ValidateEmailUseCase.ValidationResult) {
        when (result) {
            is ValidateEmailUseCase.ValidationResult.Valid -> onValidationEmailValid()
            is ValidateEmailUseCase.ValidationResult.Invalid -> showValidationError(result)
        }
    }

    private suspend fun onValidationEmailValid() {
        // Sends bcNumber and the typed email; success passes the returned signing info to
        // openSigning.
        when (val saveResult = requestSaveEmailUseCase
            .execute(RequestSaveEmailUseCase.Parameters(bcNumber, email))) {
            is Result.Success -> openSigning(saveResult.value)
            is Result.Failure -> showException(saveResult.exception)
        }
    }

    private fun showValidationError(result: ValidateEmailUseCase.ValidationResult.Invalid) {
        analyticsTracker.trackEmailValidationError(result.message.code)
        mutableState.value = EmailState.ValidationError(result.message)
    }

    private fun showException(exception: ServerDataException) {
        mutableState.value = EmailState.Error(exception)
    }

    private fun openSigning(signingInfo: ChangeEmailSigningInfo) {
        // The form is restored before navigating, so coming back from signing shows it rather than
        // Loading.
        mutableState.value = EmailState.EditEmail(email, false, true)
        mutableEvents.setValue(ChangeEmailNavigationTarget.OpenSigningScreen(signingInfo))
    }

    private fun onEditResumed() {
        // Save is re-enabled without calling isSaveEnabled, so the same address can be submitted
        // again.
        mutableState.value = EmailState.EditEmail(email, false, true)
    }

    private fun onNavigateBack() {
        mutableEvents.setValue(ChangeEmailNavigationTarget.FinishScreen)
    }

    private fun isEmailInvalid(): Boolean {
        return email.isEmpty() || localEmailValidator.matchesPattern(email)
    }

    private fun isSaveEnabled(): Boolean {
        val isEmailInvalid = isEmailInvalid()
        val didChangeEmail = email != currentEmail
        // Example: with currentEmail non-empty and the field cleared, both conditions hold and
        // save is enabled.
        return didChangeEmail && isEmailInvalid
    }

    companion object {}
}
