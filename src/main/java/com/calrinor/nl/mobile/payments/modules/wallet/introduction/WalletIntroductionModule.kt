/*
 * Koin registration that builds a new WalletIntroductionViewModel for each injection, using the
 * container's StateTracker.
 */
package com.calrinor.nl.mobile.payments.modules.wallet.introduction

import org.koin.dsl.module
import util.tracker.StateTracker

object WalletIntroductionModule {

    val module = module {
        factory<WalletIntroductionContract> {
            WalletIntroductionViewModel(get<StateTracker>())
        }
    }
}
