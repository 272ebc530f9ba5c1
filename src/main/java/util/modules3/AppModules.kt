/*
 * Registers the Koin dependency definitions for Tikkie prefill and QR payments as two modules
 * gathered into one list. Each get() resolves against other registered definitions by type, or by
 * name where a qualifier is given. A single is built once, on first lookup, and then shared; a
 * factory builds a new instance on every lookup. The two view-model definitions require a
 * FragmentActivity definition parameter from the caller.
 */
package util.modules3

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.ui.QrPaymentRouter
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.ui.QrPaymentView
import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.ui.QrPaymentViewModel
import com.calrinor.nl.mobile.payments.modules.appsintegration.tikkie.prefill.ui.AmountSuperscriptFormatter
import com.calrinor.nl.mobile.payments.modules.appsintegration.tikkie.prefill.ui.PrefillTikkieContract
import com.calrinor.nl.mobile.payments.modules.appsintegration.tikkie.prefill.ui.PrefillTikkieViewModel
import com.calrinor.nl.mobile.payments.modules.appsintegration.tikkie.prefill.ui.TikkieAppLauncher
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import util.push3.ToolLauncher
import util.converter.StringConverter
import util.converter.ValueConverter
import util.viewmodel3.ViewModelFactory
import util.device5.AppInstallation
import util.qr3.IdealQrRepository
import util.qrnetwork.IdealQrRepositoryImpl
import util.mapping7.ErrorModelMapper
import util.mapping7.IdealResultMapper
import util.mapping7.QrTransactionMapper
import util.qrmapping.QrAmountResolver
import util.qrmapping.QrAnalyticsTracker
import util.qrrepository.QrRepository
import util.qrrepositoryimpl.QrRepositoryImpl
import util.qrpayment.api.QrTikkieApi
import util.qrpayment.remote.RemoteQrTikkieApi
import util.qrpayment2.PaymentOrderMapper
import util.qrpayment2.PaymentPageMapper
import util.qrpayment2.QrErrorUiMapper
import util.tikkie.split.TikkieSplitValidator
import util.ideal.IdealDeepLinkParser

object AppModules {

    /**
     * Every module in this list must be loaded into Koin, because definitions in one module
     * resolve types that are declared in the other.
     */
    val definitions: List<Module> = listOf(
        module {
            factory { TikkieSplitValidator() }

            // The view model is obtained through the activity passed as definition parameter
            factory<PrefillTikkieContract> { (activity: FragmentActivity) ->
                ViewModelFactory(
                    PrefillTikkieViewModel(get(), AmountSuperscriptFormatter(), get(), get())
                ).let {
                    // A new view model and factory are built on every lookup, but
                    // ViewModelProviders returns the instance already stored for this activity if
                    // there is one. The fresh instance is therefore used only on the first request
                    // per activity, and it survives configuration changes.
                    ViewModelProviders.of(activity, it).get(PrefillTikkieViewModel::class.java)
                }
            }

            // One shared ToolLauncher, built with the application context from Koin, so it holds
            // no activity.
            single {
                ToolLauncher(
                    androidContext(),
                    get(),
                    get(),
                    get(named("AbnHttpConnectionManager"))
                )
            }

            factory { TikkieAppLauncher(get(), get(), get()) }
        },
        module {
            // The HTTP connection managers are picked by qualifier string; a name with no matching
            // definition makes this lookup fail when the API is first resolved.
            single<QrTikkieApi> {
                RemoteQrTikkieApi(
                    get(named("AbnHttpConnectionManager")),
                    get(),
                    get(named("GenericHttpConnectionManager")),
                    Uri.Builder()
                )
            }

            // The installation id is read once, when this singleton is first created, and is kept
            // for the repository's lifetime.
            single<IdealQrRepository> {
                IdealQrRepositoryImpl(
                    get(named("AbnHttpConnectionManager")),
                    AppInstallation.getInstallationId(androidApplication())
                )
            }

            // The mappers and parser are created inline, so Koin cannot share or replace them;
            // only the two get() arguments come from the container.
            single<QrRepository> {
                QrRepositoryImpl(
                    get(),
                    QrTransactionMapper(),
                    get(),
                    PaymentOrderMapper(),
                    PaymentPageMapper(),
                    IdealDeepLinkParser()
                )
            }

            // The view model is obtained through the activity passed as definition parameter
            factory<QrPaymentView> { (activity: FragmentActivity) ->
                ViewModelFactory(
                    QrPaymentViewModel(
                        get(),
                        IdealResultMapper(),
                        ErrorModelMapper(androidApplication().resources, get()),
                        QrErrorUiMapper(androidApplication().resources),
                        ValueConverter(),
                        StringConverter(),
                        QrAmountResolver(),
                        get()
                    )
                ).let {
                    // The same rule applies as for the prefill view model: the stored instance for
                    // this activity takes precedence over the one just built.
                    ViewModelProviders.of(activity, it).get(QrPaymentViewModel::class.java)
                }
            }

            single { QrPaymentRouter(get()) }

            // A new tracker is built for each lookup.
            factory { QrAnalyticsTracker(get(), get()) }
        }
    )
}
