/*
 * Handles the two answers to a confirmation prompt for one contract. Confirming passes the
 * contract to the cut-off dialog preferences and then tracks a confirm click, while cancelling
 * only tracks a cancel click.
 */
package util.selfdirectedoverview

import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.investment.CutOffDialogPreferences

class ContractActionViewModel(
    private val contract: Contract,
    private val useCase: CutOffDialogPreferences,
    private val analytics: Analytics,
) : ViewModel() {

    fun onConfirm() {
        useCase.markCutOffDialogShown(contract)
        analytics.trackScreenAction(AnalyticsEvents.Investments.PriipAnalytics.ConfirmClick())
    }

    fun onCancel() {
        analytics.trackScreenAction(AnalyticsEvents.Investments.PriipAnalytics.CancelClick())
    }
}
