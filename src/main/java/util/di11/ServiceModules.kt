/*
 * Registers, as one Koin module, the account and contract services: network-backed data sources,
 * the stores and repositories built on them, and per-call banner and navigation objects. Each
 * definition casts its result to an interface, and Koin binds it under that cast type, so other
 * definitions must look it up by the interface and not by the concrete class. The data sources
 * share the HttpConnectionManager registered under the "AbnHttpConnectionManager" qualifier. Koin
 * resolves `single` definitions on first lookup and then reuses them, so declaration order does
 * not matter. `factory` definitions build a new object on every lookup.
 */
package util.di11

import android.os.Handler
import android.preference.PreferenceManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment.AccountNavigator
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.CountriesApi
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import util.address.AddressService
import util.addressclient.HttpAddressService
import util.accounts2.AwarenessBannerContract
import util.accounts2.AwarenessBannerViewModel
import util.agreement.MortgageBannerStore
import util.contracts3.ContractsRepository
import util.creditcards.view.CreditCardsView
import util.repository2.AccountDataSource
import util.repository2.AccountMutationSource
import util.repository2.ContractDataSource
import util.repository2.SettingsDataSource
import util.jc.ContractFeatureToggle
import util.jc.WhitelistedBcChecker
import util.search.ContractListFilter
import util.manager.LogoManager
import util.manager.LogoWorker
import util.contract.ContractAccountService
import util.contract.ContractCache
import util.contract.ContractDataStore
import util.contract.ContractLimitService
import util.contract.ContractLoadingListener
import util.contract.ContractManager
import util.contract.DebitCardService
import util.paymentservice2.PaymentServiceApi
import util.contracts.AccountRepository
import util.contracts.ContractAccountMap
import util.contracts.ContractStore
import util.contracts.DebitCardManager
import util.contracts.SavingTargetRepository
import util.contracts.TotalAmountRepository
import util.products2.ContractService
import util.products2.MutationService
import util.products2.SavingTargetService
import util.network.DashboardService
import util.network.DeviceRegistryService
import util.text2.Translations
import util.viewmodel3.ViewModelFactory

