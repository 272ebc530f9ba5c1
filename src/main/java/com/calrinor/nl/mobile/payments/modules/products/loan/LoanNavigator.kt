package com.calrinor.nl.mobile.payments.modules.products.loan

import androidx.lifecycle.LiveData
import util.livedata.SingleEvent

/**
 * A navigator that updates its value when the [LoanFlowState] changes.
 */
class LoanNavigator {
	
	private val event = SingleEvent<LoanFlowState>()
	
	val navigationTargets: LiveData<LoanFlowState>
		get() = event
	
	fun navigateTo(newNavigationTarget: LoanFlowState) {
		event.value = newNavigationTarget
	}
}
