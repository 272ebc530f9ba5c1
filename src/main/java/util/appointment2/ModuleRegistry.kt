package util.appointment2

import org.koin.core.module.Module

internal object ModuleRegistry {
    /**
     * Every Module listed here is registered, in this order.
     */
    val modules: List<Module> = listOf(
        AppointmentModule.module,
        AppointmentModule2.getModule(),
    )
}
