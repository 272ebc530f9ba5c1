/*
 * Drives the joint-account start screen where the user enters a reference id. Text-change
 * callbacks feed formatInviteCode, and onInputChanged classifies the input and keeps inviteCode
 * set only for valid input. onAccept sends that code to the repository to create a process.
 * Outcomes go out through submitState and inputState, while screen changes are dispatched to the
 * router and surfaced as navigation.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess.CreateProcessRepository
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.launch
import util.dispatchers.DispatcherProvider
import util.navigation6.NavigationIntent
import util.navigation6.NavigationSource
import util.reload.Result

internal class JointAccountStartViewModel(
    private val createProcessRepository: CreateProcessRepository,
    private val router: NavigationSource<JointAccountStartRoute>,
    private val referenceIdValidator: JointAccountStartNavigator,
    private val analytics: StartAnalyticsTracker,
) : ViewModel() {

    val submitState = MutableLiveData<ReferenceIdSubmitState>(ReferenceIdSubmitState.Idle)

    val inputState = MutableLiveData<ReferenceIdInputState>(ReferenceIdInputState.Incomplete)

    val navigation: LiveData<NavigationIntent<*>> = router.intents().asLiveData()

    /**
     * Holds the code onAccept submits; every branch of onInputChanged except the valid one resets
     * it to null, so a stale code is not sent.
     */
    private var inviteCode: String? = null

    /**
     * Text lengths before and after the latest edit; a null text keeps the previous value, and the
     * difference tells formatInviteCode whether characters were added.
     */
    private var beforeLength: Int = 0
    private var afterLength: Int = 0

    init {
        onScreenShown()
    }

    fun onBeforeTextChanged(s: CharSequence?) {
        beforeLength = s?.length ?: beforeLength
    }

    fun onTextChanged(s: CharSequence?) {
        afterLength = s?.length ?: afterLength
    }

    // Returns the code with a space after its first four characters, or null when it needs no reformatting
    fun formatInviteCode(text: String): String? {
        val allowedChars = text.filterNot(Char::isWhitespace)
        var formattedText: String? = null
        // Reformats only when the edit grew the text and the non-space count is a multiple of
        // four, so deleting never re-inserts the space; e.g. typing the 8th character of ABCDEFGH
        // yields ABCD EFGH, and 4 characters yield ABCD plus a space.
        if ((allowedChars.length % 4) == 0 && (afterLength - beforeLength) > 0) {
            var index = 0
            formattedText = ""
            for (c in allowedChars) {
                formattedText += c
                if (index == 3) {
                    formattedText += " "
                }
                index = (index + 1)
            }
        }
        return formattedText
    }

    fun onAccept() {
        submitState.postValue(ReferenceIdSubmitState.Loading)
        inviteCode?.let { analytics.trackReferenceIdEntered(it) }

        viewModelScope.launch(DispatcherProvider.main) {
            // The local copy lets the null check smart-cast and keeps a later onInputChanged from
            // changing the code mid-request.
            val inviteCode = inviteCode

            if (inviteCode.isNullOrBlank()) {
                return@launch
            }

            val result = createProcessRepository.createProcess(inviteCode)
            when (result) {
                is Result.Success -> {
                    val onboardingDataDomain = with(result.value) {
                        OnboardingDataDomain(
                            orchestratorProcessId = orchestratorProcessId,
                            customerProcessId = customerProcessId,
                            applicationId = applicationId,
                        )
                    }
                    // Navigation is dispatched before Success is posted; the response's three ids
                    // are copied into the object the introduction route carries.
                    router.dispatch(JointAccountStartRoute.IntroductionPages(onboardingDataDomain))
                    submitState.postValue(ReferenceIdSubmitState.Success)
                }

                is Result.Failure -> {
                    // Every failure becomes a SERVER-type exception; the failure's own details are
                    // not passed on.
                    submitState.postValue(ReferenceIdSubmitState.Failure(ServerDataException(IceException.IceExceptionType.SERVER)))
                }
            }
        }
    }

    fun onBackClicked() {
        router.dispatch(JointAccountStartRoute.Back)
    }

    fun onMoreInfoClicked() {
        analytics.trackCancel()
        router.dispatch(JointAccountStartRoute.MoreInfo)
    }

    fun onScreenShown() {
        analytics.trackContinue()
    }

    fun onInputChanged(input: String) {
        when {
            input.isBlank() -> {
                inviteCode = null
                inputState.postValue(ReferenceIdInputState.Empty)
            }

            // Branches run in order, so whitespace-only input is Empty and anything up to 8
            // characters, a space included, is Incomplete; only longer input, such as ABCD EFGH at
            // 9 characters, reaches the validator.
            input.length <= MAX_LENGTH_REFERENCE_ID -> {
                inviteCode = null
                inputState.postValue(ReferenceIdInputState.Incomplete)
            }

            referenceIdValidator.isValid(input) -> {
                inviteCode = input.replace("", "")
                inputState.postValue(ReferenceIdInputState.Valid)
            }

            else -> {
                inviteCode = null
                inputState.postValue(ReferenceIdInputState.Invalid(R.string.dkwonboarding_label_InviteCodeError))
            }
        }
    }

    companion object {
        private const val MAX_LENGTH_REFERENCE_ID = 8
    }
}
