/*
 * Builds view rows from payments, placing a header for the payment's millisecond date before each
 * payment. Null or empty input gives an empty list.
 */
package util.mapper3

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment
import util.converter.Converter
import util.items.ViewItem
import java.util.Date

class PaymentListMapper : Converter<List<Payment>?, List<ViewItem>> {
    override fun convert(list: List<Payment>?): List<ViewItem> {
        return if (list.isNullOrEmpty()) {
            emptyList()
        } else {
            // Headers with equal millisecond values collapse to the first one, in insertion order.
            val linkedHashSet = LinkedHashSet<ViewItem>()
            for (payment in list) {
                linkedHashSet.add(ViewItem.HeaderItem(Date(payment.dateMillis)))
                linkedHashSet.add(ViewItem.PaymentItem(payment))
            }
            linkedHashSet.toList()
        }
    }
}