object ServiceModules {
    val definitions: List<Module> = listOf(module {
        // One shared ContractStore, bound as ContractCache; ContractManager gets this same
        // instance at first resolution.
        single { ContractStore() as ContractCache }

        single {
            // The qualifier must match exactly, or resolution fails when this single is first
            // requested.
            val networkLayer = get<HttpConnectionManager>(named("AbnHttpConnectionManager"))
            ContractService(networkLayer) as AccountDataSource
        }

        // Building ContractManager first resolves the seven bindings below, and each of them is
        // created on demand. The no-argument Handler() attaches to the Looper of whichever thread
        // first requests ContractManager, and Android throws if that thread has no Looper.
        single {
            val accountsStore = get<ContractCache>()
            val accountsDataSource = get<AccountDataSource>()
            val savingTargetService = get<ContractsRepository>()
            val contractAccountService = get<LogoWorker>()
            val dashboardService = get<DashboardService>()
            val defaultLogoManager = get<LogoManager>(named("DEFAULT_LOGO_MANAGER"))
            val creditCardsView = get<CreditCardsView>()
            // The implementation of the imported ContractManager, the bound type.
            util.contracts.ContractManagerImpl(
                accountsStore,
                accountsDataSource,
                savingTargetService,
                contractAccountService,
                dashboardService,
                defaultLogoManager,
                creditCardsView,
                Handler()
            ) as ContractManager
        }

        single  {
            val networkLayer = get<HttpConnectionManager>(named("AbnHttpConnectionManager"))
            SavingTargetService(networkLayer) as ContractDataSource
        }

        // Wraps the ContractDataSource single declared just above; AccountRepository later
        // receives it as ContractLimitService.
        single {
            val savingTargetDataSource = get<ContractDataSource>()
            SavingTargetRepository(savingTargetDataSource) as ContractLimitService
        }

        single {
            ContractAccountMap() as ContractDataStore
        }

        single {
            val networkLayer = get<HttpConnectionManager>(named("AbnHttpConnectionManager"))
            MutationService(networkLayer) as AccountMutationSource
        }

        // AccountRepository needs ContractManager, so the first request for ContractAccountService
        // also builds ContractManager and its Handler, unless they already exist.
        single {
            val dashboardService = get<DashboardService>()
            val mutationDataSource = get<AccountMutationSource>()
            val contractAccountService = get<LogoWorker>()
            val accountManager = get<ContractManager>()
            val linkedAccountsStore = get<ContractDataStore>()
            val defaultLogoManager = get<LogoManager>(named("DEFAULT_LOGO_MANAGER"))
            val deviceRegistryService = get<DeviceRegistryService>()
            val savingTargetService = get<ContractLimitService>()
            val translations = get<Translations>()
            AccountRepository(dashboardService,
                              mutationDataSource,
                              contractAccountService,
                              accountManager,
                              linkedAccountsStore,
                              defaultLogoManager,
                              deviceRegistryService,
                              savingTargetService,
                              translations)
                    as ContractAccountService
        }


        single{
            val dashboardService = get<DashboardService>()
            TotalAmountRepository(
                    dashboardService) as ContractLoadingListener
        }

        // The SettingsDataSource passed here is the util.products2.DebitCardService single below.
        // The result is bound as the imported util.contract.DebitCardService, a different type.
        single {
            val debitCardService = get<SettingsDataSource>()
            val contractAccountService = get<LogoWorker>()
            val accountManager = get<ContractManager>()
            val deviceRegistryService = get<DeviceRegistryService>()
            DebitCardManager(
                debitCardService,
                contractAccountService,
                accountManager,
                deviceRegistryService
            ) as DebitCardService
        }

        single {
            val networkLayer = get<HttpConnectionManager>(named("AbnHttpConnectionManager"))
            // The fully qualified name is needed because the simple name DebitCardService refers
            // to the imported util.contract interface.
            util.products2.DebitCardService(networkLayer) as SettingsDataSource
        }

        single{
            val httpService = get<HttpConnectionManager>(named("AbnHttpConnectionManager"))
            HttpAddressService(httpService) as AddressService
        }

        // There is no cast, so Koin binds the Retrofit-generated proxy under CountriesApi and
        // creates it once, from the Retrofit instance registered as "ABN_RETROFIT".
        single {
            val restService = get<Retrofit>(named("ABN_RETROFIT"))
            restService.create(CountriesApi::class.java)
        }

        // A new MortgageBannerStore is built on each lookup. Every instance reads the app's
        // default SharedPreferences, so their saved state is shared through that file rather than
        // through the object.
        factory {
            val context = androidContext()
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            MortgageBannerStore(prefs)
        }

        // Each ContractListFilter gets its own MortgageBannerStore from the factory above.
        factory {
            val store = get<MortgageBannerStore>()
            ContractListFilter(store)
        }

        // The caller must pass the Fragment as a Koin parameter. If that fragment's ViewModelStore
        // already holds an AwarenessBannerViewModel, ViewModelProviders returns it without
        // consulting the factory. The `store` here is a different MortgageBannerStore instance
        // from the one inside the ContractListFilter.
        factory { (fragment: Fragment) ->
            val getContractsForAwarenessUseCase = get<ContractListFilter>()
            val accountsManager = get<ContractManager>()
            val store = get<MortgageBannerStore>()
            ViewModelProviders.of(fragment, ViewModelFactory(AwarenessBannerViewModel(getContractsForAwarenessUseCase, accountsManager, store)))
                    .get(AwarenessBannerViewModel::class.java) as AwarenessBannerContract
        }

        // A fresh AccountNavigator is built on every lookup, while its three dependencies come
        // from whatever scope they are registered with.
        factory {
            val paymentServiceApi = get<PaymentServiceApi>()
            val whitelistedBcChecker = get<WhitelistedBcChecker>()
            val contractFeatureToggle = get<ContractFeatureToggle>()
            AccountNavigator(paymentServiceApi, whitelistedBcChecker, contractFeatureToggle)
        }
    })
}
