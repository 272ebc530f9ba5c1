/*
 * Obtains the TooltipViewModel shared through the owner fragment's activity when invoked, so
 * fragments of one activity share tooltip state.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import util.tooltip2.TooltipViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class LazyTooltipViewModel(private val owner: Fragment, private val qualifier: org.koin.core.qualifier.Qualifier?, private val parameters: (() -> org.koin.core.parameter.DefinitionParameters)?) : () -> ViewModel {

    override fun invoke(): ViewModel {
        return owner.getSharedViewModel(TooltipViewModel::class, qualifier, parameters)
    }
}
