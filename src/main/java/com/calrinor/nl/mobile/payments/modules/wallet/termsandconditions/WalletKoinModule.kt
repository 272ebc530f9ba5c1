/*
 * Builds a Koin module whose factory creates a new TermsAndConditionsViewModel from two injected
 * dependencies on every lookup of TermsAndConditionsActions.
 */
package com.calrinor.nl.mobile.payments.modules.wallet.termsandconditions

import org.koin.core.module.Module
import org.koin.dsl.module

object WalletKoinModule {

    private val module: Module = module {
        factory<TermsAndConditionsActions> { TermsAndConditionsViewModel(get(), get()) }
    }

    fun getModule(): Module {
        return module
    }
}
