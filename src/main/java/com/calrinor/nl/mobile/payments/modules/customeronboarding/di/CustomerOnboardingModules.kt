/*
 * Gathers the Koin modules used by customer onboarding into one list for loading. The list is
 * built once, when the object is first accessed, and calls such as getKoinModule() and getModule()
 * run at that moment. Entries are written fully qualified, which keeps apart same-named objects
 * from different packages, such as the CustomerOnboardingKoinModule here and the one in
 * util.koinmodules. Several features contribute both a joint and a cob variant, and both are
 * included.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

object CustomerOnboardingModules {

    /**
     * The bracketed entries form the base list. Each value joined with plus is then appended, as
     * one element if it is a single module or element by element if it is a collection. Order
     * follows the source. When Koin loads the list, any type defined in more than one module
     * resolves according to that loading order. Moving an entry can therefore change which
     * definition is used.
     */
    val modules = listOf(
        com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingModule.module,
        com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm.ConfirmModule.jointDefinition,
        com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm.ConfirmModule.cobDefinition,
        com.calrinor.nl.mobile.payments.modules.customeronboarding.createpin.CreatePinModule.getKoinModule(),
        com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enteraddress.EnterAddressModule.module,
        com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.placeofbirth.PlaceOfBirthModule.placeOfBirthModule,
        com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.EnterTaxModule.koinModule,
        util.onboarding3.AppModule.module,
        com.calrinor.nl.mobile.payments.modules.customeronboarding.feedback.FeedbackModule.cobModule,
        com.calrinor.nl.mobile.payments.modules.customeronboarding.feedback.FeedbackModule.jointModule,
        util.incomedropdown.IncomeDropdownModule.module,
        com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview.ProductsOverviewModule.getModule(),
        util.koinmodules.CustomerOnboardingKoinModule.jointModule,
        util.koinmodules.CustomerOnboardingKoinModule.cobModule,
        com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.submitidentification.SubmitIdentificationModule.jointDefinition,
        com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.submitidentification.SubmitIdentificationModule.cobDefinition,
        com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingKoinModule.module,
        com.calrinor.nl.mobile.payments.modules.customeronboarding.di.OnboardingModule.module,
        com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.ssn_new.SsnNewModuleDefinitions.jointModule,
        com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.ssn_new.SsnNewModuleDefinitions.cobModule,
        com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.selectgift.SelectGiftModule.module,
        util.loginhelp.di.LoginHelpModule.module,
        // The IDV flow's scope (its definitions are the root's), and the app-link entry's view model in the root scope,
        // where IdvAppLinkEntryFragment takes it from.
        util.scope.openScope(CustomerOnboardingScope.IDV) {},
        org.koin.dsl.module { org.koin.dsl.ScopeDSL(rootScope).onboardingAppLinkKoinModule() },
    ) +
        com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScopeModules.modules +
        com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.PurposeAndNatureModule.jointModule +
        com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.PurposeAndNatureModule.cobModule +
        com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di.JointAccountModule.jointAccountModule +
        util.onboardingmodule.CustomerOnboardingModule.module
}
