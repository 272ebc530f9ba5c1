package com.calrinor.nl.mobile.payments.modules.about.chat

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import util.manager.AccountStore

object ShowExitDialogResolverDefinition {
    /**
     * The return type is inferred; arguments are positional: AccountStore, then
     * FeatureToggleChecker.
     */
    fun create(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters) = ChatWelcomeGate(
        scope.get<AccountStore>(),
        scope.get<FeatureToggleChecker>()
    )
}
