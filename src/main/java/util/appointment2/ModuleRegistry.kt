package util.appointment2

import util.convert.ModuleDsl

internal object ModuleRegistry {
    /**
     * Every ModuleDsl listed here is registered, in this order.
     */
    val modules: List<ModuleDsl> = listOf(
        AppointmentModule.module,
        AppointmentModule2.module,
    )
}
