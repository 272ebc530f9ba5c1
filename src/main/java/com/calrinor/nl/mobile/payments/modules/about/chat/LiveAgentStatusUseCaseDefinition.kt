/*
 * Koin definition that builds GetVideoBankingBannerState from a live agent status dependency and
 * the chat repository, both resolved by inferred type.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import org.koin.core.scope.Scope
import util.chat.usecase.GetVideoBankingBannerState

internal val liveAgentStatusUseCaseDefinition: Scope.(org.koin.core.parameter.DefinitionParameters) -> GetVideoBankingBannerState = {
    GetVideoBankingBannerState(
        getLiveAgentStatus = get(),
        chatRepository = get()
    )
}
