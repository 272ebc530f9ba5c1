package com.calrinor.nl.mobile.payments.modules.login.ui

import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode

internal object PreLoginScreenParams : () -> util.bfi.a {
    /**
     * The parameters hold only the pre-login screen code.
     */
    override fun invoke(): util.bfi.a = util.bfi.b.a(SdmScreenCode.PRE_LOGIN)
}
