package util.di8

import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmMessageSource
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmMessageStore
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.LiveSdmViewModel
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmScreenViewModel
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmUiViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import util.config2.AppConfig
import util.device5.AppVersionProvider
import util.device5.DeviceInfo2
import util.disturbance.DisturbanceMessageStore
import util.disturbance.DisturbanceMessagesApi
import util.disturbance.DisturbanceMessagesRepository
import util.screenanalytics.AnalyticsScreenTracker
import util.screenanalytics.ScreenAnalyticsTracker
import util.sdmcache.SdmCacheUpdater
import util.sdmcache.SdmMessageSelector
import util.arg.DisturbanceMessageMapper

internal object AppModules {
    val modules: List<Module> = listOf(
        module {

            // Singleton, so every consumer of SdmMessageStore shares one instance and sees the
            // same messages.
            single<SdmMessageStore> { DisturbanceMessageStore() }
            single<ScreenAnalyticsTracker> { AnalyticsScreenTracker(get()) }

            // Requires a Retrofit registered under the "ABN_RETROFIT" qualifier. As a factory,
            // each resolution creates a new service proxy.
            factory<DisturbanceMessagesApi> { get<Retrofit>(named("ABN_RETROFIT"))
                .create(DisturbanceMessagesApi::class.java) }

            // Singleton, so the app name, version and platform are read from AppConfig
            // once, at first resolution, and kept for the app's lifetime.
            single<SdmMessageSource> {
                val appConfig = get<AppConfig>()
                val api = get<DisturbanceMessagesApi>()
                DisturbanceMessagesRepository(
                    api,
                    DisturbanceMessageMapper(),
                    appConfig.appName,
                    appConfig.config.version,
                    "Android"
                )
            }

            // The version name and OS version are read again each time a selector is created.
            factory {
                SdmMessageSelector(get(), get<AppVersionProvider>().getVersionName(),
                    get<DeviceInfo2>().osVersion)
            }

            factory { SdmCacheUpdater(get(), get()) }

            factory { SdmScreenViewModel.SdmScreenViewModelFactory(get(), get()) }

            // The screen code is passed in as a definition parameter
            viewModel { (code: SdmScreenCode) ->
                SdmScreenViewModel(get(), get(), code)
            }

            // Like the screen view model, this needs the SdmScreenCode parameter at resolution;
            // without it, resolution fails.
            viewModel { (code: SdmScreenCode) -> LiveSdmViewModel(
                get(),
                get(),
                get(),
                code
            )
            }

            viewModel { SdmUiViewModel(get(), get()) }
        }
    )
}
