/*
 * Builds the core onboarding Koin module: it first runs CustomerOnboardingModuleConfigurer against
 * the module, then binds each interface to a factory object.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import util.introduction.IntroductionPagesSource
import util.navigation12.NavigationRouter
import util.ql.SelectIdViewModel
import util.navigationtarget.ActivityTargetProvider
import util.thankyouanalytics.ThankYouAnalyticsManager

val onboardingCoreKoinModule = module {
    CustomerOnboardingModuleConfigurer.configure(this)
    factory<ActivityTargetProvider> { PaymentServiceFactory.create(this, it) }
    factory<NavigationRouter> { SessionPresenterFactory.invoke(this, it) }
    factory<ThankYouAnalyticsManager> { AnalyticsTrackerFactory.invoke(this, it) }
    factory<IntroductionPagesSource> { FeatureToggleFactory.invoke(this, it) }
    // Declared with viewModel, not factory, so Koin ties the instance to the owning ViewModelStore
    // instead of making one per lookup.
    viewModel<SelectIdViewModel> { IdSelectionTrackerFactory.invoke(this, it) }
}
