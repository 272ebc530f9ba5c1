package util.googlepay.di

import com.calrinor.nl.mobile.payments.modules.googlepay.shared.router.GooglePayRouter
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.error.viewmodel.binding.GooglePayErrorUIModel
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.tapandpay.TapAndPayClient
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import util.bundledb.FunctionalitiesBundleDbManager
import util.cardlist.GooglePayCardListProvider
import util.defaultwallet.GooglePayDefaultWalletStatusModel
import util.googlepay.carddetails.GooglePayCardDetailsViewModel
import util.googlepay.repository.GooglePayRepositoryImpl
import util.vm.CardModel
import util.googlepayclient.GooglePayClient
import util.googlepayapi.GooglePayApi
import util.googlepaydata.GooglePayRepository
import util.gpayerror.GooglePayErrorViewModel
import util.arr.LanguageManager
import util.mapper.ClientDataToBusinessContactMapper
import util.network.DeviceSessionService
import util.nfc.NfcChecker
import util.wf.GooglePayOverviewViewModel
import util.tokenmapper.PaymentTokenMapper
import util.readiness.GetAvailablePansUseCase
import util.readiness.GetDigitalCardUseCase
import util.readiness.GetGooglePayDefaultWalletStatusUseCase
import util.readiness.GetGooglePayEnabled
import util.readiness.GetGooglePayEnrollmentModelUseCase
import util.readiness.GetGooglePayLinkUseCase
import util.readiness.GetGooglePayPersonalDetailsUseCase
import util.readiness.GetPersonalDataUseCase
import util.readiness.GetTokenInfoUseCase
import util.readiness.GooglePayPersonalDetailsEnabledUseCase
import util.readiness.IsCardEnrolledUseCase
import util.readiness.IsWalletAvailableUseCase
import util.analytics16.AnalyticsTracker
import util.transformers.BusinessContactToPersonalDataMapper
import util.transformers.ContractTransformer
import util.transformers.PreDigitizationModelTransformer
import util.transformers.PreDigitizationResultTransformer

/**
 * Module for Pay services
 */
object GooglePayModules {
    val modules: List<Module> = listOf(
        module {
            // The three dependencies are inferred from the constructor parameter types and must
            // each have a definition in a loaded module.
            factory { GetGooglePayEnabled(get(), get(), get()) }

            factory {
                // The qualifier must match the name under which Retrofit is declared; an
                // unqualified lookup would not resolve to that definition.
                get<Retrofit>(qualifier = named("ABN_RETROFIT")).create(GooglePayApi::class.java)
            }

            // Factory: each injection gets a new repository with its own transformer and mapper
            // instances.
            factory<GooglePayRepository> {
                GooglePayRepositoryImpl(
                    api = get(),
                    restApi = get(),
                    contractTransformer = ContractTransformer(),
                    preDigitizationResultTransformer = PreDigitizationModelTransformer(),
                    preDigitizationResponseTransformer = PreDigitizationResultTransformer(),
                    contactToCustomerDetailConverter = ClientDataToBusinessContactMapper(),
                )
            }
            // Single because it is bound to the application context from androidContext(), which
            // throws if Koin was started without one.
            single { TapAndPay.getClient(androidContext()) }

            factory { GetAvailablePansUseCase(get<GooglePayRepository>()) }
            factory { GetTokenInfoUseCase(get<GooglePayClient>()) }
            factory { IsWalletAvailableUseCase(get<GooglePayClient>()) }
            factory { IsCardEnrolledUseCase() }
            // Koin resolves at get() time, so the wallet status use case can be declared further
            // down the module.
            factory {
                GooglePayCardListProvider(
                    get<GetGooglePayDefaultWalletStatusUseCase>(),
                    get<IsCardEnrolledUseCase>(),
                )
            }
            factory { GetDigitalCardUseCase(get<GooglePayCardListProvider>()) }
            factory { GooglePayPersonalDetailsEnabledUseCase(get<FunctionalitiesBundleDbManager>()) }
            factory { GetGooglePayLinkUseCase(get<FunctionalitiesBundleDbManager>()) }
            factory { GetGooglePayPersonalDetailsUseCase(get<GooglePayRepository>()) }

            factory { GooglePayRouter() }

            factory { GetGooglePayDefaultWalletStatusUseCase(context = androidContext()) }
            // One shared client, so every view model talks to the same wrapper around the
            // singleton TapAndPay client declared above.
            single {
                GooglePayClient(
                    tapAndPayClient = get<TapAndPayClient>(),
                    profilesListManager = get(),
                    crashlytics = FirebaseCrashlytics.getInstance(),
                )
            }

            // Declared as single while the repository is a factory, so this use case keeps the
            // repository created on first resolution for the lifetime of the Koin container.
            single { GetGooglePayEnrollmentModelUseCase(googlePayRepository = get<GooglePayRepository>()) }
            // Scoped to the owner's ViewModelStore, so it survives configuration changes; the
            // client and card list provider come from the definitions above.
            viewModel {
                GooglePayOverviewViewModel(
                    getAvailablePansUseCase = get(),
                    googlePayClient = get(),
                    analytics = get<Analytics>(),
                    googlePayRouter = get(),
                    nfcChecker = get<NfcChecker>(),
                    cardListProvider = get(),
                )
            }

            // Callers must supply the card through parametersOf; resolution fails without it. The
            // mappers, personal data use case and tracker are built here, not looked up, so other
            // modules cannot replace them.
            viewModel { (card: CardModel) ->
                GooglePayCardDetailsViewModel(
                    card = card,
                    getAvailablePansUseCase = get<GetAvailablePansUseCase>(),
                    getWalletCards = get<GetDigitalCardUseCase>(),
                    isWalletAvailableUseCase = get<IsWalletAvailableUseCase>(),
                    googlePayPersonalDetailsEnabledUseCase = get<GooglePayPersonalDetailsEnabledUseCase>(),
                    getGooglePayPersonalDetailsUseCase = get<GetGooglePayPersonalDetailsUseCase>(),
                    sessionManager = get<DeviceSessionService>(),
                    getTokenInfoUseCase = get<GetTokenInfoUseCase>(),
                    googlePayLinkUseCase = get<GetGooglePayLinkUseCase>(),
                    googlePayClient = get<GooglePayClient>(),
                    getGooglePayEnrollmentModelUseCase = get<GetGooglePayEnrollmentModelUseCase>(),
                    languageManager = get<LanguageManager>(),
                    googlePayRouter = get<GooglePayRouter>(),
                    businessContactToPersonalDataMapper = BusinessContactToPersonalDataMapper(),
                    paymentTokenMapper = PaymentTokenMapper(),
                    getPersonalDataUseCase = GetPersonalDataUseCase(),
                    getGooglePayDefaultWalletStatusUseCase = get<GetGooglePayDefaultWalletStatusUseCase>(),
                    analyticsTracker = AnalyticsTracker(get<Analytics>()),
                )
            }

            // Takes no parameters, unlike the card details and error view models.
            viewModel {
                GooglePayDefaultWalletStatusModel(
                    analytics = get<Analytics>(),
                    getGooglePayDefaultWalletStatusUseCase = get<GetGooglePayDefaultWalletStatusUseCase>(),
                )
            }

            // Google Pay Error
            viewModel { (errorType: GooglePayErrorUIModel.ErrorType) ->
                GooglePayErrorViewModel(
                    errorType = errorType,
                    analytics = get<Analytics>(),
                    googlePayLinkUseCase = get<GetGooglePayLinkUseCase>(),
                )
            }
        },
    )
}
