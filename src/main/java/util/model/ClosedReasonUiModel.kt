package util.model

import com.calrinor.nl.mobile.payments.modules.contact.data.domain.MoccaAvailability

/**
 * Why the call centre shows as closed in the Mocca bottom sheet.
 */
sealed class ClosedReasonUiModel {
    object Emergency : ClosedReasonUiModel()
    data class Reason(val reason: MoccaAvailability.Closed.ClosedReason) : ClosedReasonUiModel()
}
