/*
 * Carries feedback resources to the UI; the value may be null.
 */
package util.qrscan.event

import util.qrscan.feedback.FeedbackResources

sealed class QrScanUiEvent {
    data class PopulateUiEvent(val feedbackResources: FeedbackResources?) : QrScanUiEvent()
}
