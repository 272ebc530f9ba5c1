/*
 * Registers, in one Koin module, how the Google Pay feature's services, use cases and view models
 * are built. The Google Pay REST interface comes from a named Retrofit instance and feeds the
 * repository bound as GooglePayService, which in turn feeds the use cases that read pans, personal
 * data and enrollment. The Tap and Pay client and tokenizer cover the device side. Most entries
 * are factories that yield a fresh object on each lookup, while the client, tokenizer and
 * enrollment use case are singles shared by every consumer.
 */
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
import util.text2.Translations
import util.we.WalletCardListBuilder
import util.googlepay.carddetails.GooglePayCardDetailsViewModel
import util.googlepay.repository.GooglePayRepositoryImpl
import util.vm.CardModel
import util.tapandpay.TapAndPayApi
import util.tapandpay.TapAndPayTokenizer
import util.googlepayapi.GooglePayApi
import util.googlepayapi.GooglePayService
import util.gpayerror.GooglePayErrorViewModel
import util.arr.LanguageManager
import util.mapper.ClientDataToBusinessContactMapper
import util.network.DeviceSessionService
import util.nfc.NfcState
import util.wf.GooglePayOverviewViewModel
import util.tokenmapper.PaymentTokenMapper
import util.readiness.GetAvailablePansUseCase
import util.readiness.GetDigitalCardUseCase
import util.readiness.DefaultWalletStatusUseCase
import util.readiness.GetGooglePayEnabled
import util.readiness.EnrollmentModelUseCase
import util.readiness.GooglePayLinkUseCase
import util.readiness.ManualProvisioningModelUseCase
import util.readiness.GetPersonalDataUseCase
import util.readiness.GetTokenInfoUseCase
import util.readiness.PersonalDetailsEnabledUseCase
import util.readiness.IsCardEnrolledUseCase
import util.readiness.ReadinessChecker
import util.analytics16.AnalyticsTracker
import util.transformers.BusinessContactToPersonalDataMapper
import util.transformers.ContractTransformer
import util.transformers.PreDigitizationModelTransformer
import util.transformers.PreDigitizationResultTransformer

/**
 * Module for Pay services
 */
