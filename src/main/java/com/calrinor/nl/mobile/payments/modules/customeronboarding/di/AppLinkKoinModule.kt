package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ScopeDSL
import util.applinkentry.AppLinkEntryViewModel
import util.applinkrouter.AppLinkRouter

// Definitions declared inside a Koin scope for the app-link entry flow.
val onboardingAppLinkKoinModule: ScopeDSL.() -> Unit = {
    factory<AppLinkRouter> { IdvRouterFactory.invoke(this, it) }
    viewModel<AppLinkEntryViewModel> { AppLinkRouteFactory.invoke(this, it) }
}
