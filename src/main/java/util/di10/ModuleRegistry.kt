package util.di10

import org.koin.core.module.Module
import util.drc.di.RelevantContentModule
import util.investmentdi.InvestmentModuleDefinitions
import util.login.di.LoginModules
import util.registry.WelcomeModules

/**
 * The Koin modules the application is started with.
 */
object ModuleRegistry {

    private val modules: List<Module> = listOf(
        CoreModules.getModules(),
        ApplicationModules.getModules(),
        FeatureModules.getModules(),
        FirebaseModules.getModules(),
        ServiceModules2.getModules(),
        listOf(coreServicesModule, dataModule, uiModule, networkModule, securityModule, featureToggleModule),
        util.di9.AppModules.get(),
        util.di8.AppModules.modules,
        util.ya.AppModules.modules,
        InvestmentModuleDefinitions.getDefinitions(),
        RelevantContentModule.definitions,
        LoginModules.modules,
        WelcomeModules.modules
    ).flatten()

    fun getModules(): List<Module> = modules
}
