/*
 * Gathers the payment instrument Koin modules into one list so that they can be loaded together.
 */
package util.pimmodules

import util.paymentinstrument.di.PaymentInstrumentModule
import util.unblock.di.UnblockModule
import util.agn.PimModule
import util.ags.SettingsModule
import org.koin.core.module.Module

object PimModuleList {

    val modules: List<Module> = listOf(
        PimModule.module,
        SettingsModule.module,
        PaymentInstrumentModule.module,
        UnblockModule.module,
    )
}
