package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import kotlin.jvm.functions.Function2
import util.idanalytics.IdDocumentTracker
import util.idanalytics.SelectedIdDocumentTracker
import util.parameters.ParametersHolder
import util.scope.Scope

internal object SettingsStoreFactory : Function2<Scope, ParametersHolder, IdDocumentTracker> {

    /**
     * Params are ignored. A new SelectedIdDocumentTracker wraps the scope's Analytics on each call
     * and is returned as IdDocumentTracker.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): IdDocumentTracker {
        val analytics = scope.get(Analytics::class, null, null) as Analytics
        return SelectedIdDocumentTracker(analytics)
    }

}
