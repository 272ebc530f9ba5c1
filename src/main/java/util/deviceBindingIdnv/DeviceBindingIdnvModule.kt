/*
 * Declares a Koin module of factory and viewModel definitions for the IdnV device binding screens;
 * it has no singles, so every factory resolution builds a new instance. The API interface is
 * created from the Retrofit instance registered under the qualifier ABN_RETROFIT. Two definitions
 * take runtime parameters: the navigator takes a MisnapScanListener, and the loading text manager
 * takes a text count, which the scan and signing view models pass through from their own
 * parameters.
 */
package util.deviceBindingIdnv

import android.nfc.NfcAdapter
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.model.DeviceBindingIdnVDocumentData
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import util.analytics15.AnalyticsTracker
import util.analytics15.BindingAnalyticsTracker
import util.debugmenu.IdnvDebugMenu
import util.devicebinding3.DeviceBindingIdnvRepository
import util.devicebinding3.DeviceBindingIdnvRepositoryImpl
import util.idverification.IdVerificationApi
import util.navigation14.DeviceBindingIdnVNavigator
import util.nfc.NfcAdapterState
import util.nfc.NfcState
import util.ui2.AccountNumberViewModel
import util.ui2.CardNumberViewModel
import util.ui2.CookieViewModel
import util.ui2.DeviceBindingScanViewModel
import util.ui2.DeviceBindingSigningViewModel
import util.ui2.FingerprintAwarenessViewModel
import util.ui2.IdentificationDocumentsViewModel
import util.ui2.IdentityInstructionsViewModel
import util.ui2.PrivacyConsentViewModel
import util.ui2.RegistrationStepViewModel
import util.ui2.SessionLimitsViewModel
import util.usecase3.AccountCardNumberFetcher
import util.usecase3.BoundDevicesChecker
import util.usecase3.DocumentVerifier
import util.usecase3.SelfieVerifier
import util.usecase3.SessionResultFetcher
import util.usecase3.SoftTokenVerifier
import util.loading.LoadingTextManager
import util.loading.LoadingTextManagerImpl

/**
 * The IdnV device binding screens' view models and what they need. The loading texts change every
 * few seconds, the first after a few seconds of waiting.
 */
val deviceBindingIdnvModule = module {
    factory { DeviceBindingIdnVNavigator() }
    factory<AnalyticsTracker> { BindingAnalyticsTracker(get()) }
    // getDefaultAdapter returns null on devices without NFC, and in that case NfcAdapterState
    // receives that null.
    factory<NfcState> { NfcAdapterState(NfcAdapter.getDefaultAdapter(androidContext())) }
    factory<NfcScanner> { NfcScannerImpl() }
    // The listener is a destructured parameter, so callers must supply it through parametersOf or
    // resolution fails.
    factory<DeviceBindingNavigator> { (listener: MisnapScanListener) -> DeviceBindingNavigatorImpl(listener) }
    // The release build shows none of the debug skip buttons.
    factory { IdnvDebugMenu(showSelfieApiErrorSkipButton = false, showInstructionsSkipButton = false) }
    // Resolves Retrofit by name, so a Retrofit registered under exactly this qualifier must exist
    // in a loaded module.
    factory { get<Retrofit>(named("ABN_RETROFIT")).create(IdVerificationApi::class.java) }
    factory<DeviceBindingIdnvRepository> { DeviceBindingIdnvRepositoryImpl(get()) }
    factory { AccountCardNumberFetcher(get()) }
    factory { BoundDevicesChecker(get(), get()) }
    factory { DocumentVerifier(get()) }
    factory { SelfieVerifier(get()) }
    factory { SessionResultFetcher(get()) }
    factory { SoftTokenVerifier(get(), get()) }
    // The text count comes from the caller, while the other two constructor arguments are fixed
    // here.
    factory<LoadingTextManager> { (textCount: Int) -> LoadingTextManagerImpl(3_000, 3_000, textCount) }

    viewModel { AccountNumberViewModel(get(), get()) }
    viewModel { CardNumberViewModel(get(), get(), get(), get(), get(), get(), get()) }
    // The third dependency is looked up by the CookieStoreManager qualifier rather than by type
    // alone.
    viewModel { CookieViewModel(get(), get(), get(named("CookieStoreManager"))) }
    // Parameters are positional, with documentData first and textCount second. textCount is
    // forwarded to the LoadingTextManager factory through parametersOf.
    viewModel { (documentData: DeviceBindingIdnVDocumentData, textCount: Int) ->
        DeviceBindingScanViewModel(get(), get(), get(), get(), get(), get(), documentData, get { parametersOf(textCount) })
    }
    viewModel { (textCount: Int) ->
        DeviceBindingSigningViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get { parametersOf(textCount) })
    }
    viewModel { FingerprintAwarenessViewModel(get(), get(), get()) }
    viewModel { IdentificationDocumentsViewModel(get(), get()) }
    viewModel { IdentityInstructionsViewModel(get(), get(), get(), get()) }
    viewModel { PrivacyConsentViewModel(get(), get(), get(), get()) }
    viewModel { RegistrationStepViewModel(get(), get()) }
    viewModel { SessionLimitsViewModel(get(), get(), get(), get(), get(), get()) }
}
