package com.calrinor.nl.mobile.payments.modules.login.ui

import androidx.fragment.app.e
import androidx.lifecycle.`as`
import util.appcompat2.AppCompatNavigationViewModel

/**
 * Qualifier and parameters are passed through unchanged each time this is invoked.
 */
class LazyNavigationViewModel(private val owner: e, private val qualifier: util.bfj.a?, private val parameters: (() -> util.bfi.a)?) : () -> `as` {

    override fun invoke(): `as` {
        return util.bfa.a.a(owner, AppCompatNavigationViewModel::class, qualifier, parameters)
    }
}
