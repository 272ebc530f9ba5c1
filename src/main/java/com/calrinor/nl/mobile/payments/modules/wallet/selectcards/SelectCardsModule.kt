package com.calrinor.nl.mobile.payments.modules.wallet.selectcards

import com.calrinor.nl.mobile.payments.core.utils.SystemInformation
import com.calrinor.nl.mobile.payments.shared.session.data.manager.DeviceBindingAuthorizationManager
import org.koin.core.module.Module
import util.googlepay.GooglePayRepository

object SelectCardsModule {

    val module: Module = org.koin.dsl.module {
        // viewmodels
        factory<SelectCardsContract> { SelectCardsViewModel(get<GooglePayRepository>(), get<DeviceBindingAuthorizationManager>(), get<SystemInformation>()) }
    }
}
