package com.calrinor.nl.mobile.payments.modules.login.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import util.appcompat2.AppCompatNavigationViewModel

/**
 * Qualifier and parameters are passed through unchanged each time this is invoked.
 */
class LazyNavigationViewModel(private val owner: Fragment, private val qualifier: util.bfj.a?, private val parameters: (() -> util.bfi.a)?) : () -> ViewModel {

    override fun invoke(): ViewModel {
        return util.bfa.a.a(owner, AppCompatNavigationViewModel::class, qualifier, parameters)
    }
}
