package com.calrinor.nl.mobile.payments.modules.about.chat

import util.chatmapping.SenderMapper

internal object ChatSessionFactory : (util.bfl.a, util.bfi.a) -> SenderMapper  {

    /**
     * Scope and parameters are ignored, so every call returns a new mapper.
     */
    override fun invoke(scope: util.bfl.a, parameters: util.bfi.a): SenderMapper {
        return SenderMapper()
    }
}
