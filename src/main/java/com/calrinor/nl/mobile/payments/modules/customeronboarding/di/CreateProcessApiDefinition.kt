/*
 * Builds the CreateProcessApi client by having Retrofit create an implementation of the interface.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess.CreateProcessApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import org.koin.core.scope.Scope

/**
 * The Retrofit instance must be registered under this exact named qualifier, or resolution fails.
 */
internal val createProcessApiDefinition: Scope.(DefinitionParameters) -> CreateProcessApi =
    { get<Retrofit>(named("ABN_RETROFIT")).create(CreateProcessApi::class.java) }
