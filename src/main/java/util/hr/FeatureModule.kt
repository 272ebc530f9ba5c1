/*
 * Builds one Koin module that registers how the account mutation, payment detail, PDF and signing
 * sheet objects are constructed, and hands it out through getDefinitions. Registration runs in
 * ModuleDefinitions.registerDefinitions, using local factory and viewModel helpers that store each
 * definition in the module's root scope under its exact class. Simple helpers and use cases are
 * built from other container lookups only. Activity-bound objects and view models also read
 * positional parameters, which the caller must pass in the order each create function reads them.
 * Every definition is a factory, so each lookup builds a fresh instance and nothing is shared
 * between consumers.
 */
package util.hr

import androidx.fragment.app.FragmentActivity
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.viewmodel.transformer.MutationUITypeMapper
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.shared.ui.provider.MutationSheetProvider
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.models.Contract
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import util.callback2.TemporaryFileStore
import util.contract.ContractAccountService
import util.date.DateParser
import util.date2.DateFormatter
import util.dateformat.DateFormatter as PdfDateFormatter
import util.locale.LocaleSettings
import util.mapper3.MutationListMapper
import util.mutation.MutationDetailsInfo
import util.jd.SigningBasketFlowBuilder
import util.jd.SigningBasketFlowLauncher
import util.jd.TikkieRouteHandler
import util.mutationdetails.NewMutationDetailsViewModel
import util.jc.ContractAliasLookup
import util.jc.ContractFeatureToggle
import util.jc.SearchMutationListUseCase
import util.jc.WhitelistedBcChecker
import util.mutationnav.MutationNavigator
import util.navigation7.PaymentRouter
import util.network.DashboardService
import util.network.DeviceRegistryService
import util.network.DeviceSessionService
import util.paymentdetails2.GetPaymentDetailsDataUseCase
import util.paymentlogo.GetPaymentLogoKeyUseCase
import util.paymentservice2.PaymentRepository
import util.paymentservice2.PaymentServiceApi
import util.payments.ContractAliasResolver
import util.payments.PaymentDetailsLoader
import util.payments.SigningDataLoader
import util.payments.TikkieEligibility
import util.pdfrender.PdfRenderer
import util.pdfscreen.PdfViewModel
import util.push3.ToolLauncher
import util.mutationdetails.NewMutationDetailsPRViewModel
import util.scheduledorders.ScheduledOrderDetailsViewModel
import util.share.PdfShareLauncher
import util.sheetviewmodel.MutationDeleteSheetViewModel
import util.sheetviewmodel.MutationRefundSheetViewModel
import util.sheetviewmodel.TikkieAppViewModel
import util.text2.Translations
import org.koin.androidx.viewmodel.dsl.setIsViewModel

// Koin module with the definitions for the account mutation screens
object FeatureModule {
    /**
     * Built once when the object is first used, so every caller of getDefinitions gets this same
     * single-module list and the same Module instance.
     */
    private val definitions: List<org.koin.core.module.Module> = listOf(
        org.koin.dsl.module { ModuleDefinitions.registerDefinitions(this) }
    )

    /**
     * Hand this list to the Koin start-up or loadModules call; nothing here is resolvable until
     * that happens.
     */
    fun getDefinitions(): List<org.koin.core.module.Module> = definitions

