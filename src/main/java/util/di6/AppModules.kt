/*
 * Declares one Koin module that binds the out-of-band flow's services, pollers, validators and
 * view models to their implementations. Singles share one instance in the container, while
 * factories build a new object on each lookup. Several bindings take runtime parameters, which
 * callers must pass with parametersOf.
 */
package util.di6

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.calrinor.nl.mobile.payments.core.data.dao.impl.NetworkDataSource
import com.calrinor.nl.mobile.payments.core.data.dao.impl.TextDao
import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey
import com.calrinor.nl.mobile.payments.modules.outofband.feedback.FeedbackViewModel
import com.calrinor.nl.mobile.payments.modules.outofband.feedback.FeedbackViewModelImpl
import com.calrinor.nl.mobile.payments.modules.outofband.signing.SigningInteractor
import com.calrinor.nl.mobile.payments.modules.outofband.signing.SigningViewModelContract
import com.calrinor.nl.mobile.payments.modules.outofband.signing.SigningInteractorImpl
import com.calrinor.nl.mobile.payments.modules.outofband.signing.SigningViewModel
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentActivity
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import util.analytics.AnalyticsTracker
import util.camera.CameraIntentProvider
import util.imagecrop.CropImageRouter
import util.service2.TranslationService
import util.manager.LogoWorker
import util.datamanagerimpl.SessionEventBusImpl
import util.logo.LogoViewModel
import util.signinganalytics2.SigningAnalyticsTracker
import util.oob.OutOfBandService
import util.oob.impl.OutOfBandServiceImpl
import util.oob2.OutOfBandPoller
import util.oob2.OobFlow
import util.oobimpl.OobFlowImpl
import util.oobimpl.OutOfBandRetryPolicy
import util.oobimpl.RetryingOutOfBandPoller
import util.qrflow.OutOfBandContract
import util.qrflow.OutOfBandViewModel
import util.signanalytics.SignEventTracker
import util.qrparse.QrScanAnalytics
import util.network.TooltipService
import util.toastpresenter.ToastMessageListener
import util.toastpresenter.ToastMessagePresenter
import util.arr.TooltipPreferences

object AppModules {

    /**
     * Dependency injection modules for the out-of-band feature.
     */
    val modules = listOf(
        module {
            single<LogoWorker> { SessionEventBusImpl() }
            // Looks up the connection manager by its string qualifier, so a definition of the same
            // type registered without that name is not used here.
            single<OutOfBandService> { OutOfBandServiceImpl(get(named("AbnHttpConnectionManager"))) }
            // Eleven arguments are resolved by type in constructor order; LogoWorker is named
            // explicitly for the seventh. Singles are built lazily on first request.
            single<OobFlow> { OobFlowImpl(get(), get(), get(), get(), get(), get(), get<LogoWorker>(), get(), get(), get(), get()) }
            // androidContext() resolves only if Koin was started with an Android context.
            single<TooltipService> { TooltipPreferences(androidContext(), get()) }
            single<TranslationService> { TextDao(get(named("AbnHttpConnectionManager"))) }
            // With no explicit type, the definition is registered under NetworkDataSource itself,
            // so a lookup by a supertype won't find it.
            single { NetworkDataSource(get(named("AbnHttpConnectionManager")), get()) }
            single<OutOfBandPoller> { RetryingOutOfBandPoller(get(), get()) }
            single<OobFlow.OobMessageValidator> { OutOfBandRetryPolicy() }
            // The analytics tracker is built inline rather than resolved, so each view model
            // instance gets its own tracker.
            factory<OutOfBandContract> { OutOfBandViewModel(get(), SigningAnalyticsTracker(get()), get()) }
            factory<FeedbackViewModel> { FeedbackViewModelImpl() }
            // The caller passes the owner as a parameter. ViewModelProvider returns the instance
            // already held in that owner's store, so repeated lookups with the same owner share
            // one SigningViewModel.
            factory<SigningViewModelContract> { (owner: ViewModelStoreOwner) ->
                ViewModelProvider(owner, object : ViewModelProvider.Factory {
                    // The factory ignores modelClass and always builds a SigningViewModel, which
                    // makes the cast to T unchecked.
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        SigningViewModel(get(), SignEventTracker(get())) as T
                }).get(SigningViewModel::class.java) as SigningViewModelContract
            }
            // Needs a LogoKey parameter at lookup, and takes its logo manager from the
            // DEFAULT_LOGO_MANAGER qualifier.
            viewModel { (logoKey: LogoKey) -> LogoViewModel(get(named("DEFAULT_LOGO_MANAGER")), logoKey) }
            single<SigningInteractor> { SigningInteractorImpl(get(), get()) }
            // The same activity goes to both the router and its camera intent provider, and each
            // lookup makes a new router.
            factory { (activity: SimpleSupportFragmentActivity) -> CropImageRouter(activity, CameraIntentProvider(activity)) }
            single<ToastMessageListener> { ToastMessagePresenter() }
            factory { QrScanAnalytics(get(), get()) }
            // Its three arguments are resolved by type in constructor order, and each request gets
            // a new tracker.
            factory { AnalyticsTracker(get(), get(), get()) }
        }
    )
}
