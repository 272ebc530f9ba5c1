/*
 * Drives the edit-identification form, and loadDomains must run first because it fills the two
 * lateinit domains that the saving, error and tracking methods read. loadDomains also publishes
 * the starting name, surname and display date. Validation flows through validateFields into
 * validateAndSubmit, which publishes per-field state and a birth-date result.
 * updateUserIdentification additionally skips unchanged data, converts the date from display to
 * ISO format and calls the repository in viewModelScope. On success the saved details are written
 * into both domains and Cancel is emitted, while errors become either a TooYoung date error or a
 * Failure state.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.editidentification

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingData
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.launch
import util.on.ErrorCode
import util.errorcode.ErrorCodeMapper
import util.errortracking.FailureTracker
import util.format2.OnboardingFormatter
import util.idtrack.IdDocumentTracker
import util.log.Logger
import util.personal.PersonalDetails
import util.onboarding5.OnboardingStatusCode
import java.text.ParseException
import java.util.Calendar
import java.util.Date

class EditIdentificationViewModel(
    private val editIdDocumentRepo: EditIdDocumentRepository,
    private val tracker: IdDocumentTracker,
    private val failureTracker: FailureTracker,
    private val validateUseCase: DateOfBirthValidator
) : ViewModel() {

    /**
     * Reading either domain before loadDomains throws UninitializedPropertyAccessException.
     */
    lateinit var onboardingDataDomain: OnboardingDataDomain
    lateinit var onboardingRequestDomain: OnboardingData

    /**
     * Holds the last details sent to the repository, with the date already converted to ISO
     * format, and applyUserIdentification copies it into the domains after a successful update.
     */
    private var userIdentification: PersonalDetails? = null

    private val mutableState = MutableLiveData<EditIdState>()
    private val mutableDateError = MutableLiveData<BirthDateValidation>()
    /**
     * Because it starts with Confirm, an observer receives that event as soon as it subscribes.
     */
    private val mutableEvents = MutableLiveData<EditIdEvent>(EditIdEvent.Confirm)

    val state : LiveData<EditIdState> = mutableState
    val dateError : LiveData<BirthDateValidation> = mutableDateError
    val events : LiveData<EditIdEvent> = mutableEvents

    fun loadDomains(dataDomain: OnboardingDataDomain, requestDomain: OnboardingData) {
        onboardingDataDomain = dataDomain
        onboardingRequestDomain = requestDomain
        // This runs before the reads below because it may write a default date into
        // requestDomain's contact.
        val dateOfBirth = defaultDateOfBirth(requestDomain)

        val firstName = requestDomain.customerData?.businessContact?.officialName?.givenName
        val surname = requestDomain.customerData?.businessContact?.officialName?.surname
        val uiDate = OnboardingFormatter.formatDate(dateOfBirth)

        mutableState.value = EditIdState.ShowUserData(firstName, surname, uiDate)
    }

    /**
     * Returns given-name, surname and date validity in that order, and callers destructure by
     * position.
     */
    private fun validateFields(
        name: String,
        surname: String,
        dateOfBirth: String
    ): Triple<Boolean, Boolean, Boolean> {

        return Triple(
            validateUseCase.isValidGivenName(name),
            validateUseCase.isValidSurname(surname),
            validateUseCase.isValidDateOfBirth(dateOfBirth)
        )
    }

    fun validateAndSubmit(name: String, surname: String, dateOfBirth: String) {
        val (nameValid, surnameValid, dateValid) = validateFields(name, surname, dateOfBirth)
        val allValid = nameValid && surnameValid && dateValid

        // The third flag is the combined result rather than date validity alone, since the date
        // outcome is published through dateError.
        mutableState.value = EditIdState.Validated(nameValid, surnameValid, allValid)

        // The date is checked first, so a valid date never yields TooYoung; an invalid date that
        // isTooYoungDate accepts becomes TooYoung, and any other invalid date becomes Missing.
        when {
            dateValid -> mutableDateError.value = BirthDateValidation.Valid(dateOfBirth)
            validateUseCase.isTooYoungDate(dateOfBirth) -> mutableDateError.value = BirthDateValidation.TooYoung(dateOfBirth)
            else -> mutableDateError.value = BirthDateValidation.Missing
        }
        postDateOfBirthState(dateValid, dateOfBirth)
    }

    /**
     * The assembled date goes through the same validation path as typed input.
     */
    fun submitDateParts(year: Int, month: Int, dayOfMonth: Int, name: String, surname: String) {
        val isoDate = OnboardingFormatter.formatDateFromParts(year, month, dayOfMonth)

        validateAndSubmit(name, surname, isoDate)
    }

    private fun applyUserIdentification() {
        onboardingDataDomain.dateOfBirth = userIdentification?.dateOfBirth
        // Throws if customerData is null. A null businessContact or officialName silently skips that
        // assignment.
        onboardingRequestDomain.customerData!!.businessContact?.officialName?.givenName =
            userIdentification?.name
        onboardingRequestDomain.customerData!!.businessContact?.officialName?.surname =
            userIdentification?.surname
        onboardingRequestDomain.customerData!!.businessContact?.dateOfBirth =
            userIdentification?.dateOfBirth

        // This is built from the request domain after the assignments above, so it uses the new
        // names.
        val censoredName =
            "${OnboardingFormatter.getGivenName(onboardingRequestDomain)} ${OnboardingFormatter.getSurname(onboardingRequestDomain)}"
        onboardingDataDomain.officialName = censoredName
        // This overwrites the date set at the top, and if businessContact is null it sets
        // dateOfBirth to null.
        onboardingDataDomain.dateOfBirth = onboardingRequestDomain.customerData?.businessContact?.dateOfBirth

        // Cancel is emitted only after both domains are updated.
        mutableEvents.value = EditIdEvent.Cancel
    }

    fun handleError(errorReason: OnboardingStatusCode) {
        // The two listed codes become a TooYoung error with no date attached, while every other
        // code is tracked as a generic failure and published as a Failure state.
        when (ErrorCodeMapper.toErrorCode(errorReason, onboardingDataDomain.selectedIdDocument)) {
            ErrorCode.MessageErrorCode.MessageBpmcob0072, ErrorCode.MessageErrorCode.MessageBpmcob0014 -> {
                mutableDateError.value = BirthDateValidation.TooYoung(null)
            }

            else -> {
                failureTracker.trackFailure(IceException.IceExceptionType.GENERIC)
                mutableState.value = EditIdState.Failure(
                    ServerDataException(IceException.IceExceptionType.GENERIC)
                )
            }
        }
    }

    /**
     * Returns true if any data was changed
     */
    private fun trackChanges(userIdentification: PersonalDetails): Boolean {
        // The originals come from the request domain held inside the PersonalDetails, not from
        // this view model's field.
        val originalFirstName = userIdentification.onboardingRequestDomain?.customerData?.businessContact?.officialName?.givenName
        val originalSurname = userIdentification.onboardingRequestDomain?.customerData?.businessContact?.officialName?.surname
        val dateOfBirth = userIdentification.onboardingRequestDomain?.customerData?.businessContact?.dateOfBirth

        // The entered date is converted to the same ISO format that updateUserIdentification saves
        // before it is compared with the stored contact date.
        val newBirthDate = OnboardingFormatter.convertDate(validateUseCase.displayDateFormat, validateUseCase.isoDateFormat, userIdentification.dateOfBirth)

        val newFirstName = userIdentification.name
        val newSurname = userIdentification.surname

        // Comparisons ignore case, so changing only letter case, such as "anna" to "Anna", counts
        // as no change. A null original name compared with any entered name counts as changed.
        val firstNameSurnameChanged = (!newFirstName.equals(originalFirstName, ignoreCase = true) || !newSurname.equals(originalSurname, ignoreCase = true))

        if (firstNameSurnameChanged) {
            tracker.trackDocumentRejected(
                onboardingDataDomain.selectedIdDocument,
                onboardingDataDomain.clientType
            )
        }

        // The birth-date check is independent of the name check, so one save can record both a
        // rejection and a retry.
        if (!newBirthDate.equals(dateOfBirth, ignoreCase = true)) {
            tracker.trackDocumentRetry(
                onboardingDataDomain.selectedIdDocument,
                onboardingDataDomain.clientType
            )
        }

        // Returns true if any of the three comparisons above differs.
        return (!newFirstName.equals(originalFirstName, ignoreCase = true)
                || !newSurname.equals(originalSurname, ignoreCase = true)
                || !newBirthDate.equals(dateOfBirth, ignoreCase = true))
    }

    private fun postDateOfBirthState(dateValid: Boolean, rawDate: String) {
        when {
            dateValid -> mutableDateError.value = BirthDateValidation.Valid(rawDate)
            validateUseCase.isTooYoungDate(rawDate) -> mutableDateError.value = BirthDateValidation.TooYoung(rawDate)
            else -> mutableDateError.value = BirthDateValidation.Missing
        }
    }

    private fun defaultDateOfBirth(requestDomain: OnboardingData): String? {
        var dateOfBirth = requestDomain.customerData?.businessContact?.dateOfBirth

        // When no date is stored, today at 23:59:59 is formatted in display format and written
        // back into the contact, so the form starts with today's date.
        if (dateOfBirth.isNullOrEmpty()) {
            val calendar: Calendar = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = 23
            calendar[Calendar.MINUTE] = 59
            calendar[Calendar.SECOND] = 59

            dateOfBirth = validateUseCase.displayDateFormat.format(calendar.time)
            requestDomain.customerData?.businessContact?.dateOfBirth = dateOfBirth
        }
        return dateOfBirth
    }

    fun saveUserIdentification(name: String, surname: String, dob: String) {
        trackEditSaved()
        // Acceptance is tracked before validation, so it is recorded even when the input later
        // proves invalid or unchanged.
        updateUserIdentification(PersonalDetails(name, surname, dob, onboardingDataDomain, onboardingRequestDomain))
    }

    fun saveIdentificationWithError(givenName: String, surname: String, dateOfBirth: String, exceptionType: IceException.IceExceptionType) {
        saveUserIdentification(givenName, surname, dateOfBirth)
        // The retry is tracked once the save coroutine has been launched, without waiting for its
        // result.
        failureTracker.trackRetry(exceptionType)
    }

    /**
     * Validates the entered data and, when it changed, stores it through the repository.
     */
    fun updateUserIdentification(user: PersonalDetails) {
        viewModelScope.launch {
            val (nameValid, surnameValid, dateValid) = validateFields(user.name, user.surname, user.dateOfBirth)
            // Invalid input reruns validateAndSubmit only to publish the field and date errors,
            // and nothing is sent to the repository.
            if (!nameValid || !surnameValid || !dateValid) {
                validateAndSubmit(user.name, user.surname, user.dateOfBirth)
                return@launch
            }

            // Unchanged data emits Back and makes no repository call.
            if (!trackChanges(user)) {
                mutableEvents.value = EditIdEvent.Back
                return@launch
            }

            mutableState.value = EditIdState.Idle

            val formatted = OnboardingFormatter.convertDate(
                validateUseCase.displayDateFormat,
                validateUseCase.isoDateFormat,
                user.dateOfBirth
            )

            val dtoToSave = user.copy(dateOfBirth = formatted)
            // This is stored before the call so applyUserIdentification can read it on success,
            // and it stays set if the update fails.
            userIdentification = dtoToSave

            // Success updates the domains, Error goes through handleError's code mapping, and
            // Failure publishes the exception and tracks its type.
            when (val result = editIdDocumentRepo.updateIdData(dtoToSave)) {
                is UpdateResult.Success -> applyUserIdentification()
                is UpdateResult.Error -> handleError(result.statusCode)
                is UpdateResult.Failure -> {
                    mutableState.value = EditIdState.Failure(result.exception)
                    failureTracker.trackFailure(result.exception.type)
                }
            }
        }
    }

    /**
     * Splits a display-format date into year, month and day for the date picker, where
     * Calendar.MONTH is zero-based so March arrives as 2. A parse failure is only logged and no
     * event is sent.
     */
    fun parseDateOfBirth(dateOfBirthString: String) {
        val formatter = validateUseCase.displayDateFormat
        try {
            val date: Date? = formatter.parse(dateOfBirthString)
            if (date != null) {
                val calendar = Calendar.getInstance()
                calendar.time = date
                val dobData = Bundle()
                dobData.putInt("YEAR", calendar[Calendar.YEAR])
                dobData.putInt("MONTH", calendar[Calendar.MONTH])
                dobData.putInt("DAYOFMONTH", calendar[Calendar.DAY_OF_MONTH])
                mutableEvents.value = EditIdEvent.OpenDatePicker(dobData)
            }
        } catch (e: ParseException) {
            Logger.error("getDateOfBirth", e.localizedMessage)
        }
    }

    fun trackEditStarted() {
        tracker.trackDocumentSelected(
            onboardingDataDomain.selectedIdDocument,
            onboardingDataDomain.clientType
        )
    }

    fun trackEditSaved() {
        tracker.trackDocumentAccepted(
            onboardingDataDomain.selectedIdDocument,
            onboardingDataDomain.clientType
        )
    }
}
