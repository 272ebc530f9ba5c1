/*
 * Exposes one Koin module list, whose definitions MoccaModuleDefinitions fills in.
 */
package util.di

import org.koin.core.module.Module
import org.koin.dsl.module

object MoccaModule {
    val modules: List<Module> = listOf(
        module {
            MoccaModuleDefinitions.registerDefinitions(this)
        },
    )
}
