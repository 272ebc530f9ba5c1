package com.calrinor.nl.mobile.payments.modules.about.chat

import com.calrinor.nl.mobile.payments.core.featuretoggle.ToggleConfig
import util.manager.ProfilesListManager

object ShowExitDialogResolverDefinition {
    /**
     * The return type is inferred; arguments are positional: ProfilesListManager, then
     * ToggleConfig.
     */
    fun create(scope: util.bfl.a, parameters: util.bfi.a) = ShowExitDialogResolver(
        scope.b<ProfilesListManager>(),
        scope.b<ToggleConfig>()
    )
}
