/*
 * Builds a JointAccountStartNavigatorImpl for the JointAccountStartNavigator type; it needs
 * nothing from the scope and ignores params.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start.JointAccountStartNavigator
import com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start.JointAccountStartNavigatorImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object JointAccountStartNavigatorFactory {
    fun createNavigator(scope: Scope, params: DefinitionParameters): JointAccountStartNavigator {
        // Each call constructs a new instance with no arguments.
        return JointAccountStartNavigatorImpl()
    }
}
