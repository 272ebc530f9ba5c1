/*
 * Builds the app-link entry view model from a Uri supplied at resolution time and an AppLinkRouter
 * resolved from the same scope.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import android.net.Uri
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.applinkentry.AppLinkEntryViewModel
import util.applinkrouter.AppLinkRouter

internal object AppLinkRouteFactory : (Scope, DefinitionParameters) -> AppLinkEntryViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AppLinkEntryViewModel {
        // Callers must pass the Uri as the first definition parameter.
        val uri = parameters.component1<Uri>()
        val appLinkRouter = scope.get<AppLinkRouter>()
        return AppLinkEntryViewModel(uri = uri, appLinkRouter)
    }
}
