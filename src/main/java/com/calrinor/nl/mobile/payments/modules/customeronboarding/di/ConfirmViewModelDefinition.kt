/*
 * Builds the confirm step's COBConfirmUseCases for Koin. It pulls six repositories and stores, the
 * Android resources and the request filter out of the scope, and hands them positionally to the
 * constructor. The definition parameters are never read. A shared instance in the companion serves
 * as the registered definition.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm.COBConfirmUseCases
import com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm.OnboardingRequestFilter
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import util.callback2.TemporaryFileStore
import util.onboarding.GetContractRepository
import util.onboarding.GetOnboardingRequestsRepository
import util.onboarding.PostOnboardingRequestsSubmitRepository
import util.onboarding.PutOnboardingRequestsRepository
import util.terms.TermsRepository

/**
 * Provides the use cases of the confirm step.
 * Builds the confirm use cases from the scope. It reads nothing from the parameters.
 */
internal class ConfirmViewModelDefinition : (Scope, org.koin.core.parameter.DefinitionParameters) -> COBConfirmUseCases {
  override fun invoke(scope: Scope, parameters: org.koin.core.parameter.DefinitionParameters): COBConfirmUseCases {
    return createConfirmUseCases(scope, parameters)
  }

  private fun createConfirmUseCases(scope: Scope, parameters: org.koin.core.parameter.DefinitionParameters): COBConfirmUseCases {
    // Each get throws if the scope has no binding for its type, so all seven resolved types must
    // be registered before this definition runs.
    val getRequestGateway = scope.get<GetOnboardingRequestsRepository>()
    val putRequestGateway = scope.get<PutOnboardingRequestsRepository>()
    val postRequestGateway = scope.get<PostOnboardingRequestsSubmitRepository>()
    val contractGateway = scope.get<GetContractRepository>()
    val temporaryFileStore = scope.get<TemporaryFileStore>()
    val termsRepository = scope.get<TermsRepository>()
    // Resources come from the Android context given to Koin at start, so this fails if no Android
    // context was registered.
    val resources = scope.androidContext().resources
    // The filter is resolved from the scope rather than created here, so whichever
    // OnboardingRequestFilter binding the scope holds is the one used.
    val validator = scope.get<OnboardingRequestFilter>()
    // Arguments are positional, so their order must follow the COBConfirmUseCases constructor.
    // Reordering the vals above is harmless, but reordering these is not.
    return COBConfirmUseCases(
      getRequestGateway,
      putRequestGateway,
      postRequestGateway,
      contractGateway,
      temporaryFileStore,
      termsRepository,
      resources,
      validator
    )
  }

	companion object {
		/**
		 * One shared instance, since the class holds no state.
		 */
		val instance = ConfirmViewModelDefinition()
	}
}
