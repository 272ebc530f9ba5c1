package util.qr2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.calrinor.nl.mobile.payments.modules.qr.data.transformer.QrCodeDeeplinkTransformer
import com.calrinor.nl.mobile.payments.modules.qr.data.transformer.QrCodeJsonTransformer
import com.calrinor.nl.mobile.payments.modules.qr.data.transformer.QrCodeTransformer
import com.calrinor.nl.mobile.payments.modules.qr.data.transformer.QrCodeURLTransformer
import com.calrinor.nl.mobile.payments.modules.welcome.presentation.WelcomeQrCodeUrlTransformer
import util.emergencycash.GetQrGeldmaatEnabledUseCase
import util.emergencycash.QrGeldmaatAppToWebUrlUseCase
import util.qrerror.QrCodeReaderErrorRouter
import util.qrerror.QrCodeReaderRouter
import util.qrflow.QRCodeReaderViewModel
import util.qrflow.QrBottomSheetViewModel
import util.qrflow.QrScanViewModel
import util.qrparse.CompositeQrCodeParser
import util.qrparse.GeneralQrReaderUseCase
import util.qrparse.OobLoginSessionHandler
import util.qrparse.QrCodeSessionChecker
import util.qrparse.QrOobLoginHandlerUseCase
import util.qrparse.QrScannedModelHandler
import util.qrparse.SigningQrHandlerUseCase
import util.qrparse.TransformingQrCodeParser
import util.qrparse.WelcomeScreenQrReaderUseCase
import util.qrlogin.validate.OobSigningQrValidator
import util.qrlogin.validate.QrOobLoginValidator
import org.koin.androidx.viewmodel.dsl.setIsViewModel

object QrModule {
    val modules = listOf(
        org.koin.dsl.module {
            // Each binding here is a factory, so every request builds a new instance and no state
            // is shared between callers.
            factory {
                GetQrGeldmaatEnabledUseCase(
                    featureToggleConfig = get(),
                    functionalitiesBundleDbManager = get(),
                    profileManager = get(),
                )
            }

            factory {
                QrCodeReaderRouter(
                    localeSettings = get(),
                )
            }

            factory {
                QrCodeReaderErrorRouter()
            }

            factory {
                // The URL and JSON transformers are built directly rather than resolved, while the
                // deeplink transformer comes from the binding below.
                QrCodeTransformer(
                    urlTransformer = QrCodeURLTransformer(),
                    jsonTransformer = QrCodeJsonTransformer(),
                    deeplinkTransformer = get(),
                    geldmaatEnabledUseCase = get(),
                )
            }

            factory {
                QrCodeDeeplinkTransformer(
                    featureToggleConfig = get(),
                )
            }

            // This parser and the one below each receive their own QrCodeTransformer, since that
            // binding is a factory.
            factory<WelcomeScreenQrReaderUseCase> {
                CompositeQrCodeParser(
                    urlTransformer = WelcomeQrCodeUrlTransformer(),
                    qrCodeTransformer = get(),
                )
            }
            factory<GeneralQrReaderUseCase> {
                TransformingQrCodeParser(
                    qrCodeTransformer = get(),
                )
            }

            factory<QrOobLoginHandlerUseCase> {
                OobLoginSessionHandler(
                    validator = QrOobLoginValidator(),
                    profileManager = get(),
                )
            }

            factory<SigningQrHandlerUseCase> {
                QrCodeSessionChecker(
                    sessionProfileStore = get(),
                    validator = OobSigningQrValidator(),
                )
            }

            factory<QrScannedModelHandler> {
                // The constructor arguments resolve through the QrOobLoginHandlerUseCase and
                // SigningQrHandlerUseCase bindings above.
                util.qrparse.QrCodeRouter(
                    oobLoginSessionHandler = get(),
                    qrCodeSessionChecker = get(),
                )
            }

            factory {
                QrGeldmaatAppToWebUrlUseCase(
                    appConfig = get(),
                    appWebBridge = get(),
                    localeSettings = get(),
                )
            }

            // The view model is kept by the store owner passed as the first definition parameter.
            factory<QRCodeReaderViewModel> {
                // The first definition parameter must be a ViewModelStoreOwner; resolving this
                // binding without one fails here.
                val owner = it.component1<ViewModelStoreOwner>()

                // The provider returns the instance already held by the owner's store, so repeated
                // resolution for the same owner yields one view model, not a new one per call.
                ViewModelProvider(
                    owner,
                    object : ViewModelProvider.Factory {
                        // The unchecked cast holds because the provider is only asked for
                        // QrScanViewModel below.
                        override fun <T : ViewModel> create(modelClass: Class<T>): T {
                            // Dependencies are resolved only when the store has no instance yet;
                            // later calls reuse the ones captured at creation.
                            return QrScanViewModel(
                                analyticsUseCase = get(),
                                welcomeCodeParser = get(),
                                qrScannerService = get(),
                                qrScannedModelHandler = get(),
                                router = get(),
                            ) as T
                        }
                    },
                )[QrScanViewModel::class.java]
            }

            factory {
                QrBottomSheetViewModel(
                    analyticsUseCase = get(),
                    qrRouteFactory = get(),
                    deviceSessionService = get(),
                    geldmaatAppToWebUseCase = get(),
                    qrCodeRouter = get(),
                )
            }.also { it.setIsViewModel() }
        },
    )
}
