/*
 * Registers Koin bindings: one shared Firebase remote config instance, injected into a fetcher.
 */
package util.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.koin.dsl.module

/**
 * Koin module to use the remote config functionality.
 */
object RemoteConfigModule {
    val modules = listOf(module {
        single<FirebaseRemoteConfig> { FirebaseRemoteConfig.getInstance() }

        // Factory scope builds a new fetcher on every request.
        factory<RemoteConfigFetcher> {
            RemoteConfigFetcher(
                remoteConfig = get()
            )
        }
    })
}
