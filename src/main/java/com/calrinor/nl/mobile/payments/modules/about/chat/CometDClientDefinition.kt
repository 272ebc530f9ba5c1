/*
 * Koin definition that creates a Retrofit proxy for the CometDService interface, using the
 * Retrofit instance bound under its named qualifier.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import util.chat.CometDService

internal val cometDClientDefinition: Scope.(org.koin.core.parameter.DefinitionParameters) -> CometDService = {
    get<Retrofit>(named("ABN_RETROFIT_CHAT")).create(CometDService::class.java)
}
