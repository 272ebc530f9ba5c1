/*
 * Maps each notification key to a function that turns a MortgageDataObject into a Notification, so
 * a caller looks up a key and applies the result to the mortgage data. Each key is the name of its
 * Setup object with the Setup suffix removed. Each value is that object's configure passed to one
 * of two builders. A plain get on a key that is not in the map returns null, so an unknown key
 * gives no builder.
 */
package util.mortgage3

import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.Notification
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.MortgageDataObject

object NotificationRegistry {
    /**
     * Three Signed entries, HypotheekvormWijzigen, RentevastperiodeMutation and TRWMutation, go
     * through buildSummaryItem with a configure that fills a ProviderSelector. The other fourteen
     * go through buildSummaryCard with a configure that fills a NotificationItem, so a key's
     * builder has to match the parameter type of its Setup's configure.
     */
    val notificationBuilders: Map<String, (MortgageDataObject) -> Notification> = mapOf(
        "ChooseRentevastePeriodeNotification" to buildSummaryCard(ChooseRentevastePeriodeNotificationSetup::configure),
        "LoanPartsInRentebedenkTijdNotification" to buildSummaryCard(LoanPartsInRentebedenkTijdNotificationSetup::configure),
        "PartiallySignedHypotheekvormWijzigenNotification" to buildSummaryCard(PartiallySignedHypotheekvormWijzigenNotificationSetup::configure),
        "PartiallySignedRentevastperiodeMutationNotification" to buildSummaryCard(PartiallySignedRentevastperiodeMutationNotificationSetup::configure),
        "PartiallySignedTRWMutationNotification" to buildSummaryCard(PartiallySignedTRWMutationNotificationSetup::configure),
        "PaymentCancelledInsufficientFundNotification" to buildSummaryCard(PaymentCancelledInsufficientFundNotificationSetup::configure),
        "PaymentCannotBeExecutedNotification" to buildSummaryCard(PaymentCannotBeExecutedNotificationSetup::configure),
        "PaymentNotReceivedNotification" to buildSummaryCard(PaymentNotReceivedNotificationSetup::configure),
        "SignedDirectExtraAflosMutationNotification" to buildSummaryCard(SignedDirectExtraAflosMutationNotificationSetup::configure),
        "SignedHypotheekvormWijzigenNotification" to buildSummaryItem(SignedHypotheekvormWijzigenNotificationSetup::configure),
        "SignedRentevastperiodeMutationNotification" to buildSummaryItem(SignedRentevastperiodeMutationNotificationSetup::configure),
        "SignedTRWMutationNotification" to buildSummaryItem(SignedTRWMutationNotificationSetup::configure),
        "UnsignedDirectExtraAflosMutationNotification" to buildSummaryCard(UnsignedDirectExtraAflosMutationNotificationSetup::configure),
        "UnsignedHypotheekvormWijzigenNotification" to buildSummaryCard(UnsignedHypotheekvormWijzigenNotificationSetup::configure),
        "UnsignedOpnemenMutationNotification" to buildSummaryCard(UnsignedOpnemenMutationNotificationSetup::configure),
        "UnsignedRentevastperiodeMutationNotification" to buildSummaryCard(UnsignedRentevastperiodeMutationNotificationSetup::configure),
        "UnsignedTRWMutationNotification" to buildSummaryCard(UnsignedTRWMutationNotificationSetup::configure),
    )
}
