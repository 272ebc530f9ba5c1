package com.calrinor.nl.mobile.payments.modules.about.chat

import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.utils.FirebaseInstanceIdProvider

object GenesysUtilsDefinition {
    /**
     * Has no dependencies; each call returns a new provider.
     */
    fun create(scope: util.bfl.a, parameters: util.bfi.a): FirebaseInstanceIdProvider {
        return FirebaseInstanceIdProvider()
    }
}
