package com.calrinor.nl.mobile.payments.shared.ui.mvi

import androidx.annotation.LayoutRes

/**
 * Interface for the MVI view. The fragment should implement this interface. Should only
 * be used for [MviFragment]
 *
 * [Intention] describes intentions for this fragment, just a marker interface,
 *             this can actually be anything, there are better options out there and depending on your structure / needs chose the best one.
 *             This is just a Rx example
 *
 * [State] represents the states this fragment can represent and enum class is recommended
 */
interface MviView<Intention, State> {

    /**
     * The layout resource to be used for this view
     */
    @LayoutRes
    fun getLayoutId(): Int

    /**
     * The scope resource to be used for this view
     */
    fun getScopeId(): String

    /**
     * Type of initial intention that should be send to the viewmodel after attach.
     *
     * @return The intention
     */
    fun getInitialIntention(): Intention

    /**
     * Builds the layout for this view.
     *
     * Build the layout implemented by this view. Can be using a two-way binding or set
     * the children binding
     */
    fun buildLayout()

    /**
     * An information object fed to the view indicating what to do next
     *
     * @param state The current state of the viewmodel
     */
    fun render(state: State)

}
