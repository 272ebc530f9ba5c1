package util.di

import util.bfh.ModuleDsl
import util.bfn.module

object MoccaModule {
    val modules: List<ModuleDsl> = listOf(
        module {
            // Every Mocca definition is registered into this single module.
            MoccaModuleDefinitions.registerDefinitions(this)
        },
    )
}
