/*
 * Base activity that wires a Koin-resolved MVI view model to the screen. onCreate resolves the
 * view model by the scope id with this activity as a parameter, then sets the layout and builds
 * it. Between onResume and onPause the activity feeds its intentions into the view model and
 * renders each state; onPause clears both subscriptions so they can be made again.
 */
package com.calrinor.nl.mobile.payments.shared.ui.mvi

import android.os.Bundle
import androidx.annotation.CallSuper
import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseActivity
import io.reactivex.Observable
import io.reactivex.internal.operators.observable.ObservableJust
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import io.reactivex.subjects.PublishSubject

abstract class MviActivity<Intention : Any, State : Any> : BaseActivity(),
        MviView<Intention, State> {

    private lateinit var viewModel: MviViewModel<Intention, State>

    private val intentionsSubject: PublishSubject<Intention> = PublishSubject.create()

    private var viewModelDisposable = CompositeDisposable()

    override fun getFragmentTag() = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = get<MviViewModel<Intention, State>>(named(getScopeId())) {
            parametersOf(
                    this@MviActivity
            )
        }
        // A layout id of 0 skips setContentView, leaving buildLayout to set up the content itself.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId())
        }
        buildLayout()
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        viewModelDisposable.add(viewModel.subscribe(intentions()))
        viewModelDisposable.add(viewModel.states().subscribe { render(it) })
    }

    @CallSuper
    override fun onPause() {
        // clear rather than dispose keeps the container usable on the next resume.
        viewModelDisposable.clear()
        super.onPause()
    }

    open fun sendIntention(intention: Intention) {
        // Nobody is subscribed while paused, so intentions sent then are dropped and not buffered.
        intentionsSubject.onNext(intention)
    }

    open fun intentions(): Observable<Intention> {
        // The initial intention is emitted again on each resume; the view model drops it when it
        // equals the pending one.
        return Observable.merge(ObservableJust(getInitialIntention()), intentionsSubject.hide())
    }
}
