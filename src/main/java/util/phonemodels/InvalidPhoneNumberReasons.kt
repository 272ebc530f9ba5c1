package util.phonemodels

import util.personaldetails.PhoneError

data class InvalidPhoneNumberReasons(
    val invalidInternationalCallingCodeMessage: Int?,
    val invalidPhoneMessage: Int?,
    val message: PhoneError?,
) {
    /**
     * Both with* calls write message, so the last call wins. Each sets only its own resource id,
     * and the other stays null unless set.
     */
    class Builder {
        private var invalidInternationalCallingCodeMessage: Int? = null
        private var invalidPhoneMessage: Int? = null
        private var message: PhoneError? = null

        fun withInternationalCallingCodeMessage(personalDetailsMessage: PhoneError) =
            apply {
                this.message = personalDetailsMessage
                this.invalidInternationalCallingCodeMessage = personalDetailsMessage.resId()
            }

        fun withPhoneMessage(personalDetailsMessage: PhoneError) =
            apply {
                this.message = personalDetailsMessage
                this.invalidPhoneMessage = personalDetailsMessage.resId()
            }

        /**
         * Unset fields stay null, so an unused builder yields all-null reasons.
         */
        fun build() =
            InvalidPhoneNumberReasons(
                invalidInternationalCallingCodeMessage,
                invalidPhoneMessage,
                message
            )
    }
}
