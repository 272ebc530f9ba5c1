/*
 * Serves the NavigationEvents type with an EventHolder built without dependencies.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.sw.EventHolder
import util.sw.NavigationEvents
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each invocation creates a separate holder.
 */
internal val navigationEventsDefinition: Scope.(DefinitionParameters) -> NavigationEvents =
    { EventHolder() }
