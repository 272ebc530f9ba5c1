/*
 * Callbacks for the ID selection screen; two of them take the chosen document so implementations
 * can attach its details.
 */
package util.qm

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument

interface SelectIdEvents {

    fun onContinueClicked()

    fun trackDocumentSelected(selectedIdDocument: SelectedIdDocument)

    fun onBackClicked()

    fun trackDocumentDeselected(selectedIdDocument: SelectedIdDocument)

    fun trackInfoShown()

    fun trackErrorShown()
}
