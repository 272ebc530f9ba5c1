/*
 * Turns events from the Google Pay card flow into calls on the injected Analytics instance. Most
 * methods send one fixed event as a screen action, while trackCardAdded, trackSetupCompleted and
 * trackValidationError send screen views, two of them labelled through
 * AnalyticsEventFactory.withLabel. trackMainError and trackValidationError filter their input and
 * may send nothing. The class keeps no state besides the analytics reference, so calls can come in
 * any order.
 */
package util.analytics16

import com.calrinor.nl.mobile.payments.modules.googlepay.ui.carddetails.viewmodel.binding.GooglePayCardDetailsMainErrors
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.carddetails.viewmodel.binding.GooglePayCardPersonalDetailsUIModel.ValidationType
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProdActionEvents.GooglePayCardEnrollEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProdActionEvents.GooglePayCardEnrolledContinueEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProdActionEvents.GooglePayCardInfoEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProdActionEvents.GooglePayCardPrivacyEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProdActionEvents.GooglePayEditPersonalDetailsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProdActionEvents.GooglePayEnrolmentErrorContinueEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.GooglePay.Action.GooglePayPhoneChangedEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProdActionEvents.GooglePayRemoveCardCancelEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProdActionEvents.GooglePayRemoveCardErrorEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProdActionEvents.GooglePayRemoveCardEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProdActionEvents.GooglePayRemoveCardSuccessEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProdActionEvents.GooglePaySetDefaultCardCancelEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProdActionEvents.GooglePaySetDefaultCardErrorEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProdActionEvents.GooglePaySetDefaultCardEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProdActionEvents.GooglePaySetDefaultCardSuccessEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProdActionEvents.GooglePaySetDefaultWalletEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProdActionEvents.GooglePaySetDefaultWalletSuccessEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProductViewEvents.GooglePayCardDetailsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProductViewEvents.GooglePayEnrolmentErrorEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProductViewEvents.GooglePayInfoErrorEvent
import util.vm.CardModel

/**
 * Each method forwards straight to analytics and nothing is buffered or deduplicated here, so
 * calling a method twice sends two events.
 */
class AnalyticsTracker(private val analytics: Analytics) {

    /**
     * Holds only the status-label helper, which just trackCardAdded uses.
     */
    private companion object {

        // Maps the token state code of the card's token info to a tracking label
        private fun cardStatusLabel(cardModel: CardModel): String {
            // Token info is checked for null first, so the later branches can call c() on it
            // through a smart cast, and a card with no token info is always labelled inactive.
            val tokenInfo = cardModel.tokenInfo
            // Branches are tried in order: c() of 5 gives active, 3 gives pending, 4 gives
            // suspended, and any other value, such as 7, gives unidentified.
            return when {
                tokenInfo == null        -> "inactive"
                tokenInfo.c() == 5     -> "active"
                tokenInfo.c() == 3    -> "pending"
                tokenInfo.c() == 4  -> "suspended"
                else                               -> "unidentified"
            }
        }
    }

    fun trackScreenClosed() {
        // Like the other one-line methods, this sends a fixed event with no label.
        analytics.trackScreenAction(GooglePayRemoveCardErrorEvent())
    }

    fun trackAddressChanged() {
        analytics.trackScreenAction(GooglePayRemoveCardCancelEvent())
    }

    fun trackPhoneChanged() {
        analytics.trackScreenAction(GooglePayPhoneChangedEvent())
    }

    fun trackTokenizeStarted() {
        analytics.trackScreenAction(GooglePaySetDefaultCardEvent())
    }

    fun trackDetailsConfirmed() {
        analytics.trackScreenAction(GooglePayCardEnrolledContinueEvent())
    }

    fun trackDetailsViewed() {
        analytics.trackScreenAction(GooglePayCardEnrollEvent())
    }

    fun trackCardAdded(cardModel: CardModel) {
        // The label from cardStatusLabel is attached to GooglePayCardDetailsEvent, so a card whose
        // token code is 3 is reported as a card-details screen view labelled pending.
        analytics.trackScreenView(AnalyticsEventFactory.withLabel(GooglePayCardDetailsEvent(),
                                                                cardStatusLabel(cardModel)))
    }

    fun trackDeleteConfirmed() {
        analytics.trackScreenAction(GooglePaySetDefaultCardErrorEvent())
    }

    fun trackHelpOpened() {
        analytics.trackScreenAction(GooglePayCardInfoEvent())
    }

    fun trackBackPressed() {
        analytics.trackScreenAction(GooglePayCardPrivacyEvent())
    }

    fun trackRetryTapped() {
        analytics.trackScreenAction(GooglePayEditPersonalDetailsEvent())
    }

    fun trackSetupCompleted() {
        // Sent as a screen view rather than a screen action, unlike the methods around it.
        analytics.trackScreenView(GooglePayEnrolmentErrorEvent())
    }

    fun trackDeviceDeleted() {
        analytics.trackScreenAction(GooglePaySetDefaultWalletEvent())
    }

    fun trackTokenizeSucceeded() {
        analytics.trackScreenAction(GooglePaySetDefaultCardCancelEvent())
    }

    fun trackDeleteCancelled() {
        analytics.trackScreenAction(GooglePaySetDefaultCardSuccessEvent())
    }

    fun trackAddFailed() {
        analytics.trackScreenAction(GooglePayRemoveCardEvent())
    }

    fun trackErrorShown() {
        analytics.trackScreenAction(GooglePaySetDefaultWalletSuccessEvent())
    }

    fun trackNotificationShown() {
        analytics.trackScreenAction(GooglePayRemoveCardSuccessEvent())
    }

    fun trackMainError(error: GooglePayCardDetailsMainErrors) {
        // Only TOKENIZE_FLOW_ERROR produces an event; every other main error returns without
        // tracking anything.
        if (error == GooglePayCardDetailsMainErrors.TOKENIZE_FLOW_ERROR) {
            analytics.trackScreenAction(GooglePayEnrolmentErrorContinueEvent())
        }
    }

    /**
     * The when picks a label for the three known validation types and yields null for any other,
     * and the safe call then skips tracking, so only NO_ADDRESS, NO_PHONE and NO_DATA are
     * reported.
     */
    fun trackValidationError(errorType: ValidationType) = when (errorType) {
            ValidationType.NO_ADDRESS -> "address"
            ValidationType.NO_PHONE   -> "phonenumber"
            ValidationType.NO_DATA    -> "generic"
            else                      -> null }?.let {
        // For example, NO_PHONE sends GooglePayInfoErrorEvent as a screen view labelled
        // phonenumber.
        analytics.trackScreenView(AnalyticsEventFactory.withLabel(
                                                    GooglePayInfoErrorEvent(),

                                                            it))
    }
}
