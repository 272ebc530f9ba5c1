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
import util.accounts.ContractTransformer
import util.accounts.ExternalAccountApiResultTransformer
import util.accounts.ExternalAccountBalanceTransformer
import util.accounts.NewContractQueryParamsTransformer
import util.viewmodel5.AccountsOverviewViewModel
import util.contract3.AccountsOverviewContractsFilterUseCase
import util.contract3.ContractAliasResolver
import util.contract3.ContractDisplayResolver
import util.contract3.ContractMapper
import util.contract3.GetContractForPaymentUseCase
import util.contract3.GetContractsForAccountsOverviewUseCase
import util.contract3.GetExternalAccountsForAccountsOverviewUseCase
import util.contractholder.ContractHolder
import util.contractlogo.ContractLogoKeyProvider
import util.contractlogo.ContractLogoResolverImpl
import util.contractlogo.ContractLogoUrlProvider
import util.contractlogo.DefaultContractKeyProvider
import util.contractlogo.ContractIdsProvider
import util.contractlogo.ContractIdValidator
import util.contracts3.ContractRepository
import util.contracts3.ContractRequestApi
import util.contracts3.ContractsRepository
import util.contracts3.ContractsService
import util.contracts3.ExternalAccountsRepository
import util.contracts3.ExternalAccountsService
import util.contracts3.MultiBankingApi
import util.contracts4.ContractDeduplicator
import util.contracts4.ContractValidator
import util.contracts4.ContractsFilter
import util.manager.AccountStore
import util.dispatchers.DispatcherProvider
import util.mapping6.AccountsOverviewContractToUiModelTransformer
import util.mapping6.AccountsOverviewErrorTransformer
import util.mapping6.ContractToContractItemAccessibilityUiModelTransformer
import util.mapping6.ContractToNameCustomerNameUiModelTransformer
import util.mapping6.LegacyContractTransformer
import util.mapping6.LegacyExternalAccountTransformer

object ContractsModule {
    private val modules = listOf(
        module {
            // Contract services
            single<ContractRequestApi> { get<Retrofit>(named("ABN_RETROFIT")).create(ContractRequestApi::class.java) }
            // Both APIs are built from the same Retrofit instance registered under "ABN_RETROFIT",
            // so the qualifier must match that registration exactly.
            single<MultiBankingApi> { get<Retrofit>(named("ABN_RETROFIT")).create(MultiBankingApi::class.java) }
            // This is bound only as ContractsFilter, so asking for ContractDeduplicator by its own
            // type will not resolve. Being a factory, each consumer gets a fresh instance.
            factory<ContractsFilter> {
                ContractDeduplicator(
                    get(),
                    get()
                )
            }

            single { ContractDashboardMapper(get(), get()) }
            // Both provider interfaces resolve to the one ContractDashboardMapper single, so
            // they share state. Turning that single into a factory would split them.
            single<ContractIdValidator> { get<ContractDashboardMapper>() }
            single<ContractIdsProvider> { get<ContractDashboardMapper>() }
            single<ContractLogoKeyProvider> { DefaultContractKeyProvider() }

            // The DAO is looked up by the "DEFAULT_LOGO_DAO" qualifier, because an unqualified
            // get() does not match a named definition.
            single<ContractLogoUrlProvider> {
                ContractLogoResolverImpl(
                    get(named("DEFAULT_LOGO_DAO")),
                    get()
                )
            }

            single {
                ContractsCacheManager(
                    get()
                )
            }

            factory {
                ContractTransformer(
                    get(),
                    get(),
                    get()
                )
            }

            factory { ExternalAccountBalanceTransformer() }
            factory { ExternalAccountApiResultTransformer(get()) }

            single { ContractsService(get()) }
            single { ExternalAccountsService(get()) }

            single { ContractRepository(get(), get(), get()) }

            // Each get() resolves by the constructor parameter's type. Every type used here needs
            // exactly one matching unqualified definition, or resolution fails at first use.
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

            // The repository owns a scope created once with this single. SupervisorJob keeps one
            // failed child coroutine from cancelling its siblings.
            single {
                ExternalAccountsRepository(
                    get(),
                    get(),
                    get(),
                    CoroutineScope(SupervisorJob() + DispatcherProvider.io),
                    get()
                )
            }

            factory { AccountsOverviewContractsFilterUseCase(get()) }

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

            factory { NewContractQueryParamsTransformer() }

            factory { ContractToNameCustomerNameUiModelTransformer() }

            factory { ContractToContractItemAccessibilityUiModelTransformer(get()) }

            factory {
                AccountsOverviewContractToUiModelTransformer(
                    get(),
                    get()
                )
            }

            // As a factory, this reads selectedAccount each time a ContractHolder is resolved. A
            // single would keep the first account read.
            factory { ContractHolder(get<AccountStore>().selectedAccount) }
            factory { ContractMapper(Gson()) }
            factory { ContractValidator() }
            factory { LegacyContractTransformer() }
            factory { LegacyExternalAccountTransformer() }
            factory { GetContractForPaymentUseCase(get()) }
            factory { ContractAliasResolver(get()) }
            factory { ContractDisplayResolver(get()) }
            factory { AccountsOverviewErrorTransformer() }

            // Koin scopes this ViewModel to its owner's ViewModelStore, so it survives
            // configuration changes.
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
     * The list is built once when the object is initialised, and every call returns that same
     * list.
     */
    fun getModules() = modules
}
