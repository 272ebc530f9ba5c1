package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.idanalytics.IdDocumentTracker
import util.idanalytics.SelectedIdDocumentTracker

object AnalyticsSsFactory{ 
    /**
     * Returns a new SelectedIdDocumentTracker on each call, exposed only through
     * IdDocumentTracker.
     */
    public fun create(scope: util.bfl.a,parameterHolder: util.bfi.a): IdDocumentTracker {
         return SelectedIdDocumentTracker(scope.b<Analytics>(Analytics::class, null, null))
    }
}
