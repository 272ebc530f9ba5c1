/*
 * Builds an EditIdDocumentRepository for Koin. Its only dependency is the
 * PutOnboardingRequestsRepository from the scope, so no read repository is involved, and the
 * parameters are not used.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.editidentification.EditIdDocumentRepository
import org.koin.core.scope.Scope
import util.onboarding.PutOnboardingRequestsRepository

/**
 * Provides the repository used to edit the identification document.
 */
@Suppress("DEPRECATION")
internal class EditIdentificationDefinition : (Scope, org.koin.core.parameter.DefinitionParameters) -> EditIdDocumentRepository {
	override operator fun invoke(
    scope: Scope,
    source: org.koin.core.parameter.DefinitionParameters
  ): EditIdDocumentRepository {
    return createEditIdentification(scope, source)
  }

  /**
   * A new repository is built on every invoke. Whether Koin reuses it depends on how this
   * definition is registered.
   */
  private fun createEditIdentification(
    scope: Scope,
    source: org.koin.core.parameter.DefinitionParameters
  ) =
    EditIdDocumentRepository(
      putOnboardingRequests = scope.get<PutOnboardingRequestsRepository>()
    )

	companion object {
		val instance = EditIdentificationDefinition()
	}
}
