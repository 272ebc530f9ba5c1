package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.sw.EventHolder
import util.sw.NavigationEvents
import util.parameter.DefinitionParameters
import util.scope.Scope

/**
 * EventHolder backs NavigationEvents and needs no arguments.
 */
internal val navigationEventsDefinition: Scope.(DefinitionParameters) -> NavigationEvents =
    { EventHolder() }
