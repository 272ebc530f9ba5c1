package util.messagecenter

import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage

/**
 * Analytics of the message center.
 */
interface MessageCenterAnalytics {
    fun track()

    fun trackSuccess()

    fun trackFailure()

    fun trackViewMessage(message: BankMailMessage)

    fun trackDeleteMessage(message: BankMailMessage)

    fun trackDetailsLoaded()

    /** A link opened from the message. */
    fun track(message: BankMailMessage)

    fun trackMessagesTab()

    fun trackTaskListTab()
}
