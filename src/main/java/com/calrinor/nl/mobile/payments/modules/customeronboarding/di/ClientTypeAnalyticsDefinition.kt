/*
 * Gives Koin a definition that serves ClientTypeAnalyticsEvents by building a
 * ClientTypeAnalyticsTracker.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.qo.ClientTypeAnalyticsEvents
import util.qo.ClientTypeAnalyticsTracker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * get() resolves the single constructor argument by its inferred type.
 */
internal val clientTypeAnalyticsDefinition: Scope.(DefinitionParameters) -> ClientTypeAnalyticsEvents =
    { ClientTypeAnalyticsTracker(get()) }
