/*
 * Wraps AppointmentModuleDefinition.defineModule in one Koin module, built when the object is
 * first accessed, and always returns that same instance.
 */
package util.appointment2

import org.koin.core.module.Module
import org.koin.dsl.module

object AppointmentModule2 {

    private val module: Module = module(
        createdAtStart = false,
        override = false,
        moduleDeclaration = AppointmentModuleDefinition::defineModule
    )

    fun getModule() = module
}
