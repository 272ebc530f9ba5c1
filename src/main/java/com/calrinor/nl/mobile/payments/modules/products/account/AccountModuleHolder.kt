/*
 * Registers account dependencies with Koin: a new AccountViewModel for each ProductAccountContract
 * request, and one shared OutputSettingsLoader as the AvailabilityChecker.
 */
package com.calrinor.nl.mobile.payments.modules.products.account

import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement
import org.koin.core.module.Module
import org.koin.dsl.module
import util.network.AvailabilityChecker
import util.arr.OutputSettingsLoader

/**
 * Account Module
 *
 */
object AccountModuleHolder {
    val module: Module = module {
        // Callers must pass the Agreement as a Koin parameter when resolving. The other six
        // constructor arguments are resolved from the graph.
        factory<ProductAccountContract> { (agreement: Agreement) ->
            AccountViewModel(
                agreement,
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
        single<AvailabilityChecker> {
            OutputSettingsLoader(
                get(),
                get()
            )
        }
    }
}
