package util.di10

import util.androidcontext.androidContext
import util.moduledsl.ModuleDsl
import util.marker.ModuleMarker
import util.security.CsdServiceManager

object ServerInfoModule {

    fun ModuleDsl.configure() {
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
