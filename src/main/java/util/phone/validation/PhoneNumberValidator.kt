/*
 * Turns the service's verdict on a phone number into InvalidPhoneNumberReasons, or null when
 * nothing is wrong. It fetches a message from GetPersonalDetailsMessageFromPhoneNumberUseCase,
 * then takes the first matching branch. A landline where a mobile is expected, or the reverse,
 * gets a fixed type-mismatch message. A message code from invalidCallingCodeCodes goes to the
 * calling-code slot. Any other message code goes to the phone slot.
 */
package util.phone.validation

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.PhoneNumber
import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.PhoneNumberType
import util.usecase.GetPersonalDetailsMessageFromPhoneNumberUseCase
import util.messages.PersonalDetailsMessage
import util.phonemodels.InvalidPhoneNumberReasons

class PhoneNumberValidator(
    private val getPersonalDetailsMessageFromPhoneNumberUseCase: GetPersonalDetailsMessageFromPhoneNumberUseCase
) {
    /**
     * Codes that send the message to the calling-code field instead of the number field.
     */
    private val invalidCallingCodeCodes = listOf(
        "MESSAGE_MCD_T_INTERNATIONAL_CALLING_CODE_NOT_FOUND",
        "MESSAGE_MCD_M_INTERNATIONAL_CALLING_CODE_NOT_FOUND",
        "MESSAGE_MCD_INTERNATIONAL_CALLING_CODE_NOT_FOUND"
    )

    fun validate(
        phoneNumber: PhoneNumber,
        expectedPhoneNumberType: PhoneNumberType
    ): InvalidPhoneNumberReasons? {
        val message = getPersonalDetailsMessageFromPhoneNumberUseCase.execute(phoneNumber, expectedPhoneNumberType)

        // Returning null in the else branch leaves validate itself, so build is never reached for
        // a valid number.
        return InvalidPhoneNumberReasons.Builder().apply {
            // Type mismatches come first, so they win even when the service also returned a
            // message.
            when {
                phoneNumber.phoneNumberType == PhoneNumberType.LANDLINE &&
                    expectedPhoneNumberType == PhoneNumberType.MOBILE -> withPhoneMessage(
                    PersonalDetailsMessage.TelephoneMessage.Mobile(
                        code = "APP_LANDLINE_IN_MOBILE_NOT_ALLOWED",
                        textResId = R.string.personalData_phoneNumber_message_land_line_as_mobile
                    )
                )
                phoneNumber.phoneNumberType == PhoneNumberType.MOBILE &&
                    expectedPhoneNumberType == PhoneNumberType.LANDLINE -> withPhoneMessage(
                    PersonalDetailsMessage.TelephoneMessage.Landline(
                        code = "",
                        textResId = R.string.personalData_phoneNumber_message_mobile_as_land_line
                    )
                )
                // If the code is "MESSAGE_MCD_INTERNATIONAL_CALLING_CODE_NOT_FOUND", this branch
                // is taken and the message is attached to the calling code, not the number.
                message?.code != null && invalidCallingCodeCodes.contains(message.code) ->
                    withInternationalCallingCodeMessage(message)

                message?.code != null -> withPhoneMessage(message)

                // No message from the service: the number is valid
                else -> return null
            }
        }.build()
    }
}
