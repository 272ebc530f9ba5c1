package com.calrinor.nl.mobile.payments.modules.login.ui

import com.calrinor.nl.mobile.payments.modules.tooltip.model.TooltipTarget

internal object PersonalizedLoginTooltipParams : () -> util.bfi.a {
    /**
     * The parameters hold a one-item list containing only the personalized login page target.
     */
    override fun invoke(): util.bfi.a = util.bfi.b.a(listOf(TooltipTarget.PERSONALIZED_LOGIN_PAGE))
}
