package com.calrinor.nl.mobile.payments.shared.ui.mvi

import com.calrinor.nl.mobile.payments.shared.ui.mvi.DisposableObserver
import io.reactivex.subjects.Subject

/**
 * Lets a subject be subscribed and disposed like any other observer.
 */
fun <T> Subject<T>.toDisposableObserver(): DisposableObserver<T> = SubjectObserver(this)
