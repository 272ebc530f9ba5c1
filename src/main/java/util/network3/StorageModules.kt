package util.network3

import org.koin.core.module.Module

object StorageModules {

    fun getModules(): List<Module> = listOf(NetworkModule.module)
}
