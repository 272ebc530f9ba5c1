package util.di10

import org.koin.android.ext.koin.androidContext
import util.context.ContextHolder
import util.context.ContextSource
import util.featuretoggle.RemoteConfigToggleChecker
import org.koin.core.module.Module
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker

object FeatureToggleModule2 {

    fun Module.configure() {
        single<ContextSource> { ContextHolder(androidContext()) }

        // remoteConfig comes from get(), so a remote config binding must be registered in a loaded
        // module before this resolves.
        single<FeatureToggleChecker> {
            FeatureToggleChecker(
                featureTogglesChecker = RemoteConfigToggleChecker(
                    remoteConfig = get()
                )
            )
        }
    }
}
