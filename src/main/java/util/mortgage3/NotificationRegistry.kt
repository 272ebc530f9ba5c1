package util.mortgage3

import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.Notification2
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.MortgageDataObject

/**
 * Maps each notification name to the function that builds its dashboard entry from a
 * MortgageDataObject. Keys match their setup object names, and a name missing from the map gives
 * null on lookup.
 */
object NotificationRegistry {
    /**
     * Every entry uses buildSummaryCard except the three Signed*Mutation and SignedHypotheekvorm
     * entries. Their configure takes a ProviderSelector rather than a NotificationItem, so they
     * need buildSummaryItem. mapOf keeps this listing order, and a repeated key would keep only
     * the last builder.
     */
    val notificationBuilders: Map<String, (MortgageDataObject) -> Notification2> = mapOf(
        "ChooseRentevastePeriodeNotification" to buildSummaryCard<MortgageDataObject>(ChooseRentevastePeriodeNotificationSetup::configure),
        "LoanPartsInRentebedenkTijdNotification" to buildSummaryCard<MortgageDataObject>(LoanPartsInRentebedenkTijdNotificationSetup::configure),
        "PartiallySignedHypotheekvormWijzigenNotification" to buildSummaryCard<MortgageDataObject>(PartiallySignedHypotheekvormWijzigenNotificationSetup::configure),
        "PartiallySignedRentevastperiodeMutationNotification" to buildSummaryCard<MortgageDataObject>(PartiallySignedRentevastperiodeMutationNotificationSetup::configure),
        "PartiallySignedTRWMutationNotification" to buildSummaryCard<MortgageDataObject>(PartiallySignedTRWMutationNotificationSetup::configure),
        "PaymentCancelledInsufficientFundNotification" to buildSummaryCard<MortgageDataObject>(PaymentCancelledInsufficientFundNotificationSetup::configure),
        "PaymentCannotBeExecutedNotification" to buildSummaryCard<MortgageDataObject>(PaymentCannotBeExecutedNotificationSetup::configure),
        "PaymentNotReceivedNotification" to buildSummaryCard<MortgageDataObject>(PaymentNotReceivedNotificationSetup::configure),
        "SignedDirectExtraAflosMutationNotification" to buildSummaryCard<MortgageDataObject>(SignedDirectExtraAflosMutationNotificationSetup::configure),
        "SignedHypotheekvormWijzigenNotification" to buildSummaryItem<MortgageDataObject>(SignedHypotheekvormWijzigenNotificationSetup::configure),
        "SignedRentevastperiodeMutationNotification" to buildSummaryItem<MortgageDataObject>(SignedRentevastperiodeMutationNotificationSetup::configure),
        "SignedTRWMutationNotification" to buildSummaryItem<MortgageDataObject>(SignedTRWMutationNotificationSetup::configure),
        "UnsignedDirectExtraAflosMutationNotification" to buildSummaryCard<MortgageDataObject>(UnsignedDirectExtraAflosMutationNotificationSetup::configure),
        "UnsignedHypotheekvormWijzigenNotification" to buildSummaryCard<MortgageDataObject>(UnsignedHypotheekvormWijzigenNotificationSetup::configure),
        "UnsignedOpnemenMutationNotification" to buildSummaryCard<MortgageDataObject>(UnsignedOpnemenMutationNotificationSetup::configure),
        "UnsignedRentevastperiodeMutationNotification" to buildSummaryCard<MortgageDataObject>(UnsignedRentevastperiodeMutationNotificationSetup::configure),
        "UnsignedTRWMutationNotification" to buildSummaryCard<MortgageDataObject>(UnsignedTRWMutationNotificationSetup::configure),
    )
}
