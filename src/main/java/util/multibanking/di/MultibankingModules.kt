/*
 * Registers Koin definitions for the consent and account-switching screens. A consent API is built
 * from a named Retrofit instance, use cases and a feature toggle are built on top of it, and view
 * models receive those use cases. Every data-layer entry is a factory, so each resolution builds a
 * new instance. View models that need runtime values take them as Koin parameters, supplied when
 * they are requested. The single module is exposed through getModules() and must be loaded into
 * Koin before any of these view models is requested.
 */
package util.multibanking.di

import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result.Consent
import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result.PermissibleAccount
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import util.accountswitcher.viewmodel.AccountSwitcherViewModel
import util.accountswitcher.viewmodel.SelectedAccountViewModel
import util.consentsuccess.ConsentSuccessViewModel
import util.consent.error.ConsentErrorViewModel
import util.consent2.ConsentOverviewViewModel
import util.consent.api.ConsentApi
import util.abs.ConsentFeatureToggle
import util.abs.GetConsentDataUseCase
import util.abs.ConsentUrlUseCase
import util.abs.SignConsentUseCase

/**
 * Defines multibanking module and its dependencies
 */
object MultibankingModules {
    /**
     * The suppression covers long lines such as the account switcher's three-parameter
     * destructuring lambda.
     */
    @Suppress("MaxLineLength")
    private val modules = listOf(
        module {
            // <DATA LAYER>
            factory {
                // Resolution fails unless a Retrofit instance is registered under exactly this
                // qualifier name.
                get<Retrofit>(named("ABN_RETROFIT"))
                    .create(ConsentApi::class.java)
            }

            factory {
                ConsentFeatureToggle(
                    get()
                )
            }

            factory {
                GetConsentDataUseCase(
                    get()
                )
            }

            factory {
                SignConsentUseCase(
                    get()
                )
            }

            // Both arguments are resolved by their constructor parameter types, so both types need
            // definitions in a loaded module.
            factory {
                ConsentUrlUseCase(
                    get(),
                    get()
                )
            }
            // </DATA LAYER>

            // <VIEWMODELS>
            viewModel { (dataKey: String) ->
                ConsentOverviewViewModel(
                    dataKey,
                    router = get(),
                    analytics = get(),
                    consentUrlUseCase = get(),
                    getConsentDataUseCase = get(),
                    signConsentUseCase = get(),
                    messagesBundleDbManager = get()
                )
            }

            // The consent is not built by Koin; the caller must supply it as a parameter, or
            // resolution fails.
            viewModel { (consent: Consent) ->
                ConsentSuccessViewModel(
                    consent = consent,
                    consentUrlUseCase = get(),
                    analytics = get()
                )
            }

            // Takes no runtime parameters, unlike the other consent view models.
            viewModel {
                ConsentErrorViewModel(
                    analytics = get(),
                    messagesBundleDbManager = get(),
                    consentUrlUseCase = get()
                )
            }

            // Parameters are destructured by position, so callers must pass consent, the selected
            // account and then the ArrayList of accounts in that order.
            viewModel { (consent: Consent, selectedAccount: PermissibleAccount, availableAccounts: ArrayList<PermissibleAccount>) ->
                AccountSwitcherViewModel(
                    consent = consent,
                    currentPermissibleAccount = selectedAccount,
                    listOfPermissibleAccounts = availableAccounts,
                    tealiumAnalytics = get()
                )
            }

            // Has no dependencies, so Koin only manages its scoping to the owner.
            viewModel {
                SelectedAccountViewModel()
            }
            // </VIEWMODELS>
        }
    )

    /**
     * Koin modules with multibanking definitions
     */
    fun getModules() = modules
}
