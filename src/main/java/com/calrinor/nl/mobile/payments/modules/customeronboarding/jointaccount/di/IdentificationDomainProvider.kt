/*
 * Supplies a new IdentityRequestBuilder on every call and takes nothing from the Koin scope or the
 * definition parameters.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.IdentityRequestBuilder

internal object IdentificationDomainProvider {

    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): IdentityRequestBuilder {
        return IdentityRequestBuilder()
    }
}
