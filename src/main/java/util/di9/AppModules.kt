/*
 * Collects the Koin modules for the app: the shared service module plus one built from
 * moduleDefinitions.
 */
package util.di9

import org.koin.core.module.Module
import org.koin.dsl.module

object AppModules {

    private val modules: List<Module> = listOf(ServiceModule.module, module(moduleDeclaration = moduleDefinitions))

    fun get(): List<Module> {
        return modules
    }
}
