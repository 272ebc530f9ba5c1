/*
 * Builds the full onboarding Koin module: after CustomerOnboardingModuleConfigurer runs against
 * it, it binds the core module's four interfaces and SelectIdViewModel to the full-flow factories.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import util.introduction.IntroductionPagesSource
import util.navigation12.NavigationRouter
import util.questions.EventResolver
import util.questions.QuestionMarker
import util.ql.SelectIdViewModel
import util.navigationtarget.ActivityTargetProvider
import util.thankyouanalytics.ThankYouAnalyticsManager

val onboardingFullKoinModule = module {
    CustomerOnboardingModuleConfigurer.configure(this)
    factory<ActivityTargetProvider> { PaymentServiceWithTokenFactory.invoke(this, it) }
    factory<NavigationRouter> { SessionTrackerFactory.invoke(this, it) }
    factory<ThankYouAnalyticsManager> { AnalyticsLoggerFactory.invoke(this, it) }
    factory<IntroductionPagesSource> { FeatureToggleLoggingFactory.invoke(this, it) }
    // The core module declares no EventResolver or QuestionMarker binding of its own, so these two
    // exist only where this module is loaded.
    factory<EventResolver> { EmptyStateFactory.invoke(this, it) }
    factory<QuestionMarker> { EmptyStateFactoryAlt.invoke(this, it) }
    viewModel<SelectIdViewModel> { IdSelectionTrackerLoggingFactory.invoke(this, it) }
}
