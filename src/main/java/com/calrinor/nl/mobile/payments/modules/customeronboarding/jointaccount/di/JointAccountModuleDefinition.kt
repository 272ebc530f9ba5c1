/*
 * Registers JointAccountModule's common() definitions under a scope named after
 * CustomerOnboardingScope.JOINT, so only scopes created with that qualifier can see them.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope
import org.koin.core.module.Module
import org.koin.core.qualifier.named

/**
 * @see Module
 */
fun Module.JointAccountModuleDefinition() {
    scope(named(CustomerOnboardingScope.JOINT.name)) { with(JointAccountModule) { common() } }
}
