package com.calrinor.nl.mobile.payments.modules.login.ui

import android.content.ComponentCallbacks

/**
 * Nothing is cached here, so the lookup runs again on every invoke.
 */
class LazyLoginViewModel(private val callbacks: ComponentCallbacks, private val qualifier: util.bfj.a?, private val parameters: (() -> util.bfi.a)?) :
    () -> LoginViewModel {
    override fun invoke(): LoginViewModel = util.bev.a.a(callbacks).a().d().b(LoginViewModel::class, qualifier, parameters)
}
