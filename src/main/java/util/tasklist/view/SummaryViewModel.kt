/*
 * Screens pass SummaryEvent values to handleAction and observe SummaryState through summaryState,
 * so input and displayed state travel through separate members.
 */
package util.tasklist.view

import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.summary.SummaryEvent
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.summary.SummaryState

/**
 * Exposes the summary state and handles summary events.
 */
internal interface SummaryViewModel {

    val summaryState: LiveData<SummaryState>

    fun handleAction(event: SummaryEvent)
}