    /**
     * Holds the registration entry point plus one create function per registered type; all of its
     * members are private, so only the module block above reaches them.
     */
    private object ModuleDefinitions {
        /**
         * The registration order does not affect lookups, because each definition is keyed only by
         * its class with no qualifier. Registering a second definition for any type already listed
         * here would collide on that key.
         */
        fun registerDefinitions(module: org.koin.core.module.Module) {
            // The parser, both date formatters, mappers and sheet provider have no dependencies
            // and become new instances on every resolution.
            module.factory { _, _ -> createMutationDateParser() }
            module.factory { _, _ -> DateFormatter() }
            module.factory { _, _ -> PdfDateFormatter() }
            // This call passes a named override argument and a one-parameter lambda, so it goes to
            // the Module's own factory function rather than the local helper. The override flag
            // lets this MutationListMapper definition replace another one for the same type in the
            // container.
            module.factory(override = true) { MutationListMapper() }
            module.factory { _, _ -> MutationUITypeMapper() }
            module.factory { _, _ -> MutationSheetProvider() }

            // These take only the scope and are keyed by their return types:
            // ContractAliasResolver, ContractAliasLookup, WhitelistedBcChecker,
            // ContractFeatureToggle, TikkieEligibility, PaymentDetailsLoader, SigningDataLoader,
            // SearchMutationListUseCase and GetPaymentDetailsDataUseCase.
            module.factory { scope, _ -> createUserPreferencesToggleHolder(scope) }
            module.factory { scope, _ -> createUserPreferencesCacheProvider(scope) }
            module.factory { scope, _ -> createSessionFunctionalitiesProvider(scope) }
            module.factory { scope, _ -> createFeatureToggleProvider(scope) }
            module.factory { scope, _ -> createMutationAliasBundleHolder(scope) }
            module.factory { scope, _ -> createPaymentDetailsProvider(scope) }
            module.factory { scope, _ -> createSigningDataProvider(scope) }
            module.factory { scope, _ -> createMutationsProvider(scope) }
            module.factory { scope, _ -> createIssuedPaymentsProvider(scope) }

            // These four read a FragmentActivity, and sometimes a MutationItem, from the call's
            // parameters, so they can only be resolved with parameters supplied.
            module.factory { scope, params -> createMutationDialogFactory(scope, params) }
            module.factory { scope, params -> createConstellationViewFactory(scope, params) }
            module.factory { scope, params -> createActivityDialogFactory(scope, params) }
            module.factory { scope, params -> createActivityMutationFactory(scope, params) }
            // The view model entries that take parameters read them by position. For example, the
            // details view model expects Contract, MutationItem, MutationDetailsInfo in that
            // order, while the PDF view model expects MutationItem first and Contract second.
            module.viewModel { scope, params -> createMutationDetailsViewModel(scope, params) }
            // This entry ignores parameters; its view model needs only container lookups.
            module.viewModel { scope, _ -> createConstellationPresenterProvider(scope) }
            module.viewModel { scope, params -> createSigningDataViewModel(scope, params) }
            module.viewModel { scope, params -> createSigningDataUseCase(scope, params) }
            module.viewModel { scope, params -> createMutationPdfViewModel(scope, params) }
            module.viewModel { scope, params -> createScheduledOrderViewModel(scope, params) }
            module.viewModel { scope, params -> createScheduledOrderDetailsViewModel(scope, params) }
        }

