/*
 * Builds a ResponseParser for Koin from the onboarding requests read repository in the scope and a
 * CuoaFlowStore backed by a private SharedPreferences file.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import util.onboarding.GetOnboardingRequestsRepository
import util.onboarding2.CuoaFlowStore
import util.onboarding4.ResponseParser

@Suppress("DEPRECATION")
internal class FlowPreferencesDefinition : (Scope, org.koin.core.parameter.DefinitionParameters) -> ResponseParser
{
	override operator fun invoke(scope: Scope, source: org.koin.core.parameter.DefinitionParameters): ResponseParser {
		return createFlowPreferences(scope, source)
	}

  // The preferences file name is the same one StoreProgressEditorDefinition opens, so both
  // definitions share one stored file. Renaming it in only one place would split them.
  // MODE_PRIVATE keeps the file to this app.
  private fun createFlowPreferences(scope: Scope, source: org.koin.core.parameter.DefinitionParameters) =
    ResponseParser(
      getRequestsRepository = scope.get<GetOnboardingRequestsRepository>(),
      onboardingStore = CuoaFlowStore(
        scope.androidContext().getSharedPreferences(
          "com.calrinor.nl.mobile.payments_CUOA_FLOW_FINISHED",
          Context.MODE_PRIVATE
        )
      )
    )

	companion object {
		val instance = FlowPreferencesDefinition()
	}
}
