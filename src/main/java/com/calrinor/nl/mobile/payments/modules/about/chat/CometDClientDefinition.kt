package com.calrinor.nl.mobile.payments.modules.about.chat

import util.bfj.named
import util.bfl.Scope
import retrofit2.Retrofit
import util.chat.CometDClient

/**
 * The interface implementation comes from the Retrofit resolved under ABN_RETROFIT_CHAT.
 */
internal val cometDClientDefinition: Scope.(util.bfi.a) -> CometDClient = {
    get<Retrofit>(named("ABN_RETROFIT_CHAT")).create(CometDClient::class.java)
}
