package util.appmodules

import util.adv.BcSelectorModule
import org.koin.core.module.Module
import util.countryselector2.CountrySelectorModule
import util.di3.DiModules
import util.emaildi.EmailModule
import util.phone.di.PhoneModule

/**
 * Four packages each declare a PersonalDetailsModule, so three are written with full package names
 * instead of imports.
 */
object AppModules {
    val modules: List<Module> = listOf(
        BcSelectorModule.koinModule,
        EmailModule.emailModule,
        CountrySelectorModule.module,
        util.personaldetailsdi.PersonalDetailsModule.koinModule,
        DiModules.module,
        PhoneModule.module,
        util.personaldetails.PersonalDetailsModule.module,
        util.personaldetailsdi2.PersonalDetailsModule.module,
        util.di4.PersonalDetailsModule.module,
    )
}
