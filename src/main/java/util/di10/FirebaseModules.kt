package util.di10

import util.modulebuilder.module
import util.moduledsl.ModuleDsl

object FirebaseModules {

    private val modules: List<ModuleDsl> = listOf(
        module {
            with(FirebaseDefinitions) { configure() }
        }
    )

    fun getModules(): List<ModuleDsl> = modules
}
