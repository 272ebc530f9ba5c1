/*
 * Runs the MVI loop for a view model: intentions enter a serialized subject, each is mapped by the
 * subclass's processor to an observable of results, and the reducer folds those results into
 * states starting from the initial one. Equal consecutive states are dropped, and states are
 * delivered on the UI scheduler into a BehaviorSubject, so any view that subscribes gets the
 * latest state at once. An intention equal to the first one recorded is ignored while that one is
 * pending. The whole chain is set up in init and disposed in onCleared.
 */
package com.calrinor.nl.mobile.payments.shared.ui.mvi

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.Scheduler
import org.koin.core.KoinComponent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * Base class for ViewModels to create processor from intention to result and result to state chain.
 */
abstract class BaseMviViewModel<Intention : Any, Result : Any, State : Any>(
        initialState: State,
        uiScheduler: Scheduler = AndroidSchedulers.mainThread()
) : ViewModel(), MviViewModel<Intention, State>,
        KoinComponent {

    /**
     * Holds the first intention seen; it is assigned only while still null.
     */
    private var pendingIntention: Intention? = null
    private var intentionPending = false

    /**
     * Serialized, so onNext calls from several threads are passed on one at a time.
     */
    private val intentions: Subject<Intention> = PublishSubject.create<Intention>().toSerialized()

    private val states: Subject<State> = BehaviorSubject.createDefault(initialState).toSerialized()

    private val disposables = CompositeDisposable()

    init {
        disposables.add(
                intentions.flatMap<Result> { intention ->
                    if (intention == pendingIntention && intentionPending) {
                        Observable.empty()
                    } else {
                        if (pendingIntention == null) {
                            intentionPending = true
                            pendingIntention = intention
                        }
                        // flatMap merges the inner observables, so results of overlapping
                        // intentions can interleave before the reducer sees them.
                        createProcessor()
                                .apply(intention)
                    }
                }.scan(initialState, createReducer())
                        .distinctUntilChanged()
                        .observeOn(uiScheduler)
                        .subscribeWith(states.toDisposableObserver())
        )
    }

    override fun subscribe(intentions: Observable<Intention>): Disposable {
        // Completion or an error from the view's stream is forwarded into the shared intentions
        // subject as well.
        return intentions.subscribeWith(this.intentions.toDisposableObserver())
    }

    /**
     * hide keeps subscribers from pushing into the subject.
     */
    override fun states() = states.hide()

    public override fun onCleared() {
        disposables.dispose()
    }

    abstract fun createProcessor(): Function<Intention, Observable<out Result>>

    abstract fun createReducer(): BiFunction<State, Result, State>
}
