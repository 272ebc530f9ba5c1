/*
 * Passes each onNext, onComplete and onError straight into the wrapped subject; a terminal signal
 * ends that subject for every later subscriber.
 */
package com.calrinor.nl.mobile.payments.shared.ui.mvi

import io.reactivex.observers.DisposableObserver
import io.reactivex.subjects.Subject

internal class SubjectObserver<T : Any>(private val subject: Subject<T>) : DisposableObserver<T>() {

    override fun onNext(next: T) = subject.onNext(next)

    override fun onComplete() = subject.onComplete()

    override fun onError(e: Throwable) = subject.onError(e)

}
