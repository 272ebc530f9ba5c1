/*
 * Implements the tracker with methods that only call doNothing, for setups where
 * identity-verification events are not reported.
 */
package util.idv.analytics

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument
import util.extensions.doNothing

/**
 * No operation Identity Verification tracker.
 */
object NoOpIdvTracker : IdvTracker {
    override fun trackCancel() = doNothing()
    override fun trackDocumentSelected(selectedIdDocument: SelectedIdDocument) = doNothing()
}
