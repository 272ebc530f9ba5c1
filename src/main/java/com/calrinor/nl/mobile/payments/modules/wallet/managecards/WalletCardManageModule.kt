package com.calrinor.nl.mobile.payments.modules.wallet.managecards

import org.koin.core.module.Module
import org.koin.dsl.module
import util.googlepay.GooglePayRepository
import util.tracker.StateTracker

object WalletCardManageModule {

    /**
     * Koin module declaring the view model factory of the card management screen.
     */

    private val MODULE = module {

        // A factory creates a new view model for every injection. No state is shared between
        // screens or recreated fragments.
        factory<WalletCardManageContract> {
            WalletCardManageViewModel(get<GooglePayRepository>(), get<StateTracker>())
        }
    }

    /**
     * Gets the Koin module of this screen.
     *
     * @return Koin module containing all dependencies of this module.
     */
    fun getModule(): Module {
        return MODULE
    }
}
