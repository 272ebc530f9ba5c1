package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import org.koin.core.definition.Options
import org.koin.core.module.Module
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
                functionalitiesBundleDbManager = get()
            )
        }
        factory {
            ErrorMessageProvider()
        }
        // urlProvider and numberProvider resolve from the factories above; getProspectUrl
        // needs a definition in another loaded Koin module.
        factory {
            DomainErrorNavigator(
                getProspectUrl = get(),
                urlProvider = get(),
                numberProvider = get()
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

    val instance get() = this

    /**
     * Declares this module's factories into [target] too, marked as overriding, so loading both
     * [module] and [target] keeps one definition of each.
     */
    fun registerDefinitions(target: Module) = module.rootScope.definitions.forEach {
        target.rootScope.save(it.copy(options = Options(override = true)), true)
    }
}
