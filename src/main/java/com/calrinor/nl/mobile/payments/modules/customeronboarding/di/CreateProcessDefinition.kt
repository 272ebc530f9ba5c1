/*
 * Builds a CreateProcessRepository for Koin by combining the CreateProcessApi from the scope with
 * RetailCreateProcessEntityUseCase. The definition parameters are ignored.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess.CreateProcessApi
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess.CreateProcessRepository
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess.RetailCreateProcessEntityUseCase
import org.koin.core.scope.Scope

@Suppress("DEPRECATION")
internal class CreateProcessDefinition : (Scope, org.koin.core.parameter.DefinitionParameters) -> CreateProcessRepository {
	override operator fun invoke(scope: Scope, source: org.koin.core.parameter.DefinitionParameters): CreateProcessRepository {
		return createCreateProcess(scope, source)
	}

  /**
   * RetailCreateProcessEntityUseCase is referenced by name instead of being resolved, so it cannot
   * be swapped through the Koin scope. Only the api comes from get, which throws if no
   * CreateProcessApi is bound.
   */
  private fun createCreateProcess(scope: Scope, source: org.koin.core.parameter.DefinitionParameters) =
    CreateProcessRepository(
      api = scope.get<CreateProcessApi>(),
      createProcessEntityUseCase = RetailCreateProcessEntityUseCase
    )

	companion object {
		// Shared instance used as the registered definition.
		val instance = CreateProcessDefinition()
	}
}
