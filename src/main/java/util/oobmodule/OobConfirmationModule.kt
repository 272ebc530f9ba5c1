/*
 * Registers the Koin dependencies for the out-of-band confirmation screen.
 */
package util.oobmodule

import com.calrinor.nl.mobile.payments.modules.outofband.confirmation.ui.SigningStateSource
import com.calrinor.nl.mobile.payments.modules.outofband.confirmation.ui.SessionSigningStateSource
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import util.oobrouter.OobRouter
import util.oobviewmodel.OobConfirmationViewModel
import util.network.DeviceSessionService

object OobConfirmationModule {

    val modules = listOf(
        module {
            // A single shared SigningStateSource, built from the DeviceSessionService resolved in
            // the same graph.
            single<SigningStateSource> {
                SessionSigningStateSource(get<DeviceSessionService>())
            }
            // A fresh view model per owner, given the shared source and the OobRouter object
            // itself.
            viewModel {
                OobConfirmationViewModel(get<SigningStateSource>(), OobRouter)
            }
        }
    )
}
