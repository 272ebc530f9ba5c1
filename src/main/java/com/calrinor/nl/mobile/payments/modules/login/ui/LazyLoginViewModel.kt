/*
 * Supplies a LoginViewModel from Koin when invoked, so it can be handed to a lazy delegate and the
 * lookup waits until first use.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get

internal class LazyLoginViewModel(private val callbacks: ComponentCallbacks, private val qualifier: org.koin.core.qualifier.Qualifier?, private val parameters: (() -> org.koin.core.parameter.DefinitionParameters)?) :
    () -> LoginViewModel {
    override fun invoke(): LoginViewModel = callbacks.get<LoginViewModel>(qualifier, parameters)
}
