/*
 * Wraps the scope's shared Analytics in an IdDocumentTracker returned as the CameraHelper; params
 * are not read.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.analytics11.IdDocumentTracker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.tracking4.CameraHelper

internal object AnalyticsTrackerFactoryOne {
    fun createTracker(scope: Scope, params: DefinitionParameters): CameraHelper {
        // Analytics must be resolvable from the given scope.
        val analytics = scope.get<Analytics>()
        return IdDocumentTracker(analytics)
    }
}
