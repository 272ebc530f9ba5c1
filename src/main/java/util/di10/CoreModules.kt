/*
 * Joins the app, storage, remote config and database module lists into one flat list, built once
 * on first access and returned unchanged by getModules.
 */
package util.di10

import util.appmodules.AppModules
import util.module.DatabaseModule
import org.koin.core.module.Module
import util.remoteconfig.RemoteConfigModule
import util.network3.StorageModules

object CoreModules {

    private val modules: List<Module> = listOf(
        AppModules.modules,
        StorageModules.getModules(),
        RemoteConfigModule.modules,
        DatabaseModule.definitions
    ).flatten()

    fun getModules(): List<Module> = modules
}