object GooglePayModules {
    /**
     * Types such as NfcState, Translations, Analytics, DeviceSessionService and LanguageManager
     * are looked up here but not declared in this module, so a lookup throws at resolution time
     * unless another loaded module provides them.
     */
    val modules: List<Module> = listOf(
        module {
            factory { GetGooglePayEnabled(get<NfcState>()) }

            // Builds the Retrofit proxy from the Retrofit registered under the ABN_RETROFIT name;
            // as a factory, it calls create again on every lookup.
            factory {
                get<Retrofit>(qualifier = named("ABN_RETROFIT")).create(GooglePayApi::class.java)
            }

            // Bound to the interface so consumers ask for GooglePayService rather than the
            // implementation. The transformers and mapper are built inline, so each new repository
            // gets its own and other modules cannot replace them.
            factory<GooglePayService> {
                GooglePayRepositoryImpl(
                    googlePayApi = get(),
                    businessApi = get(),
                    googlePayContractTransformer = ContractTransformer(),
                    googlePayPreDigitizationModelTransformer = PreDigitizationModelTransformer(),
                    googlePayPreDigitizationResultTransformer = PreDigitizationResultTransformer(),
                    clientDataResponseTransformer = ClientDataToBusinessContactMapper(),
                )
            }
            // Builds one TapAndPayClient for the app from the Android context, so TapAndPayApi and
            // the tokenizer share it.
            single { TapAndPay.getClient(androidContext()) }
            factory { TapAndPayApi(get<TapAndPayClient>()) }

            factory { GetAvailablePansUseCase(get<GooglePayService>()) }
            // Both this use case and ReadinessChecker receive the single TapAndPayTokenizer
            // declared below.
            factory { GetTokenInfoUseCase(get<TapAndPayTokenizer>()) }
            factory { ReadinessChecker(get<TapAndPayTokenizer>()) }
            factory { IsCardEnrolledUseCase() }
            // Needs DefaultWalletStatusUseCase, which is declared further down; this works because
            // Koin resolves a definition only when it is requested.
            factory {
                WalletCardListBuilder(
                    get<DefaultWalletStatusUseCase>(),
                    get<IsCardEnrolledUseCase>(),
                )
            }
            factory { GetDigitalCardUseCase(get<WalletCardListBuilder>()) }
            factory { PersonalDetailsEnabledUseCase(get<Translations>()) }
            factory { GooglePayLinkUseCase(get<Translations>()) }
            factory { GetPersonalDataUseCase(get<GooglePayService>()) }

            factory { GooglePayRouter() }

            // Uses androidContext(), so Koin must have been started with an Android context or
            // this lookup fails.
            factory { DefaultWalletStatusUseCase(context = androidContext()) }
            // The token info use case, the readiness checker and the card details view model all
            // share this one tokenizer. Crashlytics is fetched once, when the tokenizer is first
            // built.
            single {
                TapAndPayTokenizer(
                    client = get<TapAndPayClient>(),
                    profilesListManager = get(),
                    firebaseCrashlytics = FirebaseCrashlytics.getInstance(),
                )
            }

            // As a single, it keeps the GooglePayService it got at its first lookup. Because that
            // service is a factory, it is a separate repository instance from the ones given to
            // the other use cases.
            single { EnrollmentModelUseCase(googlePayService = get<GooglePayService>()) }
            // Scoped to the owning screen's ViewModelStore, so it survives configuration changes.
            // The untyped get() calls take their types from the constructor's parameters.
            viewModel {
                GooglePayOverviewViewModel(
                    useCase = get(),
                    client = get(),
                    analytics = get<Analytics>(),
                    router = get(),
                    nfcChecker = get<NfcState>(),
                    cardListProvider = get(),
                )
            }

            // Callers must supply the card through parametersOf; resolution fails without it. The
            // mappers, manual provisioning use case and tracker are built here, not looked up, so other
            // modules cannot replace them.
            viewModel { (card: CardModel) ->
                GooglePayCardDetailsViewModel(
                    card = card,
                    getAvailablePansUseCase = get<GetAvailablePansUseCase>(),
                    getDigitalCardUseCase = get<GetDigitalCardUseCase>(),
                    isWalletAvailableUseCase = get<ReadinessChecker>(),
                    personalDetailsEnabledUseCase = get<PersonalDetailsEnabledUseCase>(),
                    getPersonalDataUseCase = get<GetPersonalDataUseCase>(),
                    sessionManager = get<DeviceSessionService>(),
                    getTokenInfoUseCase = get<GetTokenInfoUseCase>(),
                    googlePayLinkUseCase = get<GooglePayLinkUseCase>(),
                    client = get<TapAndPayTokenizer>(),
                    enrollmentModelUseCaseGet = get<EnrollmentModelUseCase>(),
                    languageManager = get<LanguageManager>(),
                    router = get<GooglePayRouter>(),
                    personalDetailsTransformer = BusinessContactToPersonalDataMapper(),
                    tokenListTransformer = PaymentTokenMapper(),
                    manualProvisioningModelUseCaseGet = ManualProvisioningModelUseCase(),
                    defaultWalletStatusUseCase = get<DefaultWalletStatusUseCase>(),
                    analyticsDelegate = AnalyticsTracker(get<Analytics>()),
                )
            }

            // Google Pay Error
            viewModel { (errorType: GooglePayErrorUIModel.ErrorType) ->
                GooglePayErrorViewModel(
                    errorType = errorType,
                    analytics = get<Analytics>(),
                    googlePayLinkUseCase = get<GooglePayLinkUseCase>(),
                )
            }
        },
    )
}
