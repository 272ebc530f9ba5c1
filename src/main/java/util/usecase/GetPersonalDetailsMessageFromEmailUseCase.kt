package util.usecase

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.ValidationReasonCodeProvider
import util.messages.PersonalDetailsMessage

/**
 * An email address with a validation reason code gets a message carrying that code; without one
 * there is nothing to tell.
 */
class GetPersonalDetailsMessageFromEmailUseCase {
    fun execute(reasonCodeProvider: ValidationReasonCodeProvider?): PersonalDetailsMessage.EmailMessage? =
        reasonCodeProvider?.validationReasonCode?.let {
            PersonalDetailsMessage.EmailMessage(code = it, textResId = R.string.textField_hint_invalidEmail)
        }
}
