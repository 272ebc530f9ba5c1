/*
 * Gathers eleven Koin module lists from shared registries into one flat list, built once when the
 * object is first used and kept in the listed order. getModules hands back that same list on every
 * call, so callers share one instance.
 */
package util.sharedmodules

import org.koin.core.module.Module
import util.di.network.NetworkModule
import util.navigation.di.NavigationModule
import util.navigation.di.SigningModule
import util.session6.SessionModule

object SharedModules {

    private val modules: List<Module> = listOf(
        util.di6.AppModules.modules,
        util.di11.ServiceModules.definitions,
        util.di13.AppModules.modules,
        util.di14.AppModules.modules,
        util.di16.AppModules.modules,
        util.modules3.AppModules.definitions,
        util.ahz.ModuleRegistry.modules,
        NetworkModule.modules,
        SessionModule.modules,
        NavigationModule.definitions,
        SigningModule.definitions
    ).flatten()

    fun getModules(): List<Module> = modules
}
