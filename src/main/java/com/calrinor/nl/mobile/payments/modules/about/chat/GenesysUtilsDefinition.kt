/*
 * Creates a new FirebaseInstanceIdProvider on each call, and it needs nothing from the scope or
 * the parameters.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.utils.FirebaseInstanceIdProvider

object GenesysUtilsDefinition {
    fun create(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): FirebaseInstanceIdProvider {
        return FirebaseInstanceIdProvider()
    }
}
