package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.submitidentification.IdentificationRepository
import org.koin.core.scope.Scope
import util.onboarding.GetOnboardingRequestsRepository
import util.onboarding.PutOnboardingRequestsRepository

@Suppress("DEPRECATION")
internal class SubmitIdentificationDefinition : (Scope, org.koin.core.parameter.DefinitionParameters) -> IdentificationRepository {

	override operator fun invoke(scope: Scope, source: org.koin.core.parameter.DefinitionParameters): IdentificationRepository {
		return createSubmitIdentification(scope, source)
	}

  /**
   * Unlike the edit definition, this needs both the read and the update repository. Source is
   * unused, and each call returns a new IdentificationRepository.
   */
  private fun createSubmitIdentification(
    scope: Scope,
    source: org.koin.core.parameter.DefinitionParameters
  ) =
    IdentificationRepository(
      getRequestsRepository = scope.get<GetOnboardingRequestsRepository>(),
      updateRequestsRepository = scope.get<PutOnboardingRequestsRepository>()
    )

	companion object {
		val instance = SubmitIdentificationDefinition()
	}
}
