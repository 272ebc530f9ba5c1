/*
 * Checks a new mobile number and a new landline number and reports each stage of the check as a
 * ValidationState through a sink. execute publishes Submitted and runs validatePhoneNumber for
 * both numbers at once. After both finish, it publishes Idle if either call failed, and otherwise
 * publishes the state from buildValidationResult. That step asks the PhoneNumberValidator for
 * reasons per number and yields either Valid, holding a PhoneNumberValidationWrapperModel whose
 * bcNumber is the process id, or Invalid with both reason values.
 */
package util.phone.validation

import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.PhoneNumber
import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.PhoneNumberType
import com.calrinor.nl.mobile.payments.modules.personaldetails.phone.ui.ValidationState
import com.calrinor.nl.mobile.payments.modules.personaldetails.phone.ui.ValidationStateSink
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import util.phonemodels.ChangePhoneNumberModel
import util.phonemodels.PhoneNumberValidationWrapperModel
import util.phone.repository.PhoneNumberRepository
import util.reload.Result
import util.dispatchers.DispatcherProvider

public class ValidatePhoneNumbers(
    private val validationStatePublisher: ValidationStateSink,
    private val repository: PhoneNumberRepository,
    private val getInvalidPhoneNumberReasonsUseCase: PhoneNumberValidator
) {
    public suspend fun execute(
        newNumber: ChangePhoneNumberModel,
        newLandNumber: ChangePhoneNumberModel,
        processId: String,
    ): Unit = withContext(DispatcherProvider.computation) {
        validationStatePublisher.publish(ValidationState.Submitted)

        // Both checks run as children of the withContext scope. If one throws, the scope cancels
        // the other and the exception leaves execute before the final publish, so Submitted stays
        // the last published state.
        val mobileValidationDeferred = async {
            validatePhoneNumber(newNumber, processId, PhoneNumberType.MOBILE)
        }
        val landLineValidationDeferred = async {
            validatePhoneNumber(newLandNumber, processId, PhoneNumberType.LANDLINE)
        }

        val mobileValidationResult = mobileValidationDeferred.await()
        val landLineValidationResult = landLineValidationDeferred.await()

        validationStatePublisher.publish(
            if (mobileValidationResult !is Result.Failure && landLineValidationResult !is Result.Failure) {
                buildValidationResult(
                    mobileNumber = (mobileValidationResult as Result.Success<PhoneNumber>).value,
                    landLineNumber = (landLineValidationResult as Result.Success<PhoneNumber>).value,
                    processId
                )
            } else {
                // A failed call publishes Idle, which carries no reasons for either number,
                // instead of Invalid.
                ValidationState.Idle
            }
        )
    }

    private suspend fun validatePhoneNumber(
        newNumber: ChangePhoneNumberModel,
        processId: String,
        type: PhoneNumberType
    ): Result<PhoneNumber> {
        // A blank number is accepted without asking the server
        if (newNumber.phoneNumber.isBlank()) {
            // The returned PhoneNumber sets only isValid and phoneNumberType, and no repository
            // call is made, so processId goes unused for this number.
            return Result.Success(PhoneNumber(isValid = true, phoneNumberType = type))
        }

        return repository.validatePhoneNumber(
            newNumber.internationalCallingCode.replace("", ""),
            newNumber.phoneNumber,
            processId
        )
    }

    private fun buildValidationResult(
        mobileNumber: PhoneNumber,
        landLineNumber: PhoneNumber,
        processId: String
    ): ValidationState {
        with(getInvalidPhoneNumberReasonsUseCase) {
            val mobileReasons = validate(mobileNumber, PhoneNumberType.MOBILE)
            val landLineReasons = validate(landLineNumber, PhoneNumberType.LANDLINE)
            // Valid needs both reason values to be null. Otherwise Invalid carries both values, so
            // a valid mobile with a rejected landline gives Invalid(null, landLineReasons).
            return if (mobileReasons == null && landLineReasons == null) {
                ValidationState.Valid(
                    PhoneNumberValidationWrapperModel(
                        mobileNumberDetails = mobileNumber,
                        landLineNumberDetails = landLineNumber,
                        bcNumber = processId
                    )
                )
            } else {
                ValidationState.Invalid(
                    mobileReasons,
                    landLineReasons
                )
            }
        }
    }
}
