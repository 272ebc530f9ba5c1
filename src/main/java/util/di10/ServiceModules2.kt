package util.di10

import util.modulebuilder.module
import util.moduledsl.ModuleDsl

object ServiceModules2 {

    private val modules: List<ModuleDsl> = listOf(
        module {
            // with brings the configure extension into scope for this module.
            with(ServiceDefinitions) { configure() }
        }
    )

    fun getModules(): List<ModuleDsl> = modules
}
