package util.appmodules

import util.adv.BcSelectorModule
import org.koin.core.module.Module
import util.countryselector2.CountrySelectorModule
import util.di3.DiModules
import util.emaildi.EmailModule
import util.phone.di.PhoneModule

/**
 * Four packages each declare a PersonalDetailsModule, so two are written with full package names
 * instead of imports; the util.personaldetails.di and .di2 ones are loaded by util.di10.ModuleRegistry.
 */
object AppModules {
    val modules: List<Module> = listOf(
        BcSelectorModule.koinModule,
        EmailModule.emailModule,
        CountrySelectorModule.module,
        DiModules.getModule(),
        PhoneModule.module,
        util.personaldetails.PersonalDetailsModule.koinModule,
        util.di4.PersonalDetailsModule.module,
    )
}
