/*
 * Fills a plain TextView header with the short day label and gives it the longer received wording
 * as its content description. It also marks the header as an accessibility heading so screen
 * readers can jump between days.
 */
package util.bankmail

import android.view.View
import android.widget.TextView
import util.accessibility3.markAsAccessibilityHeading

internal class DateHeaderViewHolder(itemView: View) : FeedViewHolder(itemView) {
    fun bind(item: FeedItem.Date, dateFormatter: DateFormatter) {
        val resources = itemView.resources
        val label = dateFormatter.formatDayLabel(resources, item.date)

        with(itemView as TextView) {
            text = label
            contentDescription = dateFormatter.formatReceivedLabel(resources, item.date)
        }
        itemView.markAsAccessibilityHeading()
    }
}
