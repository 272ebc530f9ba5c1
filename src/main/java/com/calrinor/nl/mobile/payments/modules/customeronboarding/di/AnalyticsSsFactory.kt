/*
 * Supplies ID-document tracking: each call builds a SelectedIdDocumentTracker over the scope's
 * Analytics and returns it as IdDocumentTracker, and the parameters are ignored.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.idanalytics.IdDocumentTracker
import util.idanalytics.SelectedIdDocumentTracker

object AnalyticsSsFactory{ 
    public fun create(scope: org.koin.core.scope.Scope,parameterHolder: org.koin.core.parameter.DefinitionParameters): IdDocumentTracker {
         return SelectedIdDocumentTracker(scope.get<Analytics>())
    }
}
