/*
 * Inserts a DateLabelItem before the first timestamped item of each day in a chat list. One pass
 * records the index and time of every item whose day is not yet seen, and a second pass inserts
 * the labels.
 */
package util.chat.list

import java.util.Date
import util.extensions.daysBetween

class DateSeparatorInserter(private val dateFormatter: DateFormatter) {

    fun addDateSeparators(target: MutableList<MessageListManager.ChatListItem>) {
        val dateSeparatorIndexes = arrayListOf<Pair<Int, Long>>()
        target.forEachIndexed { index, item ->
            getTimestamp(item)?.let { timestamp ->
                if (!dateSeparatorIndexes.hasSameDay(timestamp)) {
                    dateSeparatorIndexes.add(Pair(index, timestamp))
                }
            }
        }
        // insert from the highest index down so earlier indexes stay valid
        dateSeparatorIndexes.sortedByDescending { it.first }.forEach { (index, date) ->
            target.add(index, MessageListManager.ChatListItem.DateLabelItem(dateFormatter.format(Date(date))))
        }
    }

    private fun ArrayList<Pair<Int, Long>>.hasSameDay(timestamp: Long): Boolean {
        forEach { (_, date) ->
            if (Date(date).daysBetween(Date(timestamp)) == 0L) return true
        }
        return false
    }

    private fun getTimestamp(item: MessageListManager.ChatListItem): Long? {
        // Items of other types carry no time and never get a label.
        return when (item) {
            is MessageListManager.ChatListItem.MessageItem -> item.bindingModel.message.utcTime
            is MessageListManager.ChatListItem.WaitingItem -> item.bindingModel.waitingMessage.utcTime
            is MessageListManager.ChatListItem.ParticipantJoinedItem -> item.utcTime
            else -> null
        }
    }
}
