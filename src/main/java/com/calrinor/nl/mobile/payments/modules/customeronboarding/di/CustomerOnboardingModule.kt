package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import org.koin.dsl.module
import util.navigation13.DomainErrorNavigator
import util.onboarding3.ErrorMessageProvider
import util.onboarding3.UrlProvider
import util.errortracking.DomainErrorTracker
import util.errortracking.FailureTracker

/**
 * Dependency Injection (DI) module that provides factories for:
 * - [UrlProvider]
 * - [ErrorMessageProvider]
 * - [DomainErrorNavigator]
 * - [FailureTracker]
 * - [DomainErrorTracker]
 */
object CustomerOnboardingModule {
    val module = module {
        // Factory definitions create a new instance on every resolution; nothing here is shared.
        factory {
            UrlProvider(
                translations = get()
            )
        }
        factory {
            ErrorMessageProvider()
        }
        // urlProvider and messageProvider resolve from the factories above; remoteUrlResolver
        // needs a definition in another loaded Koin module.
        factory {
            DomainErrorNavigator(
                remoteUrlResolver = get(),
                urlProvider = get(),
                messageProvider = get()
            )
        }
        factory {
            FailureTracker(
                analytics = get()
            )
        }
        factory {
            DomainErrorTracker(
                analytics = get()
            )
        }
    }
}
