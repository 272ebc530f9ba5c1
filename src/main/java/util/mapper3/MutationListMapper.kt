/*
 * Builds view rows from mutations, placing a date header before each mutation. Null or empty input
 * gives an empty list.
 */
package util.mapper3

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import util.converter.Converter
import util.device5.DateUtils2
import util.items.ViewItem

class MutationListMapper : Converter<List<MutationItem>?, List<ViewItem>> {
    override fun convert(list: List<MutationItem>?): List<ViewItem> {
        return if (list.isNullOrEmpty()) {
            emptyList()
        } else {
            // HeaderItem is a data class, so equal dates count as one header; the set keeps only
            // the first, in insertion order.
            val linkedHashSet = LinkedHashSet<ViewItem>()
            for (mutation in list) {
                val date = DateUtils2.parseCompactDate(mutation.transactionDate)
                // Throws NullPointerException if the parsed date is null.
                linkedHashSet.add(ViewItem.HeaderItem(date!!))
                linkedHashSet.add(ViewItem.MutationItem(mutation))
            }
            linkedHashSet.toList()
        }
    }
}
