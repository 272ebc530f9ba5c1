package util.di10

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import util.marker.ModuleMarker
import util.security.CsdServiceManager

object ServerInfoModule {

    fun Module.configure() {
        // Bound as ModuleMarker, so callers resolve it through that type, not CsdServiceManager.
        single<ModuleMarker> {
            CsdServiceManager(
                context = androidContext(),
                appConfig = get(),
                remoteConfig = get()
            )
        }
    }
}
