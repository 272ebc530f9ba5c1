/*
 * Drives the consent screen in the MVI pattern. The processor turns each intention into the
 * matching interactor call as an Observable, and the reducer turns each emitted result into the
 * next state. The state starts at LoadedState.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive

import com.calrinor.nl.mobile.payments.shared.ui.mvi.BaseMviViewModel
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

class ReceiveConsentViewModel(private val interactor: ReceiveConsentInteractor):
        BaseMviViewModel<ConsentIntention, ConsentResult, ConsentState>(ConsentState.LoadedState) {

    override fun createProcessor(): Function<ConsentIntention, Observable<out ConsentResult>> {
        // LoadConsent runs the device and session checks; ConfirmConsent always yields
        // ConsentRequired; TimerExpired logs out and yields SessionExpired.
        return Function<ConsentIntention, Observable<out ConsentResult>> { intention ->
            when (intention) {
                is ConsentIntention.LoadConsent -> interactor.checkConsentRequired().toObservable()
                is ConsentIntention.ConfirmConsent -> interactor.requireConsent().toObservable()
                is ConsentIntention.TimerExpired -> interactor.expireSession().toObservable()
            }
        }
    }

    override fun createReducer(): BiFunction<ConsentState, ConsentResult, ConsentState> {
        return ResultToStateReducer
    }

    private object ResultToStateReducer : BiFunction<ConsentState, ConsentResult, ConsentState> {
        /**
         * The previous viewState is ignored: each result picks exactly one state, so for example
         * Failure always produces ErrorState, whatever was shown before.
         */
        override fun apply(viewState: ConsentState, result: ConsentResult): ConsentState = when(result){
            is ConsentResult.LoginRequired -> ConsentState.LoginRequiredState
            is ConsentResult.ConsentRequired -> ConsentState.ConsentRequiredState
            is ConsentResult.Failure -> ConsentState.ErrorState
            is ConsentResult.SessionExpired -> ConsentState.SessionExpiredState
        }
    }
}
