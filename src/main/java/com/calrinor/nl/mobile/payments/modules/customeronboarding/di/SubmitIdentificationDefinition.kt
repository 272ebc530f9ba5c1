/*
 * Builds the ValidateIdentificationRepository for Koin from the onboarding requests read and
 * update repositories in the scope.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.submitidentification.ValidateIdentificationRepository
import org.koin.core.scope.Scope
import util.onboarding.GetOnboardingRequestsRepository
import util.onboarding.PutOnboardingRequestsRepository

@Suppress("DEPRECATION")
internal class SubmitIdentificationDefinition : (Scope, org.koin.core.parameter.DefinitionParameters) -> ValidateIdentificationRepository {

	/**
	 * Invoke only forwards to the private factory, passing scope and parameters unchanged. Both
	 * gets throw if either repository type is unbound.
	 */
	override operator fun invoke(scope: Scope, source: org.koin.core.parameter.DefinitionParameters): ValidateIdentificationRepository {
		return createSubmitIdentification(scope, source)
	}

  /**
   * Unlike the edit definition, this needs both the read and the update repository. Source is
   * unused, and each call returns a new ValidateIdentificationRepository.
   */
  private fun createSubmitIdentification(
    scope: Scope,
    source: org.koin.core.parameter.DefinitionParameters
  ) =
    ValidateIdentificationRepository(
      getOnboardingRequests = scope.get<GetOnboardingRequestsRepository>(),
      putOnboardingRequests = scope.get<PutOnboardingRequestsRepository>()
    )

	companion object {
		// The class holds no state, so this single instance can be handed to Koin wherever the
		// definition is registered.
		val instance = SubmitIdentificationDefinition()
	}
}
