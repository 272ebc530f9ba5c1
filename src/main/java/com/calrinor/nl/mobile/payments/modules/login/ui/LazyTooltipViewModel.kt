package com.calrinor.nl.mobile.payments.modules.login.ui

import androidx.fragment.app.e
import androidx.lifecycle.`as`
import util.tooltip2.TooltipViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

/**
 * Qualifier and parameters are passed through unchanged each time this is invoked.
 */
class LazyTooltipViewModel(private val owner: e, private val qualifier: org.koin.core.qualifier.Qualifier?, private val parameters: (() -> org.koin.core.parameter.DefinitionParameters)?) : () -> `as` {

    override fun invoke(): `as` {
        return owner.getSharedViewModel(TooltipViewModel::class, qualifier, parameters)
    }
}
