/*
 * Gives Koin a definition that builds ContactAnalytics.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails.ContactAnalytics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * ContactAnalytics is served as its own type, with its one dependency resolved from the scope by
 * type.
 */
internal val contactAnalyticsDefinition: Scope.(DefinitionParameters) -> ContactAnalytics =
    { ContactAnalytics(get()) }
