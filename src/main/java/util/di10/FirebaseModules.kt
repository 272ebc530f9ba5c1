/*
 * Wraps the Firebase definitions in one Koin module and exposes it as a one-element list.
 */
package util.di10

import org.koin.dsl.module
import org.koin.core.module.Module

object FirebaseModules {

    private val modules: List<Module> = listOf(
        module {
            with(FirebaseDefinitions) { configure() }
        }
    )

    fun getModules(): List<Module> = modules
}
