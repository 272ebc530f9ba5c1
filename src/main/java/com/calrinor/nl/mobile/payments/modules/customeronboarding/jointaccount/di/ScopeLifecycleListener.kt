/*
 * Ties the onboarding scope to a lifecycle owner: once registered as its observer, creation sets
 * the joint scope on the shared OnboardingScopeManager and destruction clears it.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope
import util.onboardingscope.OnboardingScopeManager

class ScopeLifecycleListener(private val scopeHandler: OnboardingScopeManager) :
		LifecycleObserver {
	@OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
	fun connectListener() {
		scopeHandler.setScope(CustomerOnboardingScope.JOINT)
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	fun disconnectListener() {
		// Clearing on destroy keeps the joint scope from outliving its owner.
		scopeHandler.clear()
	}
}
