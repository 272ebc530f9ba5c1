package com.calrinor.nl.mobile.payments.modules.login.ui

import androidx.fragment.app.e
import androidx.lifecycle.`as`
import util.personalizedlogin.PersonalizedLoginProfileViewModel

/**
 * Qualifier and parameters may be null and are passed through as given on every invoke.
 */
class LazyPersonalizedLoginProfileViewModel(private val owner: e, private val qualifier: util.bfj.a?, private val parameters: (() -> util.bfi.a)?) : () -> `as` {

    override fun invoke(): `as` {
        return util.bfa.a.a(owner, PersonalizedLoginProfileViewModel::class, qualifier, parameters)
    }
}
