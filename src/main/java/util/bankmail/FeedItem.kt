/*
 * One feed row, either a day header holding a date or a wrapper around one message. Equals and
 * hashCode compare only the wrapped value, so wrappers of equal values are equal.
 */
package util.bankmail

import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage

sealed class FeedItem {
    class Date(val date: java.util.Date) : FeedItem() {
        override fun equals(other: Any?): Boolean = other is Date && date == other.date

        override fun hashCode(): Int = date.hashCode()

        override fun toString(): String = "Date(date=$date)"
    }

    class BankMail(val message: BankMailMessage) : FeedItem() {
        override fun equals(other: Any?): Boolean = other is BankMail && message == other.message

        override fun hashCode(): Int = message.hashCode()

        override fun toString(): String = "BankMail(message=$message)"
    }
}
