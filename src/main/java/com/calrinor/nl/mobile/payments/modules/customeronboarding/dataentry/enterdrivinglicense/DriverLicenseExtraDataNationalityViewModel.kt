/*
 * Handles the nationality step. A Dutch choice submits the driving-licence details through the use
 * case, while any other choice ends in a fixed error without a network call. Progress is exposed
 * as state (idle, loading, error, failure) and navigation as events, both carrying the shared
 * onboarding data. After an error the screen can call continueWithDomainError, which resets the
 * orchestrator process and then emits CancelAfterReset.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import kotlinx.coroutines.launch
import util.analyticsnavigation.NavigationTracking
import util.errortracking.DomainErrorTracker
import util.on.ErrorCode
import util.errorcode.ErrorCodeMapper
import util.onboarding.ResetProcessRepository

class DriverLicenseExtraDataNationalityViewModel(
    val onboardingDataDomain: OnboardingDataDomain,
    private val tracker: NavigationTracking,
    private val domainErrorTracker: DomainErrorTracker,
    private val sendDriversLicenseDetailsUseCase: SendDriversLicenseDetailsUseCase,
    private val resetProcessRepository: ResetProcessRepository

) : ViewModel() {
    /**
     * As LiveData, a newly attached observer receives the last event set, not only new ones.
     */
    private val _events = MutableLiveData<NationalityEvent>()
    val events: LiveData<NationalityEvent> = _events

    private val _state = MutableLiveData<NationalityState>(NationalityState.NationalityIdle)
    val state: LiveData<NationalityState> = _state

    init {
        tracker.trackStepTwo()
    }

    fun selectNationality(selection: DriverLicenseExtraDataNationality) {
        // Written before branching, so the OTHER choice also records its code.
        onboardingDataDomain.nationality = selection.value

        when (selection) {
            DriverLicenseExtraDataNationality.DUTCH -> continueWithDutch()
            DriverLicenseExtraDataNationality.OTHER -> continueWithOther()
        }
    }

    private fun continueWithOther() {
        trackOtherSelection()
        val errorCode: ErrorCode = ErrorCode.MessageErrorCode.MessageBpmcob0002
        forwardError(errorCode)
        // The Error state is set right after tracking, with no loading phase, because nothing is
        // sent.
        _state.value = NationalityState.Error(errorCode)
    }

    // Resets the onboarding process after a domain error and cancels the flow
    fun continueWithDomainError(error: ErrorCode) {
        domainErrorTracker.trackShown(error)
        // Shows loading during the reset. On success the state returns to Idle before
        // CancelAfterReset is emitted.
        _state.value = NationalityState.NationalityLoading
        viewModelScope.launch {
            // Throws IllegalArgumentException inside the coroutine when no orchestrator process id
            // has been set.
            val processId = requireNotNull(onboardingDataDomain.orchestratorProcessId)
            // Only Failure is treated as an error; every other result counts as a completed reset.
            when (val result = resetProcessRepository.resetProcess(processId)) {
                is ResetProcessRepository.ResetResult.Failure -> {
                    _state.value = NationalityState.Failure(result.exception)
                }
                else -> {
                    _state.value = NationalityState.NationalityIdle
                    _events.value = NationalityEvent.CancelAfterReset(onboardingDataDomain)
                }
            }
        }
    }

    private fun forwardError(errorCode: ErrorCode) {
        domainErrorTracker.trackReceived(errorCode)
    }

    private fun continueWithDutch() {
        // Set synchronously before the coroutine starts, so the screen shows loading before the
        // request goes out.
        _state.value = NationalityState.NationalityLoading
        trackDutchSelection()
        viewModelScope.launch {
            when (val result = sendDriversLicenseDetailsUseCase.addDriversLicenseDetails(onboardingDataDomain)) {
                DriversLicenseResult.Success -> {
                    _state.value = NationalityState.NationalityIdle
                    _events.value = NationalityEvent.Continue(onboardingDataDomain)
                }

                is DriversLicenseResult.Error -> {
                    // The status code is mapped to an ErrorCode together with the selected document.
                    val errorCode = ErrorCodeMapper.toErrorCode(result.statusCode, onboardingDataDomain.selectedIdDocument)
                    forwardError(errorCode)
                    _state.value = NationalityState.Error(errorCode)
                }
                is DriversLicenseResult.Failure -> {
                    // Failure carries the exception and, unlike Error, is not reported to the
                    // domain error tracker.
                    _state.value = NationalityState.Failure(result.exception)
                }
            }
        }
    }

    /**
     * The Dutch choice maps to tracking step three and the other choice to step four.
     */
    private fun trackDutchSelection() = tracker.trackStepThree()

    private fun trackOtherSelection() = tracker.trackStepFour()
}
