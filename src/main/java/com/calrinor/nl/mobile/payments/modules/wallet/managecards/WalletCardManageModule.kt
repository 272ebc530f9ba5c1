package com.calrinor.nl.mobile.payments.modules.wallet.managecards

import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.manager.WalletManager
import com.calrinor.nl.mobile.payments.shared.analytics.manager.AnalyticsManager
import org.koin.core.module.Module
import org.koin.dsl.module

object WalletCardManageModule {

    /**
     * Koin module declaring the view model factory of the card management screen.
     */

    private val MODULE = module {

        // A factory creates a new view model for every injection. No state is shared between
        // screens or recreated fragments.
        factory<WalletCardManageContract> {
            WalletCardManageViewModel(get<WalletManager>(), get<AnalyticsManager>())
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
