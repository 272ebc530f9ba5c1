/*
 * Drives a screen for creating or editing a savings goal on one contract, turning
 * SavingsGoalAction inputs into ScreenState values on events. Whether savingsGoal was passed sets
 * the mode throughout: it picks the opening analytics view, the save analytics, the result code,
 * the failure handler and whether delete does anything. Text changes check the name and amount
 * with the validators against the contract balance, and goalName and goalAmount keep the latest of
 * each so one field's check can pair with the other's value. Save builds draftGoal and sends it
 * through the use case in viewModelScope. Failures become error dialogs whose button either
 * dismisses or resends the same request.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationAmountInfo
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import util.accountcard.AmountFormatter
import util.amount2.AmountParser
import util.extensions.exhaustive
import util.extensions.isNotNullOrEmpty
import util.extensions.isZeroOrNull
import util.reload.Result
import util.savings.UserInputData
import util.savingsgoal.action.SavingsGoalAction
import util.savingsgoal.presentation.SavingsGoalErrorDialogMapper
import util.savingsui.LaunchEvent
import util.savingsui.ScreenState
import util.savingsusecase.DeleteSavingsGoalUseCase
import util.savingsusecase.SavingsAmountValidator
import util.savingsusecase.SavingsGoalUsecase
import util.savingsusecase.SavingsTargetNameValidator

/**
 * savingsGoal is null in create mode and holds the existing goal in edit mode; it is a val, so the
 * mode is fixed for the ViewModel's whole life.
 */
