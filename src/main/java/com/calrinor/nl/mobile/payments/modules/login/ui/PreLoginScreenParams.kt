/*
 * Supplies Koin parameters holding the pre-login screen code, built fresh on each invoke.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui

import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode

internal object PreLoginScreenParams : () -> org.koin.core.parameter.DefinitionParameters {
    override fun invoke(): org.koin.core.parameter.DefinitionParameters = org.koin.core.parameter.parametersOf(SdmScreenCode.PRE_LOGIN)
}
