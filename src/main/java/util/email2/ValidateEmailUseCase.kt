/*
 * Asks the repository to validate an email address for a business contact number and language,
 * then maps the answer to Valid or to Invalid with a user-facing message. The work runs on the
 * computation dispatcher. A repository failure is passed on with its original exception. A success
 * goes through toResult, which fails with a ServerDataException when the address is invalid but no
 * message can be found for its reason.
 */
package util.email2

import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.EmailAddress
import com.calrinor.nl.mobile.payments.modules.personaldetails.email.data.result.EmailValidationResponse
import com.eldevex.framework.error.exception.ServerDataException
import com.eldevex.framework.error.exception.IceException
import kotlinx.coroutines.withContext
import util.usecase.GetPersonalDetailsMessageFromEmailUseCase
import util.messages.PersonalDetailsMessage
import util.email.EmailRepository
import util.reload.Result
import util.dispatchers.DispatcherProvider

class ValidateEmailUseCase(private val emailRepository: EmailRepository,
                           private val getPersonalDetailsMessageFromEmailUseCase: GetPersonalDetailsMessageFromEmailUseCase) {
    /**
     * Valid carries no data, while Invalid carries the message to show for the rejected address.
     */
    sealed class ValidationResult {
        object Valid : ValidationResult()
        data class Invalid(val message: PersonalDetailsMessage.EmailMessage) : ValidationResult()
    }

    suspend fun execute(bcNumber: Int, emailAddress: String, language: String): Result<ValidationResult> =
        withContext(DispatcherProvider.computation) {
            // A failure is rebuilt rather than returned as is because its type parameter must
            // change to ValidationResult.
            when (val result = emailRepository.validateEmail(bcNumber, emailAddress, language)) {
                is Result.Failure -> Result.Failure(result.exception)
                is Result.Success -> toResult(result)
            }
        }

    // A valid address or a known invalidation reason succeeds; an unknown reason fails.
    private fun toResult(success: Result.Success<EmailValidationResponse.EmailAddressValidationDetails>): Result<ValidationResult> =
        toValidationResult(success.value)?.let { Result.Success(it) }
            ?: Result.Failure(ServerDataException(IceException.IceExceptionType.CLIENT, "Could not get invalidation reason"))

    /**
     * Returns null only when the address is invalid and the message use case has no message for
     * it. toResult treats that null as a failure.
     */
    private fun toValidationResult(details: EmailValidationResponse.EmailAddressValidationDetails): ValidationResult? {
        return if (details.isValid) {
            ValidationResult.Valid
        } else {
            // This branch only runs when isValid is false, so the rebuilt address always carries
            // false and the server's reason for the message lookup.
            val emailAddress = EmailAddress(emailAddress = details.emailAddress, isValid = details.isValid, reason = details.reason)
            getPersonalDetailsMessageFromEmailUseCase.execute(emailAddress)?.let { ValidationResult.Invalid(it) }
        }
    }
}
