/*
 * Wraps the service definitions in one Koin module, exposed as a one-element list.
 */
package util.di10

import org.koin.dsl.module
import org.koin.core.module.Module

object ServiceModules2 {

    private val modules: List<Module> = listOf(
        module {
            with(ServiceDefinitions) { configure() }
        }
    )

    fun getModules(): List<Module> = modules
}
