package com.calrinor.nl.mobile.payments.shared.ui.mvi

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.observable.ObservableJust
import io.reactivex.subjects.PublishSubject
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * Generic MviFragment that organises the fragment's default lifecycle:
 * buildLayout, render and intentions. Also provides a few helper methods for
 * general fragment operations
 *
 * @param Intention describes intentions for this fragment, just a marker interface,
 *                  this can actually be anything, there are better options out there and depending on your structure / needs chose the best one.
 *                  This is just a Rx example
 * @param State represents the states this fragment can represent and enum class is recommended
 */
abstract class MviFragment<Intention : Any, State : Any> :
        androidx.fragment.app.Fragment(),
        MviView<Intention, State> {

    private var rootView: View? = null
    private lateinit var viewModel: MviViewModel<Intention, State>

    /**
     * Theme applied to the inflated layout
     */
    open val themeResId = 0

    private val intentionSubject: PublishSubject<Intention> = PublishSubject.create()
    private val disposables = CompositeDisposable()
    private var viewCache: HashMap<Int, View>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resolved through Koin by the getScopeId() qualifier, with this fragment as a parameter.
        // It must run before onResume, because viewModel is lateinit.
        viewModel = get(named(getScopeId())) { parametersOf(this) }
    }


    /**
     * Inflate the layout defined by getLayoutId
     * optionally wrap it using a contextthemewrapper if an additional stylesheet is required for this fragment (like
     * a specific viewport background color by default)
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated only once per fragment instance. onDestroyView does not reset
        // rootView, so when the view is recreated, the same View is returned with its earlier
        // state.
        if (rootView == null) {
            rootView = inflater
                    .cloneInContext(ContextThemeWrapper(requireActivity(), themeResId))
                    .inflate(getLayoutId(), container, false)
        }
        return rootView
    }

    /**
     * Call the buildLayout method of this view
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buildLayout()
    }

    /**
     * Populate the disposables
     */
    override fun onResume() {
        super.onResume()
        // Subscriptions live only between onResume and onPause.
        disposables.add(viewModel.subscribe(intentions()))
        disposables.add(viewModel.states().subscribe(::render))
    }

    /**
     * Dispose disposables
     */
    override fun onPause() {
        // clear() rather than dispose() keeps the CompositeDisposable usable for the next
        // onResume. Clearing before super stops render calls during pause.
        disposables.clear()
        super.onPause()
    }

    /**
     * Send an intention to the intention subject
     */
    open fun sendIntention(intention: Intention) {
        intentionSubject.onNext(intention)
    }

    /**
     * Merges the initial intention with the intentions sent through [sendIntention]
     */
    open fun intentions(): Observable<Intention> {
        // The initial intention is emitted on every subscription, which means on every onResume.
        // The PublishSubject holds no replay, so intentions sent while paused are dropped.
        return Observable.merge(ObservableJust(getInitialIntention()), intentionSubject.hide())
    }

    /**
     * Clears all chached view referenced when ending this fragment
     */
    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        clearViewCache()
    }

}
