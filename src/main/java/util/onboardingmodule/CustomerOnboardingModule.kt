package util.onboardingmodule

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import util.apicall.NetworkClientFactory
import util.onboarding.GetContractRepository
import util.onboarding.GetOnboardingRequestsRepository
import util.onboarding.PostConfirmRepository
import util.onboarding.PostOnboardingRequestsSubmitRepository
import util.onboarding.PutOnboardingRequestsRepository
import util.onboarding.SecurityHashRepository
import util.onboarding5.OnboardingRequestsApi
import util.terms.CustomerTermsRepository
import util.terms.TermsRepository
import util.text2.Translations

/**
 * Koin module providing the customer onboarding repositories.
 */
object CustomerOnboardingModule {
    /**
     * Each single is one shared instance per Koin container. OnboardingRequestsApi,
     * NetworkClientFactory and Translations must come from another loaded module. Loaded after the
     * onboarding scope definitions, whose PutOnboardingRequestsRepository and TermsRepository it overrides.
     */
    val module: Module = module(override = true) {
        single {
            GetOnboardingRequestsRepository(get<OnboardingRequestsApi>())
        }
        single {
            PutOnboardingRequestsRepository(get<OnboardingRequestsApi>())
        }
        single {
            PostOnboardingRequestsSubmitRepository(get<OnboardingRequestsApi>())
        }
        single {
            GetContractRepository(get<NetworkClientFactory>())
        }
        // Bound only as TermsRepository, so resolving CustomerTermsRepository by its own type
        // fails.
        single<TermsRepository> {
            CustomerTermsRepository(get<NetworkClientFactory>(), get<Translations>())
        }
        single {
            NetworkClientFactory(get(named("ABN_RETROFIT")))
        }
        single {
            PostConfirmRepository(get<OnboardingRequestsApi>())
        }
        // factory builds a new SecurityHashRepository on every injection, unlike the singles
        // above.
        factory {
            SecurityHashRepository(get<OnboardingRequestsApi>())
        }
    }
}
