package util.usecase

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.PhoneNumberType
import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.ValidationReasonCodeProvider
import util.messages.PersonalDetailsMessage.TelephoneMessage

/**
 * A phone number with a validation reason code gets a message carrying that code, typed by the
 * kind of number it was checked as; without a code there is nothing to tell.
 */
class GetPersonalDetailsMessageFromPhoneNumberUseCase {
    fun execute(reasonCodeProvider: ValidationReasonCodeProvider?, phoneNumberType: PhoneNumberType?): TelephoneMessage? {
        val code = reasonCodeProvider?.validationReasonCode ?: return null
        val textResId = R.string.personalData_phoneNumber_message_incorrect_phone_number_invalid
        return when (phoneNumberType) {
            PhoneNumberType.MOBILE -> TelephoneMessage.Mobile(code, textResId)
            PhoneNumberType.LANDLINE -> TelephoneMessage.Landline(code, textResId)
            else -> TelephoneMessage.Generic(code, textResId)
        }
    }
}
