/*
 * Looks up the PersonalizedLoginProfileComponentViewModel shared through the owner fragment's
 * activity on every invocation, so fragments of the same activity receive one instance.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import util.personalizedlogin.PersonalizedLoginProfileComponentViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class LazyPersonalizedLoginProfileViewModel(private val owner: Fragment, private val qualifier: org.koin.core.qualifier.Qualifier?, private val parameters: (() -> org.koin.core.parameter.DefinitionParameters)?) : () -> ViewModel {

    override fun invoke(): ViewModel {
        // The qualifier picks among Koin definitions, and a null qualifier uses the unnamed one.
        return owner.getSharedViewModel(PersonalizedLoginProfileComponentViewModel::class, qualifier, parameters)
    }
}
