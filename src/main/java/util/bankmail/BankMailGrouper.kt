package util.bankmail

import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage
import util.converter.Converter
import util.extensions.atMidnight
import java.util.Date

/**
 * Groups [BankMailMessage]s into feed items, each item being either a message or a date header.
 *
 * - Sorts message newest first (descending on each message's timestamp)
 * - Groups messages by associated date and inserts it as the first item
 */
internal class BankMailGrouper : Converter<List<BankMailMessage>, List<FeedItem>> {
    /**
     * Messages at 18:00 and 09:00 today and at 12:00 yesterday give [Date(today), 18:00, 09:00,
     * Date(yesterday), 12:00]. Empty input gives an empty list with no headers.
     */
    override fun convert(input: List<BankMailMessage>): List<FeedItem> {
        // Sorting happens before grouping because groupBy keeps the input order, so each day's
        // messages stay newest first.
        val orderedMessages = input.sortedWith(MessageTimeComparator())
        // Each message is keyed by the midnight of its day, which becomes that group's header
        // date.
        return orderedMessages
            .groupBy { Date(it.timestamp).atMidnight() }
            .map { DateWiseNotifications(it.key, it.value) }
            .sortedWith(DateGroupComparator())
            .flatMap { group ->
                listOf<FeedItem>(FeedItem.Date(group.date)) + group.messages.map { FeedItem.BankMail(it) }
            }
    }

    private data class DateWiseNotifications(val date: Date, val messages: List<BankMailMessage>)

    private class MessageTimeComparator : Comparator<BankMailMessage> {
        override fun compare(o1: BankMailMessage, o2: BankMailMessage): Int {
            // Putting o2 first reverses the order so the newest comes first. Equal timestamps keep
            // their input order because sortedWith is stable.
            return compareValues(o2.timestamp, o1.timestamp)
        }
    }

    private class DateGroupComparator : Comparator<DateWiseNotifications> {
        override fun compare(o1: DateWiseNotifications, o2: DateWiseNotifications): Int {
            // Days are sorted newest first, and there are no ties because groupBy keys are unique.
            return compareValues(o2.date, o1.date)
        }
    }
}
