/*
 * Builds an OrchestrationProcessSaver for Koin around the FlowStateStore resolved from the scope,
 * ignoring the parameters.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import org.koin.core.scope.Scope
import util.signing5.FlowStateStore
import util.signingdomain.OrchestrationProcessSaver

@Suppress("DEPRECATION")
internal class StoreProgressDefinition : (Scope, org.koin.core.parameter.DefinitionParameters) -> OrchestrationProcessSaver
{
	override operator fun invoke(scope: Scope, source: org.koin.core.parameter.DefinitionParameters): OrchestrationProcessSaver {
		return createStoreProgress(scope, source)
	}

  // The store comes from the scope's FlowStateStore binding, so any binding can back it, including
  // the FlowStatePreferences built by StoreProgressEditorDefinition.
  private fun createStoreProgress(scope: Scope, source: org.koin.core.parameter.DefinitionParameters) =
    OrchestrationProcessSaver(repository = scope.get<FlowStateStore>())

	companion object {
		val instance = StoreProgressDefinition()
	}
}
