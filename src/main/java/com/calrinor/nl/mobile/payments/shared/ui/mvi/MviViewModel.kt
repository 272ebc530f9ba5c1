package com.calrinor.nl.mobile.payments.shared.ui.mvi

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Interface for the MVI viewmodel. View-model should implement this interface. Should only
 * be used for [MviFragment]
 *
 * [Intention] describes intentions for this fragment, just a marker interface,
 *             this can actually be anything, there are better options out there and depending on your structure / needs chose the best one.
 *             This is just a Rx example
 *
 * [State] represents the states this fragment can represent and enum class is recommended
 */
interface MviViewModel<Intention, State> {

    /**
     * Subscription to a specific intentionSelectedObservable
     *
     * @param intentions Source of intentions (Observable)
     * @return [Disposable] so you can manage subscription / cleanup
     */
    fun subscribe(intentions: Observable<Intention>): Disposable

    /**
     * The states of this viewmodel.
     *
     * @return Observable of state
     */
    fun states(): Observable<State>
}
