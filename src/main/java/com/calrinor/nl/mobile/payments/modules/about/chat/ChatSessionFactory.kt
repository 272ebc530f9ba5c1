/*
 * Koin factory for SenderMapper: invoke ignores the scope and parameters and returns a new
 * SenderMapper on each call.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import util.chatmapping.SenderMapper

internal object ChatSessionFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> SenderMapper  {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): SenderMapper {
        return SenderMapper()
    }
}
