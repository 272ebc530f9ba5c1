/*
 * Wraps a subject as a disposable observer that forwards every signal into it.
 */
package com.calrinor.nl.mobile.payments.shared.ui.mvi

import io.reactivex.observers.DisposableObserver
import io.reactivex.subjects.Subject

fun <T : Any> Subject<T>.toDisposableObserver(): DisposableObserver<T> = SubjectObserver(this)
