/*
 * Answers the consent screen's three requests as Single ConsentResult values: a device-binding
 * check followed by a session check, an unconditional consent requirement, and a logout. Each
 * method is independent and keeps no state between calls.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive

import io.reactivex.Single
import io.reactivex.functions.Function
import util.session.SessionLogoutHandler
import util.consentflow.DeviceBindingCheckUseCase
import util.consentflow.SessionStateUseCase

class ReceiveConsentInteractor(private val isDeviceBoundUseCase: DeviceBindingCheckUseCase,
                               private val isSessionOpenedUseCase: SessionStateUseCase,
                               private val logoutUseCase: SessionLogoutHandler) {
    fun checkConsentRequired(): Single<ConsentResult> {
        // An unbound device short-circuits to Failure without querying the session; errors from
        // either use case reach the subscriber as errors rather than results.
        return isDeviceBoundUseCase.isDeviceBound.flatMap{ deviceIsBound ->
            when(deviceIsBound) {
                true -> isSessionOpenedUseCase.isSessionOpen().map(SessionOpenMapper)
                false -> Single.just(ConsentResult.Failure)
            }
        }
    }

    fun requireConsent(): Single<ConsentResult> {
        return Single.just(ConsentResult.ConsentRequired)
    }

    fun expireSession(): Single<ConsentResult> {
        // Emits SessionExpired only after the logout completes; a logout error propagates instead.
        return logoutUseCase.logout().toSingleDefault(ConsentResult.SessionExpired)
    }

    private object SessionOpenMapper: Function<Boolean, ConsentResult> {
        /**
         * true → ConsentRequired, false → LoginRequired.
         */
        override fun apply(isSessionOpen: Boolean) = if(isSessionOpen) ConsentResult.ConsentRequired else ConsentResult.LoginRequired
    }
}
