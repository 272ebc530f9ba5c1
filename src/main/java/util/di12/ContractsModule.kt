/*
 * Wires the contracts and accounts-overview feature into Koin. Retrofit-backed APIs feed the
 * services, the services feed the repositories, the repositories feed the use cases, and those use
 * cases, along with the mappers and transformers, feed AccountsOverviewViewModel. The stateful
 * pieces are singles shared by every consumer: the cache manager, the repositories, the dashboard
 * mapper and the logo resolver. Mappers, sorters and use cases are factories, built fresh on each
 * request. Each get() is resolved from its constructor parameter's type, so every such type needs
 * a binding in a loaded module before the first resolution.
 */
package util.di12

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.managers.ContractsCacheManager
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.managers.ContractDashboardMapper
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import util.accounts.ContractGrouper
import util.accounts.BalanceMapper
import util.accounts.ContractFilterRequestMapper
import util.viewmodel5.AccountsOverviewViewModel
import util.contract3.AccountsOverviewSorter
import util.contract3.ContractAliasResolver
import util.contract3.ContractDisplayResolver
import util.contract3.ContractMapper
import util.contract3.GetContractForPaymentUseCase
import util.contract3.GetContractsForAccountsOverviewUseCase
import util.contract3.GetExternalAccountsForAccountsOverviewUseCase
import util.contractholder.ContractHolder
import util.contractlogo.ContractKeyProvider
import util.contractlogo.ContractLogoResolverImpl
import util.contractlogo.ContractLogoResolver
import util.contractlogo.DefaultContractKeyProvider
import util.contractlogo.ContractIdsProvider
import util.contractlogo.ContractIdValidator
import util.contracts3.ContractRepository
import util.contracts3.ContractsApi
import util.contracts3.ContractsRepository
import util.contracts3.ContractsService
import util.contracts3.ExternalAccountsRepository
import util.contracts3.ExternalAccountsService
import util.contracts3.ExternalAccountsApi
import util.contracts4.ContractDeduplicator
import util.contracts4.ContractValidator
import util.contracts4.ContractExtractor
import util.manager.AccountStore
import util.dispatchers.DispatcherProvider
import util.mapping6.AccountsOverviewUiModelTransformer
import util.mapping6.ContractDomainMapper
import util.mapping6.ContractToAccessibilityUiModelTransformer
import util.mapping6.ContractUiMapper
import util.mapping6.ExceptionToErrorUiModelMapper

/**
 * Builds the module list once, when the object is first accessed, and hands the same list out on
 * every call.
 */
object ContractsModule {
    private val modules = listOf(
        module {
            // Contract services
            single<ContractsApi> { get<Retrofit>(named("ABN_RETROFIT")).create(ContractsApi::class.java) }
            // Both APIs come from the Retrofit instance registered under the ABN_RETROFIT
            // qualifier. Without that named binding, resolving either API fails when it is first
            // requested.
            single<ExternalAccountsApi> { get<Retrofit>(named("ABN_RETROFIT")).create(ExternalAccountsApi::class.java) }
            // This is bound only as ContractExtractor, so asking for ContractDeduplicator by its own
            // type will not resolve. Being a factory, each consumer gets a fresh instance.
            factory<ContractExtractor> {
                ContractDeduplicator(
                    get(),
                    get()
                )
            }

            // Created once, on first request through any of its three bindings. Its two
            // constructor arguments are resolved at that moment.
            single { ContractDashboardMapper(get(), get()) }
            // Both provider interfaces resolve to the one ContractDashboardMapper single, so
            // they share state. Turning that single into a factory would split them.
            single<ContractIdValidator> { get<ContractDashboardMapper>() }
            single<ContractIdsProvider> { get<ContractDashboardMapper>() }
            // Has no dependencies. As a single, all consumers share one key provider.
            single<ContractKeyProvider> { DefaultContractKeyProvider() }

            // The DAO is looked up by the DEFAULT_LOGO_DAO qualifier rather than by type alone, so
            // an unqualified binding of the same type is not used here.
            single<ContractLogoResolver> {
                ContractLogoResolverImpl(
                    get(named("DEFAULT_LOGO_DAO")),
                    get()
                )
            }

            // A single, so every consumer shares one cache instance instead of each holding its
            // own.
            single {
                ContractsCacheManager(
                    get()
                )
            }

            factory {
                // Written fully qualified because the imported util.contract3.ContractMapper has
                // the same simple name. The two are distinct types, so Koin keeps a separate
                // binding for each.
                util.accounts.ContractMapper(
                    get(),
                    get(),
                    get()
                )
            }

            factory { BalanceMapper() }
            // Also fully qualified, to keep it apart from util.mapping6.ExternalAccountMapper,
            // which is registered further down under its own type.
            factory { util.accounts.ExternalAccountMapper(get()) }

            single { ContractsService(get()) }
            single { ExternalAccountsService(get()) }

            single { ContractRepository(get(), get(), get()) }

            single {
                ContractsRepository(
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get()
                )
            }

            // The repository gets a dedicated scope on the IO dispatcher. Because of the
            // SupervisorJob, a failing child coroutine does not cancel its siblings. The
            // repository is a single, so this scope is created once, and nothing in this module
            // cancels it.
            single {
                ExternalAccountsRepository(
                    get(),
                    get(),
                    get(),
                    CoroutineScope(SupervisorJob() + DispatcherProvider.io),
                    get()
                )
            }

            factory { AccountsOverviewSorter(get()) }

            factory {
                GetContractsForAccountsOverviewUseCase(
                    get(),
                    get(),
                    get(),
                    get()
                )
            }

            factory { GetExternalAccountsForAccountsOverviewUseCase(get()) }

            factory { ContractGrouper() }

            factory { ContractFilterRequestMapper() }

            factory { ContractUiMapper() }

            factory { ContractToAccessibilityUiModelTransformer(get()) }

            factory {
                AccountsOverviewUiModelTransformer(
                    get(),
                    get()
                )
            }

            // Reads selectedAccount from AccountStore each time the factory runs, so each holder
            // is built from whatever the store exposes at that moment.
            factory { ContractHolder(get<AccountStore>().selectedAccount) }
            // Each mapper gets a new Gson instance, so no Gson configuration is shared between
            // mappers.
            factory { ContractMapper(Gson()) }
            factory { ContractValidator() }
            factory { ContractDomainMapper() }
            factory { util.mapping6.ExternalAccountMapper() }
            factory { GetContractForPaymentUseCase(get()) }
            factory { ContractAliasResolver(get()) }
            factory { ContractDisplayResolver(get()) }
            factory { ExceptionToErrorUiModelMapper() }

            // Registered with Koin's viewModel DSL, so the instance follows the Android ViewModel
            // lifecycle of its owner. All eight arguments are resolved by type.
            viewModel {
                AccountsOverviewViewModel(
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get()
                )
            }
        }
    )

    /**
     * Returns the module list to be passed to Koin when the container starts.
     */
    fun getModules() = modules
}
