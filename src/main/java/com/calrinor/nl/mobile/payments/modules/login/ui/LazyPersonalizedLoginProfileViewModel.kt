package com.calrinor.nl.mobile.payments.modules.login.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import util.personalizedlogin.PersonalizedLoginProfileViewModel

/**
 * Qualifier and parameters may be null and are passed through as given on every invoke.
 */
class LazyPersonalizedLoginProfileViewModel(private val owner: Fragment, private val qualifier: util.bfj.a?, private val parameters: (() -> util.bfi.a)?) : () -> ViewModel {

    override fun invoke(): ViewModel {
        return util.bfa.a.a(owner, PersonalizedLoginProfileViewModel::class, qualifier, parameters)
    }
}