class CreateSavingsGoalViewModel(
    private val contract: Contract,
    private val savingsGoal: MutationAmountInfo?,
    private val tealiumAnalyticsManager: Analytics,
    private val savingsGoalUsecase: SavingsGoalUsecase,
    private val savingTargetNameValidatorUseCase: SavingsTargetNameValidator,
    private val savingTargetAmountValidatorUseCase: SavingsAmountValidator,
    private val deleteSavingsGoalUseCase: DeleteSavingsGoalUseCase
) : ViewModel() {
    /**
     * Set only by refreshBalance from contract.balanceAmount formatted by AmountFormatter; as a
     * lateinit it throws UninitializedPropertyAccessException if read before the first
     * OnBackPressed.
     */
    lateinit var balanceAmount: String
    /**
     * The last goal built by applyGoalChanges; network retries go through submitChanges, which
     * resends this same object rather than rebuilding it from the fields.
     */
    private var draftGoal: MutationAmountInfo? = null
    /**
     * Carries every ScreenState the screen renders; all writes use setValue, which must run on the
     * main thread, and viewModelScope launches on the main dispatcher so the coroutine writes also
     * meet that.
     */
    private val _events = MutableLiveData<ScreenState>()
    val events: LiveData<ScreenState> get() = _events
    private val _state = MutableLiveData<LaunchEvent>()
    val state: LiveData<LaunchEvent> get() = _state
    /**
     * Latest name and amount text from either field, so validating one field can feed the other's
     * current value into the combined check; both start empty.
     */
    private var goalName: String = ""
    private var goalAmount: String = ""

    /**
     * Records one screen view at construction: the edit view when a goal was passed, the create
     * view otherwise.
     */
    init {
        if (savingsGoal != null) {
            trackEditOpened()
        } else {
            trackCreateOpened()
        }
    }

    /**
     * Routes each UI action to one handler: text changes validate without showing errors, focus
     * changes validate with error display, and OnRetryPressed navigates by mode instead of
     * resending anything.
     */
    fun handleEvent(event: SavingsGoalAction) {
        when (event) {
            is SavingsGoalAction.OnBackPressed -> refreshBalance()
            is SavingsGoalAction.OnNameEditTextChanged -> pushNameChange(event.nameText)
            is SavingsGoalAction.OnAmountEditTextChanged -> pushAmountChange(event.amountText)
            is SavingsGoalAction.OnFocusOfNameInputChanged -> onGoalNameUpdated(event.userInput)
            is SavingsGoalAction.OnFocusOfAmountInputChanged -> onGoalAmountUpdated(event.userInput)
            is SavingsGoalAction.OnSaveButtonClicked -> applyGoalChanges(event.goalName, event.goalAmount)
            is SavingsGoalAction.OnCancelPressed -> cancelEdit()
            is SavingsGoalAction.OnInfoPressed -> deleteSavingsGoal()
            is SavingsGoalAction.OnRetryPressed -> navigateBack()
        }.exhaustive
    }

    /**
     * Formats the balance first so balanceAmount is set, then fills the form from the existing
     * goal or reports Idle.
     */
    private fun refreshBalance() {
        balanceAmount = AmountFormatter.format(contract.balanceAmount).toString()
        loadGoalAmount()
    }

    /**
     * Stores both values from the input snapshot before validating, so the combined check inside
     * pushNameChange sees the amount the UI reported with this focus change.
     */
    private fun onGoalNameUpdated(userInput: UserInputData) {
        goalName = userInput.targetName
        goalAmount = userInput.targetAmount
        pushNameChange(
            nameText = userInput.targetName,
            triggerValidation = true,
            isFocused = userInput.isFocused
        )
    }

    private fun onGoalAmountUpdated(userInput: UserInputData) {
        goalName = userInput.targetName
        goalAmount = userInput.targetAmount
        pushAmountChange(
            amountText = userInput.targetAmount,
            triggerValidation = true,
            isFocused = userInput.isFocused
        )
    }

    /**
     * Emits SavingsTargetNameValidated with the text, an error flag and whether the whole goal
     * passes isValidGoal. The error flag is raised only when validation is requested and the field
     * is not focused, e.g. leaving the field with a name the validator rejects gives true, while
     * typing (triggerValidation false) always gives false.
     */
    private fun pushNameChange(nameText: String, triggerValidation: Boolean = false, isFocused: Boolean = false) {
        goalName = nameText
        val isNameValid = savingTargetNameValidatorUseCase.isValidName(nameText)
        if (triggerValidation) {
            _events.value = ScreenState.SavingsTargetNameValidated(
                nameText,
                !isFocused && !isNameValid,
                isValidGoal(goalName = nameText, goalAmount = goalAmount)
            )
        } else {
            _events.value = ScreenState.SavingsTargetNameValidated(
                nameText,
                false,
                isValidGoal(goalName = nameText, goalAmount = goalAmount)
            )
        }
    }

    /**
     * Parses the amount and asks the validator whether it exceeds the contract balance; text that
     * does not parse counts as false. With validation requested and the field unfocused, the
     * second flag is true when that check returned false; while typing it is always false. The
     * third flag pairs the new amount with the stored goalName.
     */
    private fun pushAmountChange(amountText: String, triggerValidation: Boolean = false, isFocused: Boolean = false) {
        goalAmount = amountText
        val parsedAmount = AmountParser.parseAmount(amountText)
        val isAmountInvalid = parsedAmount?.let {
            savingTargetAmountValidatorUseCase.isTargetExceedingBalance(it, contract.balanceAmount)
        } ?: false

        if (triggerValidation) {
            _events.value = ScreenState.SavingsTargetAmountValidated(
                amountText,
                !isFocused && !isAmountInvalid,
                isValidGoal(goalName, amountText)
            )
        } else {
            _events.value = ScreenState.SavingsTargetAmountValidated(
                amountText,
                false,
                isValidGoal(goalName = goalName, goalAmount = amountText)
            )
        }
    }

    /**
     * In edit mode fills the form with the goal's label and the whole units of its amount; a null
     * amount reaches toString as null and yields the text "null".
     */
    private fun loadGoalAmount() {
        savingsGoal?.let {
            _events.value = ScreenState.PopulateEditUI(it.label, it.amount?.getWholeUnits().toString())
        } ?: run {
            _events.value = ScreenState.Idle
        }
    }

    /**
     * Sends the create or edit save-button action event by mode, then builds draftGoal from
     * savingsGoal (null in create mode) with the submitted name and parsed amount. The request
     * goes out only when the label is non-empty and the amount is neither null nor zero, e.g. name
     * "Car" with amount text that fails to parse emits nothing and stays on screen.
     */
    private fun applyGoalChanges(goalName: String, goalAmount: String) {
        if (savingsGoal == null) {
            trackGoalNameInvalid()
        } else {
            trackAmountChanged()
        }
        draftGoal = MutationAmountInfo(savingsGoal).apply {
            label = goalName
            amount = AmountParser.parseAmount(goalAmount)
        }
        if (draftGoal?.label.isNotNullOrEmpty() && !draftGoal?.amount.isZeroOrNull()) {
            submitChanges()
        }
    }

    /**
     * Does nothing until applyGoalChanges has stored a draft; network-error retry buttons call
     * this to resend it.
     */
    private fun submitChanges() {
        draftGoal?.let {
            viewModelScope.launchSaveRequest(it)
        }
    }

    /**
     * Acts only in edit mode; in create mode there is no goal to send, so the action is ignored.
     */
    private fun deleteSavingsGoal() {
        savingsGoal?.let {
            viewModelScope.launchDeleteRequest(it)
        }
    }

    /**
     * Records an action event and emits Dismissed; no request is made.
     */
    private fun cancelEdit() {
        trackSaveAttempted()
        _events.value = ScreenState.Dismissed
    }

    /**
     * True only when the name validator accepts the name, the amount parses, and
     * isTargetExceedingBalance returns true for it against the contract balance; every other case
     * gives false.
     */
    private fun isValidGoal(goalName: String, goalAmount: String): Boolean {
        val isNameValid = savingTargetNameValidatorUseCase.isValidName(goalName)
        if (isNameValid) {
            val parsedAmount = AmountParser.parseAmount(goalAmount)
            return parsedAmount?.let {
                savingTargetAmountValidatorUseCase.isTargetExceedingBalance(it, balanceAmount = contract.balanceAmount)
            } ?: false
        }
        return false
    }

    /**
     * Sends the create save-button action event; used by applyGoalChanges in create mode.
     */
    private fun trackGoalNameInvalid() {
        tealiumAnalyticsManager.trackScreenAction(AnalyticsEvents.SavingsEvents.SavingsActionEvents.SavingsTargetsCreateSaveButtonEvent())
    }

    private fun trackEditOpened() {
        tealiumAnalyticsManager.trackScreenView(AnalyticsEvents.SavingsEvents.SavingsViewEvents.SavingsTargetsEditViewEvent())
    }

    private fun trackCreateOpened() {
        tealiumAnalyticsManager.trackScreenView(AnalyticsEvents.SavingsEvents.SavingsViewEvents.SavingsTargetsCreateViewEvent())
    }

    private fun trackAmountChanged() {
        tealiumAnalyticsManager.trackScreenAction(AnalyticsEvents.SavingsEvents.SavingsActionEvents.SavingsTargetsEditSaveButtonEvent())
    }

    private fun trackSaveAttempted() {
        tealiumAnalyticsManager.trackScreenAction(AnalyticsEvents.SavingsEvents.SavingsActionEvents.SavingsTargetsEditDeleteButtonEvent())
    }

    /**
     * Emits Reset before launching so the screen updates at once. The coroutine then calls
     * setSavingsGoal with a flag that is true when an existing goal was passed. Failures go to
     * handleAmendError in edit mode and to handleSaveError in create mode.
     */
    private fun CoroutineScope.launchSaveRequest(draftGoal: MutationAmountInfo) {
        _events.value = ScreenState.Reset
        launch {
            val setResult = savingsGoalUsecase.setSavingsGoal(contract, draftGoal, savingsGoal != null)
            when (setResult) {
                is Result.Success -> {
                    // Result codes: 1003 for a created goal, 1004 for an amended one
                    savingsGoal?.let {
                        _events.value = ScreenState.FinishActivityWithResult(1004)
                    } ?: run {
                        _events.value = ScreenState.FinishActivityWithResult(1003)
                    }
                }
                is Result.Failure -> {
                    savingsGoal?.let { handleAmendError(setResult.exception) } ?: run { handleSaveError(setResult.exception) }
                }

            }

        }
    }

    /**
     * Same shape as the save request: Reset first, then the use case; success finishes with result
     * code 1005, and failure goes to handleDeleteError.
     */
    private fun CoroutineScope.launchDeleteRequest(draftGoal: MutationAmountInfo) {
        _events.value = ScreenState.Reset
        launch {
            when (val deleteResult = deleteSavingsGoalUseCase.deleteSavingsGoal(contract, draftGoal)) {
                is Result.Success -> _events.value = ScreenState.FinishActivityWithResult(1005)
                is Result.Failure -> handleDeleteError(deleteResult.exception)
            }
        }
    }

    /**
     * Emitted by the button of server-error dialogs, ending the error without another request.
     */
    private fun dismissLoading() {
        _events.value = ScreenState.Cancelled
    }

    /**
     * SERVER_ERROR shows a dialog whose button records the create service-error OK event and emits
     * Cancelled. NO_INTERNET_CONNECTION and NETWORK_ERROR share the other branch, whose button
     * records a retry event and resends draftGoal through submitChanges, so each tap can start
     * another request.
     */
    private fun handleSaveError(error: ServerDataException) {
        val errorState = toErrorType(error)
        when (errorState) {
            SavingsGoalErrorType.SERVER_ERROR -> {
                trackSaveServerError()
                _events.value = ScreenState.ShowErrorState(
                    errorInfoUiModel = SavingsGoalErrorDialogMapper(errorState),
                    onErrorActionClick = {
                        trackGoalDetailsDismiss()
                        dismissLoading()
                    }
                )
            }
            else -> {
                trackSaveNetworkError()
                _events.value = ScreenState.ShowErrorState(
                    errorInfoUiModel = SavingsGoalErrorDialogMapper(errorState),
                    onErrorActionClick = {
                        trackGoalNameFocusOut()
                        submitChanges()
                    }
                )
            }
        }
    }

    /**
     * Edit-mode counterpart of handleSaveError using the edit analytics events; its retry also
     * resends draftGoal through submitChanges.
     */
    private fun handleAmendError(error: ServerDataException) {
        val errorState = toErrorType(error)
        when (errorState) {
            SavingsGoalErrorType.SERVER_ERROR -> {
                trackAmendServerError()
                _events.value = ScreenState.ShowErrorState(
                    errorInfoUiModel = SavingsGoalErrorDialogMapper(errorState),
                    onErrorActionClick = {
                        trackGoalSaveConfirm()
                        dismissLoading()
                    }
                )
            }
            else -> {
                trackAmendNetworkError()
                _events.value = ScreenState.ShowErrorState(
                    errorInfoUiModel = SavingsGoalErrorDialogMapper(errorState),
                    onErrorActionClick = {
                        trackGoalAmountFocusOut()
                        submitChanges()
                    }
                )
            }
        }
    }

    /**
     * Its retry calls deleteSavingsGoal again, which sends savingsGoal itself, the only goal
     * delete ever uses.
     */
    private fun handleDeleteError(error: ServerDataException) {
        val errorState = toErrorType(error)
        when (errorState) {
            SavingsGoalErrorType.SERVER_ERROR -> {
                trackDeleteServerError()
                _events.value = ScreenState.ShowErrorState(
                    errorInfoUiModel = SavingsGoalErrorDialogMapper(errorState),
                    onErrorActionClick = {
                        trackGoalDeleteConfirm()
                        dismissLoading()
                    }
                )
            }

            else -> {
                trackDeleteNetworkError()
                _events.value = ScreenState.ShowErrorState(
                    errorInfoUiModel = SavingsGoalErrorDialogMapper(errorState),
                    onErrorActionClick = {
                        trackGoalNameClearedTap()
                        deleteSavingsGoal()
                    }
                )
            }

        }
    }

    /**
     * Emits Saved in edit mode and Loading in create mode; nothing is resent here.
     */
    private fun navigateBack() {
        savingsGoal?.let {
            _events.value = ScreenState.Saved
        } ?: run {
            _events.value = ScreenState.Loading
        }
    }

    // A network error with code 1 means there is no internet connection
    private fun toErrorType(error: ServerDataException) = when (error.type) {
        // Any exception type other than NETWORK maps to SERVER_ERROR; e.g. type NETWORK with code
        // 5 gives NETWORK_ERROR.
        IceException.IceExceptionType.NETWORK -> when (error.code) {
            1 -> SavingsGoalErrorType.NO_INTERNET_CONNECTION
            else -> SavingsGoalErrorType.NETWORK_ERROR
        }

        else -> SavingsGoalErrorType.SERVER_ERROR
    }

    /**
     * Sends the create network-error view event, shown before the retry dialog in handleSaveError.
     */
    private fun trackSaveNetworkError() {
        tealiumAnalyticsManager.trackScreenView(AnalyticsEvents.SavingsEvents.SavingsViewEvents.SavingsTargetsCreateNetworkErrorViewEvent())
    }

    private fun trackAmendNetworkError() {
        tealiumAnalyticsManager.trackScreenView(AnalyticsEvents.SavingsEvents.SavingsViewEvents.SavingsTargetsEditNetworkErrorViewEvent())
    }

    private fun trackDeleteNetworkError() {
        tealiumAnalyticsManager.trackScreenView(AnalyticsEvents.SavingsEvents.SavingsViewEvents.SavingsTargetsDeleteNetworkErrorViewEvent())
    }

    private fun trackGoalNameFocusOut() {
        tealiumAnalyticsManager.trackScreenAction(AnalyticsEvents.SavingsEvents.SavingsActionEvents.SavingsTargetsCreateNetworkErrorRetryEvent())
    }

    private fun trackGoalAmountFocusOut() {
        tealiumAnalyticsManager.trackScreenAction(AnalyticsEvents.SavingsEvents.SavingsActionEvents.SavingsTargetsEditNetworkErrorRetryEvent())
    }

    private fun trackGoalNameClearedTap() {
        tealiumAnalyticsManager.trackScreenAction(AnalyticsEvents.SavingsEvents.SavingsActionEvents.SavingsTargetsDeleteNetworkErrorRetryEvent())
    }

    /**
     * Sends the create service-error view event, shown before the dismiss-only dialog in
     * handleSaveError.
     */
    private fun trackSaveServerError() {
        tealiumAnalyticsManager.trackScreenView(AnalyticsEvents.SavingsEvents.SavingsViewEvents.SavingsTargetsCreateServiceErrorViewEvent())
    }

    private fun trackAmendServerError() {
        tealiumAnalyticsManager.trackScreenView(AnalyticsEvents.SavingsEvents.SavingsViewEvents.SavingsTargetsEditServiceErrorViewEvent())
    }

    private fun trackDeleteServerError() {
        tealiumAnalyticsManager.trackScreenView(AnalyticsEvents.SavingsEvents.SavingsViewEvents.SavingsTargetsDeleteServiceErrorViewEvent())
    }

    private fun trackGoalDetailsDismiss() {
        tealiumAnalyticsManager.trackScreenAction(AnalyticsEvents.SavingsEvents.SavingsActionEvents.SavingsTargetsCreateServiceErrorOkEvent())
    }

    private fun trackGoalSaveConfirm() {
        tealiumAnalyticsManager.trackScreenAction(AnalyticsEvents.SavingsEvents.SavingsActionEvents.SavingsTargetsEditServiceErrorOkEvent())
    }

    private fun trackGoalDeleteConfirm() {
        tealiumAnalyticsManager.trackScreenAction(AnalyticsEvents.SavingsEvents.SavingsActionEvents.SavingsTargetsDeleteServiceErrorOkEvent())
    }

    /**
     * Passed to SavingsGoalErrorDialogMapper; the two network values take the same retry path in
     * every handler and differ only in what the mapper receives.
     */
    enum class SavingsGoalErrorType {
        NO_INTERNET_CONNECTION,
        NETWORK_ERROR,
        SERVER_ERROR,
    }
}
