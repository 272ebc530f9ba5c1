package com.calrinor.nl.mobile.payments.modules.about.chat

import com.calrinor.nl.mobile.payments.core.featuretoggle.ToggleConfig
import util.manager.ProfilesListManager

object ShowExitDialogResolverDefinition {
    /**
     * The return type is inferred; arguments are positional: ProfilesListManager, then
     * ToggleConfig.
     */
    fun create(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters) = ShowExitDialogResolver(
        scope.get<ProfilesListManager>(),
        scope.get<ToggleConfig>()
    )
}