        // Registers a factory definition for T in the module's root scope
        private inline fun <reified T : Any> org.koin.core.module.Module.factory(
            noinline definition: (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> T
        ): BeanDefinition<T> {
            // Definitions go into the module's root scope definition rather than a named scope.
            val scopeDefinition = rootScope
            // Passes false for the per-definition override and eager-start flags, so this
            // definition only gets those behaviours if the module itself was created with them.
            val options = makeOptions(false)
            // The qualifier is null and the list of secondary types is empty, so the definition
            // answers only a lookup for exactly T. It is not found through a supertype or
            // interface of T, and it is not found under a name.
            val beanDefinition = BeanDefinition(
                scopeDefinition, T::class, null, definition, Kind.Factory, emptyList(), options
            )
            // Without this save the definition object would exist but the container would never
            // find it.
            scopeDefinition.save(beanDefinition)
            return beanDefinition
        }

        // Registers a factory definition for T and marks it as a view model
        private inline fun <reified T : Any> org.koin.core.module.Module.viewModel(
            noinline definition: (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> T
        ): BeanDefinition<T> {
            // A view model is registered as an ordinary factory first, then flagged so the Android
            // view model integration treats it as a view model.
            val beanDefinition = factory(definition)
            beanDefinition.setIsViewModel()
            return beanDefinition
        }

        // Resolves an instance of T from the scope, optionally by qualifier
        private inline fun <reified T : Any> org.koin.core.scope.Scope.get(qualifier: org.koin.core.qualifier.Qualifier? = null): T =
            get<T>(qualifier)

        private fun createMutationDateParser(): DateParser = DateParser()

        private fun createMutationDetailsViewModel(
            scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters
        ): NewMutationDetailsViewModel {
            // The positional reads fail at resolution time if the caller passed fewer parameters
            // or different types in these positions.
            val contract = params.component1<Contract>()
            val mutationItem = params.component2<MutationItem>()
            val mutationDetailsInfo = params.component3<MutationDetailsInfo>()
            // ContractAliasResolver is a factory, so this instance and the one resolved again for
            // the navigator below are two separate objects.
            val aliasResolver = scope.get<ContractAliasResolver>()
            val tikkieEligibility = scope.get<TikkieEligibility>()
            val paymentDetailsLoader = scope.get<PaymentDetailsLoader>()
            val searchMutationListUseCase = scope.get<SearchMutationListUseCase>()
            val dateFormatter = scope.get<DateFormatter>()
            val dateParser = scope.get<DateParser>()
            val listMapper = scope.get<MutationListMapper>()
            val uiTypeMapper = scope.get<MutationUITypeMapper>()
            val analytics = scope.get<Analytics>()
            // The navigator is constructed directly rather than resolved, so it is never shared
            // and always receives this call's contract and mutation item.
            val navigator = MutationNavigator(
                contract,
                mutationItem,
                scope.get<ContractAliasResolver>(),
                scope.get<PaymentServiceApi>()
            )
            val translations = scope.get<Translations>()
            return NewMutationDetailsViewModel(
                contract,
                mutationItem,
                mutationDetailsInfo,
                aliasResolver,
                tikkieEligibility,
                paymentDetailsLoader,
                searchMutationListUseCase,
                dateFormatter,
                dateParser,
                listMapper,
                uiTypeMapper,
                analytics,
                navigator,
                translations
            )
        }

        /**
         * Both dependencies come from the container with no parameters. ToolLauncher and Analytics
         * are not registered in this module, so they must be defined elsewhere in the same
         * container.
         */
        private fun createConstellationPresenterProvider(scope: org.koin.core.scope.Scope): TikkieAppViewModel {
            val signingManager = scope.get<ToolLauncher>()
            val constellationView = scope.get<Analytics>()
            return TikkieAppViewModel(signingManager, constellationView)
        }

        private fun createSigningDataViewModel(
            scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters
        ): MutationRefundSheetViewModel {
            // The refund sheet takes the contract as its only parameter.
            val contract = params.component1<Contract>()
            // A SigningDataLoader fills the getSigningDataUseCase slot.
            val detailsUseCase = scope.get<SigningDataLoader>()
            val analytics = scope.get<Analytics>()
            return MutationRefundSheetViewModel(
                contract = contract,
                getSigningDataUseCase = detailsUseCase,
                tealiumAnalytics = analytics
            )
        }

        /**
         * Builds the delete sheet from the same three inputs as the refund sheet, so a caller must
         * still pass the Contract as the first parameter.
         */
        private fun createSigningDataUseCase(
            scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters
        ): MutationDeleteSheetViewModel {
            val contract = params.component1<Contract>()
            val paymentDetailsUseCase = scope.get<SigningDataLoader>()
            val analytics = scope.get<Analytics>()
            return MutationDeleteSheetViewModel(
                contract = contract,
                getSigningDataUseCase = paymentDetailsUseCase,
                tealiumAnalytics = analytics
            )
        }

        private fun createMutationPdfViewModel(
            scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters
        ): PdfViewModel {
            // The parameter order here is MutationItem then Contract, the reverse of the mutation
            // details view model.
            val mutationItem = params.component1<MutationItem>()
            val contract = params.component2<Contract>()
            // The aliased formatter from the dateformat package is a different registered type
            // from the date2 DateFormatter used by the other view models.
            val dateFormatter = scope.get<PdfDateFormatter>()
            val dateParser = scope.get<DateParser>()
            val analytics = scope.get<Analytics>()
            val temporaryFileStore = scope.get<TemporaryFileStore>()
            // The renderer is given the same mutation item as the view model, so the rendered
            // document always matches the mutation the screen shows.
            val renderer = PdfRenderer(
                mutation = mutationItem,
                fileStorageRepository = temporaryFileStore
            )
            return PdfViewModel(
                mutation = mutationItem,
                contract = contract,
                dateFormatter = dateFormatter,
                dateParser = dateParser,
                tealiumAnalytics = analytics,
                pdfProvider = renderer
            )
        }

        private fun createScheduledOrderViewModel(
            scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters
        ): ScheduledOrderDetailsViewModel {
            // A Payment comes first and a Contract second; a Contract in the first position fails
            // the typed read.
            val payment = params.component1<Payment>()
            val contract = params.component2<Contract>()
            val useCase = scope.get<GetPaymentDetailsDataUseCase>()
            val dateFormatter = scope.get<DateFormatter>()
            val dateParser = scope.get<DateParser>()
            val appLanguageManager = scope.get<LocaleSettings>()
            val issuedPaymentManager = scope.get<PaymentServiceApi>()
            // The router is built per view model from this call's contract and a freshly resolved
            // PaymentServiceApi.
            val router = PaymentRouter(
                contract = contract,
                paymentManager = issuedPaymentManager
            )
            val analytics = scope.get<Analytics>()
            return ScheduledOrderDetailsViewModel(
                payment = payment,
                getPaymentDetailsDataUseCase = useCase,
                dateFormatter = dateFormatter,
                dateParser = dateParser,
                languageManager = appLanguageManager,
                router = router,
                tealiumAnalytics = analytics
            )
        }

        /**
         * Returns the payment request details view model, which the registration list refers to
         * through the scheduled order details entry.
         */
        private fun createScheduledOrderDetailsViewModel(
            scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters
        ): NewMutationDetailsPRViewModel {
            // Expects a Payment followed by MutationDetailsInfo; no Contract is read here.
            val payment = params.component1<Payment>()
            val details = params.component2<MutationDetailsInfo>()
            val paymentDetailsUseCase = scope.get<GetPaymentDetailsDataUseCase>()
            // The logo key use case is bound to this payment at construction, so it is not
            // registered in or resolved from the container.
            val paymentLogoKeyUseCase = GetPaymentLogoKeyUseCase(payment)
            val dateFormatter = scope.get<DateFormatter>()
            val dateParser = scope.get<DateParser>()
            val analytics = scope.get<Analytics>()
            return NewMutationDetailsPRViewModel(
                payment = payment,
                mutationDetailsInfo = details,
                getPaymentDetailsDataUseCase = paymentDetailsUseCase,
                getPaymentLogoKeyUseCase = paymentLogoKeyUseCase,
                dateFormatter = dateFormatter,
                dateParser = dateParser,
                tealiumAnalytics = analytics
            )
        }

        /**
         * Each alias resolver wraps a newly resolved DashboardService; the alias lookup below is
         * built the same way but as a separate type.
         */
        private fun createUserPreferencesToggleHolder(scope: org.koin.core.scope.Scope): ContractAliasResolver {
            val cacheManager =
                scope.get<DashboardService>()
            return ContractAliasResolver(cacheManager)
        }

        private fun createUserPreferencesCacheProvider(scope: org.koin.core.scope.Scope): ContractAliasLookup {
            val cacheManager =
                scope.get<DashboardService>()
            return ContractAliasLookup(cacheManager)
        }

        /**
         * The Translations instance fills the functionalitiesDbManagerImpl slot, and the toggle
         * checker and session service fill the other two.
         */
        private fun createSessionFunctionalitiesProvider(scope: org.koin.core.scope.Scope): WhitelistedBcChecker {
            val featureToggleChecker = scope.get<FeatureToggleChecker>()
            val translations = scope.get<Translations>()
            val sessionManager =
                scope.get<DeviceSessionService>()
            return WhitelistedBcChecker(
                toggleConfig = featureToggleChecker,
                functionalitiesDbManagerImpl = translations,
                sessionManager = sessionManager
            )
        }

        private fun createFeatureToggleProvider(scope: org.koin.core.scope.Scope): ContractFeatureToggle {
            val featureToggleChecker = scope.get<FeatureToggleChecker>()
            return ContractFeatureToggle(toggleConfig = featureToggleChecker)
        }

        /**
         * Translations and ToolLauncher fill the funcBundleManager and constellationPresenter
         * slots of the Tikkie eligibility check.
         */
        private fun createMutationAliasBundleHolder(scope: org.koin.core.scope.Scope): TikkieEligibility {
            val translations = scope.get<Translations>()
            val appLauncherService = scope.get<ToolLauncher>()
            return TikkieEligibility(
                funcBundleManager = translations,
                constellationPresenter = appLauncherService
            )
        }

        private fun createPaymentDetailsProvider(scope: org.koin.core.scope.Scope): PaymentDetailsLoader {
            val paymentServiceManager =
                scope.get<PaymentServiceApi>()
            return PaymentDetailsLoader(paymentServiceManager)
        }

        /**
         * Combines the payment API and the device registry service into one signing data loader
         * used by both signing sheets.
         */
        private fun createSigningDataProvider(scope: org.koin.core.scope.Scope): SigningDataLoader {
            val paymentServiceManager =
                scope.get<PaymentServiceApi>()
            val signingService =
                scope.get<DeviceRegistryService>()
            return SigningDataLoader(
                paymentManager = paymentServiceManager,
                signingManager = signingService
            )
        }

        private fun createMutationsProvider(scope: org.koin.core.scope.Scope): SearchMutationListUseCase {
            val contractAccountService = scope.get<ContractAccountService>()
            return SearchMutationListUseCase(contractAccountService)
        }

        private fun createIssuedPaymentsProvider(scope: org.koin.core.scope.Scope): GetPaymentDetailsDataUseCase {
            // Resolves PaymentRepository only under this named qualifier; an unqualified
            // PaymentRepository definition does not satisfy this lookup.
            val paymentApi = scope.get<PaymentRepository>(org.koin.core.qualifier.named("ScheduledPaymentsManagerImpl"))
            return GetPaymentDetailsDataUseCase(paymentApi)
        }

        private fun createMutationDialogFactory(
            scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters
        ): SigningBasketFlowBuilder {
            // The activity comes from the caller, so each builder is tied to the activity that
            // requested it and the container keeps no reference to it.
            val activity = params.component1<FragmentActivity>()
            return SigningBasketFlowBuilder(activity)
        }

        private fun createConstellationViewFactory(
            scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters
        ): TikkieRouteHandler {
            val activity = params.component1<FragmentActivity>()
            // The second parameter must be the MutationItem; it is passed to the handler together
            // with the resolved launcher and analytics.
            val contractAlias = params.component2<MutationItem>()
            val presenter = scope.get<ToolLauncher>()
            val analytics = scope.get<Analytics>()
            return TikkieRouteHandler(activity, contractAlias, presenter, analytics)
        }

        private fun createActivityDialogFactory(
            scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters
        ): SigningBasketFlowLauncher {
            val activity = params.component1<FragmentActivity>()
            return SigningBasketFlowLauncher(activity)
        }

        private fun createActivityMutationFactory(
            scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters
        ): PdfShareLauncher {
            val activity = params.component1<FragmentActivity>()
            return PdfShareLauncher(activity)
        }
    }
}
