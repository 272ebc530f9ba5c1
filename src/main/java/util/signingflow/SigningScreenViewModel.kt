/*
 * Defines the contract for signing-screen ViewModels: general, skippable-detail and
 * accessibility-alert streams, FlowState input through onEvent, and a completion query.
 */
package util.signingflow

import androidx.lifecycle.LiveData
import util.flow.FlowEvent
import util.flow.FlowState

/**
 * Interface for signing screen ViewModels
 */
interface SigningScreenViewModel {

    val state: LiveData<FlowEvent>
    val detailState: LiveData<FlowEvent.SkippableEvent>
    val alertState: LiveData<FlowEvent.AccessibilityEvent2>
    fun onEvent(event: FlowState)
    fun isFinished(): Boolean
}
