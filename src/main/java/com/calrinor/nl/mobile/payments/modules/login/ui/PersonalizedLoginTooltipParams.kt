/*
 * Builds Koin definition parameters naming the personalized login page as the single tooltip
 * target, for use as a lazy parameters supplier.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui

import com.calrinor.nl.mobile.payments.modules.tooltip.model.TooltipTarget

internal object PersonalizedLoginTooltipParams : () -> org.koin.core.parameter.DefinitionParameters {
    override fun invoke(): org.koin.core.parameter.DefinitionParameters = org.koin.core.parameter.parametersOf(listOf(TooltipTarget.PERSONALIZED_LOGIN_PAGE))
}
