/*
 * Gathers each feature's Koin module lists into one flat list, built once when the object is first
 * accessed and returned as is by getModules. Each entry is itself a List<Module>, taken either
 * from a feature's accessor or built inline with listOf, and flatten concatenates them in the
 * order written.
 */
package util.di10

import com.calrinor.nl.mobile.payments.modules.wallet.managecards.WalletCardManageModule
import org.koin.core.module.Module
import util.afo.PersonalizedLoginModule
import util.buildingfund2.BuildingFundModule
import util.dashboard.DashboardModule
import util.di.MoccaModule
import util.di5.SelfServiceModule
import util.directactions2.DirectActionsModule
import util.drc.di.RelevantContentModule
import util.googlepay.di.GooglePayModules
import util.hr.FeatureModule
import util.investmentdi.InvestmentModuleDefinitions
import util.login.di.LoginModules
import util.modules.PaymentModules
import util.mortgage3.MortgageDashboardModule
import util.mortgageoverview2.MortgageOverviewModule
import util.multibanking.di.MultibankingModules
import util.mutations.overview.di.MutationsOverviewModule
import util.pim.di.PimDetailModule
import util.pimmodules.PimModuleList
import util.registry.WelcomeModules
import util.secondarylogin.SecondaryLoginModule
import util.tasklist.TaskListModule
import util.up.DigitalShopModule

/**
 * The Koin modules the application is started with.
 */
object ModuleRegistry {

    /**
     * flatten keeps this order and any duplicates. Several sources share a simple name (AppModules
     * in three packages, ModuleRegistry, PersonalDetailsModule in two), so those are written fully
     * qualified. The single modules are wrapped in listOf so that every element has the same
     * List<Module> type.
     */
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
        WelcomeModules.modules,
        com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingModules.modules,
        PersonalizedLoginModule.getModules(),
        SecondaryLoginModule.modules,
        util.registration.di.RegistrationModule.definitions,
        listOf(util.scope.deviceBindingIdnvScopeModule, util.deviceBindingIdnv.deviceBindingIdnvModule),
        listOf(WalletCardManageModule.getModule(), util.personaldetails.di.PersonalDetailsModule.getKoinModule()),
        listOf(util.personaldetails.di2.PersonalDetailsModule.getModule(), PimDetailModule.pimDetailModule),
        DashboardModule.modules,
        PimModuleList.modules,
        PaymentModules.modules,
        TaskListModule.modules,
        MutationsOverviewModule.modules,
        MultibankingModules.getModules(),
        util.di2.ModuleRegistry.getModules(),
        util.modules2.ModuleRegistry.modules,
        GooglePayModules.modules,
        MortgageDashboardModule.modules,
        MortgageOverviewModule.modules,
        BuildingFundModule.definitions,
        SelfServiceModule.definitions,
        FeatureModule.getDefinitions(),
        DirectActionsModule.definitions,
        util.directsigning3.AppModules.modules,
        DigitalShopModule.modules,
        MoccaModule.modules,
        util.savingsgoal.SavingsGoalModule.factories
    ).flatten()

    /**
     * Returns the same list instance on every call. Because the list is built during the object's
     * initialization, an exception from any accessor above surfaces on the first access to
     * ModuleRegistry.
     */
    fun getModules(): List<Module> = modules
}
