package com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview

import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.concurrent.Callable
import util.network.DeviceRegistryService
import util.device6.DeviceRegistration

/***
 * Use case which builds the signing request for the given items
 * on the injected scheduler.
 */
internal class GetSigningMethodsUseCase(
    private val signingManager: DeviceRegistryService,
    private val scheduler: Scheduler
) {
    /**
     * Nothing is built until subscription, and then it runs on the injected scheduler. An
     * exception from buildRequest becomes the Single's error.
     */
    fun signItems(signingItemsList: List<SigningKeyValue>): Single<DeviceRegistration> {
        return Single.fromCallable(Callable {
             signingManager.buildRequest(signingItemsList.toTypedArray())
        })
        .subscribeOn(scheduler)
    }
}
