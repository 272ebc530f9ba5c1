/*
 * Registers a Koin factory, so each SelectCardsContract request builds a new SelectCardsViewModel
 * from three injected dependencies.
 */
package com.calrinor.nl.mobile.payments.modules.wallet.selectcards

import org.koin.core.module.Module
import util.device5.DeviceInfo2
import util.googlepay.GooglePayRepository
import util.network.AuthService

object SelectCardsModule {

    val module: Module = org.koin.dsl.module {
        // viewmodels
        factory<SelectCardsContract> { SelectCardsViewModel(get<GooglePayRepository>(), get<AuthService>(), get<DeviceInfo2>()) }
    }
}
