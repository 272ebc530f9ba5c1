/*
 * Binds AnalyticsEvents to an AnalyticsTracker that wraps the Analytics instance resolved from the
 * scope. The definition parameters are ignored.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import org.koin.core.scope.Scope
import util.analytics12.AnalyticsEvents
import util.analytics12.AnalyticsTracker

internal class ProgressAnalyticsDefinition : (Scope, org.koin.core.parameter.DefinitionParameters) -> AnalyticsEvents {

	override operator fun invoke(scope: Scope, source: org.koin.core.parameter.DefinitionParameters): AnalyticsEvents {
		return createProgressAnalytics(scope, source)
	}

	/**
	 * A new tracker is built per call. Callers resolving AnalyticsEvents see only that declared
	 * type.
	 */
	private fun createProgressAnalytics(scope: Scope, source: org.koin.core.parameter.DefinitionParameters) =
		AnalyticsTracker(analytics = scope.get<Analytics>())

	companion object {
		val instance = ProgressAnalyticsDefinition()
	}
}
