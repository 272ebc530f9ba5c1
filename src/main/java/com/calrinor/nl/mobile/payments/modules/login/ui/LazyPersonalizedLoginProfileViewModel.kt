package com.calrinor.nl.mobile.payments.modules.login.ui

import androidx.fragment.app.e
import androidx.lifecycle.`as`
import util.personalizedlogin.PersonalizedLoginProfileViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

/**
 * Qualifier and parameters may be null and are passed through as given on every invoke.
 */
class LazyPersonalizedLoginProfileViewModel(private val owner: e, private val qualifier: org.koin.core.qualifier.Qualifier?, private val parameters: (() -> org.koin.core.parameter.DefinitionParameters)?) : () -> `as` {

    override fun invoke(): `as` {
        return owner.getSharedViewModel(PersonalizedLoginProfileViewModel::class, qualifier, parameters)
    }
}
