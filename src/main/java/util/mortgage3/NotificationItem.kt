/*
 * Holds mutable title, content and severity values and turns them into a builder that creates a
 * Notification for a mortgage.
 */
package util.mortgage3

import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.NotificationSeverity
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.Notification
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.MortgageDataObject

class NotificationItem(
    var titleRes: Int = 0,
    var contentRes: Int = 0,
    var severity: NotificationSeverity = NotificationSeverity.INFO
) {

    /**
     * The lambda reads the properties when invoked, so later changes to the item appear in its
     * notifications; it ignores the mortgage and always passes empty content arguments.
     */
    fun createItemFactory(): (mortgage: MortgageDataObject) -> Notification = {
        Notification(
            title = titleRes,
            content = contentRes,
            contentArgs = arrayOf(),
            severity = severity
        )
    }
}
