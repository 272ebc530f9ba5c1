/*
 * Gives Koin a definition that serves ClientTypeTracking by building a ClientTypeTracker.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.clienttypetracking.ClientTypeTracker
import util.clienttypetracking.ClientTypeTracking
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * A new tracker is built each time this lambda runs.
 */
internal val clientTypeTrackingDefinition: Scope.(DefinitionParameters) -> ClientTypeTracking =
    { ClientTypeTracker(get()) }
