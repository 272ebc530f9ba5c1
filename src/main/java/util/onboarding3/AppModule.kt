/*
 * Registers a Koin factory, so each injection gets a new RemoteUrlResolver built from the bound
 * Remote Config and LanguageManager instances.
 */
package util.onboarding3

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.koin.core.module.Module
import org.koin.dsl.module
import util.arr.LanguageManager

object AppModule {
    val module: Module = module {
        factory<RemoteUrlResolver> { RemoteUrlResolver(
            get<FirebaseRemoteConfig>(),
            get<LanguageManager>(),
        ) }
    }
}
