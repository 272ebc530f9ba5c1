/*
 * Wires the QR scanning feature into Koin: eligibility checks, routers, parsers for scanned codes,
 * one-time login and signing handlers, and the two scan view models. Every binding is a factory,
 * so each lookup builds a new object, and each constructor argument written as get() is resolved
 * by type from the container. Several bindings are registered under an interface type, so
 * consumers must request that type (QrCodeParser2, QrCodeParser, OobLoginHandler,
 * SigningQrHandler, QrRouter, QrScanContract) rather than the concrete class.
 */
package util.qr2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.calrinor.nl.mobile.payments.modules.qr.data.transformer.DeeplinkTransformer
import com.calrinor.nl.mobile.payments.modules.qr.data.transformer.QrCodeJsonTransformer
import com.calrinor.nl.mobile.payments.modules.qr.data.transformer.QrCodeRouter
import com.calrinor.nl.mobile.payments.modules.qr.data.transformer.QrCodeURLTransformer
import com.calrinor.nl.mobile.payments.modules.welcome.presentation.WelcomeQrCodeUrlTransformer
import util.emergencycash.EmergencyCashEligibility
import util.emergencycash.GeldmaatAppToWebUseCase
import util.qrerror.QrErrorIntentFactory
import util.qrerror.QrRouteFactory
import util.qrflow.QRBottomSheetViewModel
import util.qrflow.QrScanContract
import util.qrflow.QrScanViewModel
import util.qrparse.CompositeQrCodeParser
import util.qrparse.QrCodeParser
import util.qrparse.QrCodeParser2
import util.qrparse.OobLoginSessionHandler
import util.qrparse.QrCodeSessionChecker
import util.qrparse.OobLoginHandler
import util.qrparse.QrRouter
import util.qrparse.SigningQrHandler
import util.qrparse.TransformingQrCodeParser
import util.qrlogin.validate.OobSigningQrValidator
import util.qrlogin.validate.QrOobLoginValidator
import org.koin.androidx.viewmodel.dsl.setIsViewModel

object QrModule {
    /**
     * A single Koin module, wrapped in a list so callers can load it with other module lists.
     */
    val modules = listOf(
        org.koin.dsl.module {
            // Built fresh on every lookup, so it reads toggles and profile data as they are at
            // that moment.
            factory {
                EmergencyCashEligibility(
                    toggleConfig = get(),
                    functionalitiesDbManager = get(),
                    profilesListManager = get(),
                )
            }

            factory {
                QrRouteFactory(
                    languageManager = get(),
                )
            }

            factory {
                QrErrorIntentFactory()
            }

            factory {
                // This is the data-layer QrCodeRouter from the import; the URL and JSON
                // transformers are created inline, while the deeplink transformer and the enabled
                // check come from the container.
                QrCodeRouter(
                    qrCodeURLTransformer = QrCodeURLTransformer(),
                    qrCodeJsonTransformer = QrCodeJsonTransformer(),
                    qrCodeDeeplinkTransformer = get(),
                    isGeldmaatEnabledUseCase = get(),
                )
            }

            factory {
                DeeplinkTransformer(
                    toggleConfig = get(),
                )
            }

            // Bound only as QrCodeParser2, so a lookup for CompositeQrCodeParser itself finds no
            // definition.
            factory<QrCodeParser2> {
                CompositeQrCodeParser(
                    welcomeQrCodeUrlTransformer = WelcomeQrCodeUrlTransformer(),
                    qrCodeTransformer = get(),
                )
            }
            // Bound only as QrCodeParser; the parser it wraps is resolved by type from the
            // container.
            factory<QrCodeParser> {
                TransformingQrCodeParser(
                    qrCodeTransformer = get(),
                )
            }

            // The validator is created inline with each handler, while the profile manager comes
            // from the container.
            factory<OobLoginHandler> {
                OobLoginSessionHandler(
                    qrLoginOobModelValidator = QrOobLoginValidator(),
                    profileManager = get(),
                )
            }

            factory<SigningQrHandler> {
                QrCodeSessionChecker(
                    profileManager = get(),
                    qrSigningOobModelValidator = OobSigningQrValidator(),
                )
            }

            factory<QrRouter> {
                // The constructor arguments resolve through the OobLoginHandler and
                // SigningQrHandler bindings above.
                util.qrparse.QrCodeRouter(
                    oobLoginHandlerUseCase = get(),
                    signingQrHandlerUseCase = get(),
                )
            }

            factory {
                GeldmaatAppToWebUseCase(
                    serverInfoProvider = get(),
                    appToWebManager = get(),
                    languageManager = get(),
                )
            }

            // The view model is kept by the store owner passed as the first definition parameter.
            factory<QrScanContract> {
                // Callers must pass the owner with parametersOf; a lookup without a first
                // parameter fails here.
                val owner = it.component1<ViewModelStoreOwner>()

                // ViewModelProvider returns the QrScanViewModel already held in this owner's
                // store, so create, and the get() calls inside it, run only the first time for
                // each owner.
                ViewModelProvider(
                    owner,
                    object : ViewModelProvider.Factory {
                        // The requested modelClass is not checked; a QrScanViewModel is always
                        // built.
                        override fun <T : ViewModel> create(modelClass: Class<T>): T {
                            return QrScanViewModel(
                                analyticsUseCase = get(),
                                welcomeScreenQrReaderUseCase = get(),
                                generalQrReaderUseCase = get(),
                                qrScannedModelHandler = get(),
                                errorRouter = get(),
                            ) as T
                        }
                    },
                )[QrScanViewModel::class.java]
            }

            // Unlike the scan view model, this one is not kept in a store here, so each lookup
            // yields a new instance.
            factory {
                QRBottomSheetViewModel(
                    analyticsUseCase = get(),
                    route = get(),
                    sessionManager = get(),
                    geldmaatAppToWebUseVase = get(),
                    qrCodeTransformer = get(),
                )
            }.also { it.setIsViewModel() }
        },
    )
}
