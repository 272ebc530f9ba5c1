package com.calrinor.nl.mobile.payments.modules.about.chat

import com.calrinor.nl.mobile.payments.core.featuretoggle.ToggleConfig
import util.manager.AccountStore

object ShowExitDialogResolverDefinition {
    /**
     * The return type is inferred; arguments are positional: AccountStore, then
     * ToggleConfig.
     */
    fun create(scope: util.bfl.a, parameters: util.bfi.a) = ShowExitDialogResolver(
        scope.b<AccountStore>(),
        scope.b<ToggleConfig>()
    )
}
