/*
 * Collects validation failures for a phone form through the nested Builder. It holds a resource id
 * for the calling code field, one for the number field, and a single TelephoneMessage.
 */
package util.phonemodels

import util.messages.PersonalDetailsMessage.TelephoneMessage

data class InvalidPhoneNumberReasons(
    val invalidInternationalCallingCodeMessage: Int?,
    val invalidPhoneMessage: Int?,
    val message: TelephoneMessage?,
) {
    class Builder {
        private var invalidInternationalCallingCodeMessage: Int? = null
        private var invalidPhoneMessage: Int? = null
        private var message: TelephoneMessage? = null

        /**
         * Both with-methods overwrite message, so after calling both, the message from the last
         * call wins, while each keeps its own resource id field.
         */
        fun withInternationalCallingCodeMessage(personalDetailsMessage: TelephoneMessage) =
            apply {
                this.message = personalDetailsMessage
                this.invalidInternationalCallingCodeMessage = personalDetailsMessage.textResId
            }

        fun withPhoneMessage(personalDetailsMessage: TelephoneMessage) =
            apply {
                this.message = personalDetailsMessage
                this.invalidPhoneMessage = personalDetailsMessage.textResId
            }

        /**
         * Any field that was never set stays null in the result.
         */
        fun build() =
            InvalidPhoneNumberReasons(
                invalidInternationalCallingCodeMessage,
                invalidPhoneMessage,
                message
            )
    }
}
