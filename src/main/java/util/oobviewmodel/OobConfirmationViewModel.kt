/*
 * Maps screen events to a navigation state. Init stores the QR-signing flag from the arguments.
 * Each Resume asks the signing state source for an outcome using that flag, then publishes the
 * matching route.
 */
package util.oobviewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.outofband.confirmation.ui.SigningStateSource
import util.event.Event
import util.extensions.identity
import util.oobevent.OobConfirmationEvent
import util.oobrouter.OobRouter
import util.oobstate.OobNavigation
import util.oobstate.OobUiEvent

class OobConfirmationViewModel(private val useCase: SigningStateSource, private val router: OobRouter) : ViewModel() {
    
    private var signingQr: Boolean = false

    val state = MutableLiveData<OobNavigation>()

    /**
     * Wrapping the when in a call makes it an expression, so every OobUiEvent subtype must be
     * handled to compile.
     */
    fun onEvent(event: OobUiEvent): Unit {
        (when (event) {
            is OobUiEvent.Init -> readArguments(event.args)
            is OobUiEvent.Resume -> handleConfirmationEvent(useCase.getSigningState(signingQr))
        }).identity()
    }

    private fun readArguments(args: Bundle?): Unit {
        // Null args keep the current flag, and a bundle without signing_qr gives false. A Resume
        // before Init therefore queries with false.
        args?.let {
            signingQr = it.getBoolean("signing_qr")
        }
    }

    private fun handleConfirmationEvent(event: OobConfirmationEvent): Unit {
            val intent = (when(event) {
                OobConfirmationEvent.Start -> { OobNavigation.SigningQrLoggedInInOobFlow(Event(router.getDashboardIntent())) }
                OobConfirmationEvent.Cancel -> { OobNavigation.DefaultSigningOobFlow(Event(router.getSaldoLauncherIntent())) }
            }).identity()
            // Start leads to the dashboard and Cancel to the logged-out launcher; setting value
            // needs the main thread.
            state.value = intent
        }

    companion object {
    }
}
