/*
 * Used as the initializer for the fragment's lazy view model: each call looks up a
 * DebitCardContract in the Koin container reached through the component callbacks. It passes the
 * optional qualifier, and the parameters function runs only when the definition is resolved.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import util.settingsmodel.DebitCardContract

/**
 * Resolves the view model from the root Koin scope.
 */
internal class ViewModelResolver(private val callbacks: ComponentCallbacks,
                                 private val qualifier: Qualifier?,
                                 private val parameters: () -> DefinitionParameters) : () -> DebitCardContract {
    override fun invoke(): DebitCardContract {
        return callbacks.getKoin().get<DebitCardContract>(qualifier, parameters)
    }
}
