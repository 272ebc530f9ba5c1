/*
 * Exposes the Koin module whose bindings PhoneModuleDefinition.defineModule registers.
 */
package util.phone.di

object PhoneModule {
    val module: org.koin.core.module.Module = org.koin.dsl.module(false, false, PhoneModuleDefinition::defineModule)
}
