package com.calrinor.nl.mobile.payments.modules.about.chat

import com.calrinor.nl.mobile.payments.core.featuretoggle.ToggleConfig
import util.manager.AccountStore

object ShowExitDialogResolverDefinition {
    /**
     * The return type is inferred; arguments are positional: AccountStore, then
     * ToggleConfig.
     */
    fun create(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters) = ShowExitDialogResolver(
        scope.get<AccountStore>(),
        scope.get<ToggleConfig>()
    )
}
