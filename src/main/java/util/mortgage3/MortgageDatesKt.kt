/*
 * Builds mortgage notification content through thin public wrappers over private helpers. The
 * builders configure a NotificationItem or ProviderSelector once through the block and return a
 * function that maps each MortgageDataObject to a Notification.
 */
package util.mortgage3

import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.Notification
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.MortgageDataObject
import java.text.SimpleDateFormat

fun formatNextFixedInterestEnd(data: MortgageDataObject): String? = computeNextFixedInterestEnd(data)

fun buildSummaryCard(block: NotificationItem.() -> Unit): (MortgageDataObject) -> Notification = buildSummaryCardDefaults(block)

fun buildSummaryItem(block: ProviderSelector.() -> Unit): (MortgageDataObject) -> Notification = buildSummaryItemDefaults(block)

private fun buildSummaryCardDefaults(block: NotificationItem.() -> Unit): (MortgageDataObject) -> Notification =
    NotificationItem().apply(block).createItemFactory()

private fun buildSummaryItemDefaults(block: ProviderSelector.() -> Unit): (MortgageDataObject) -> Notification =
    ProviderSelector().apply(block).resolve()

// Earliest fixed-interest end date over all loan parts, reformatted from yyyy-MM-dd to dd-MM-yyyy.
private fun computeNextFixedInterestEnd(data: MortgageDataObject): String? {
    // New SimpleDateFormat instances are made on each call, since that class is not thread-safe.
    // Null and empty dates are skipped, and the result is null when none remain. A malformed date
    // makes parse throw. E.g. 2030-06-01 and 2027-01-15 give 15-01-2027.
    val inputFormat = SimpleDateFormat("yyyy-MM-dd")
    val outputFormat = SimpleDateFormat("dd-MM-yyyy")
    return data.loanParts
        .mapNotNull { it.loanFixedInterestPeriodEndDate }
        .filter { it.isNotEmpty() }
        .map { inputFormat.parse(it) }
        .minOrNull()
        ?.let { outputFormat.format(it) }
}
