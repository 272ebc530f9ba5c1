package com.calrinor.nl.mobile.payments.modules.settings.feature.signingresult.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent.getKoin

/**
 * Keeps a Koin scope named after [scope] alive for as long as the owning activity's view model store lives.
 */
class SigningResultScopeViewModel(
    private val scope: SigningResultScope,
) : ViewModel() {

    init {
        // Both the scope id and its qualifier are scope.name, so onCleared can find the same scope
        // again by that name alone.
        getKoin().createScope(scope.name, named(scope.name))
    }

    override fun onCleared() {
        super.onCleared()
        getKoin().getScope(scope.name).close()
    }

    companion object Binder {

        fun bindScope(activity: FragmentActivity, scope: SigningResultScope) {
            // The view model is kept in the activity's store, so it survives recreation: init runs
            // and parameters are used only on first creation, and the scope is created once.
            activity.getViewModel<SigningResultScopeViewModel> {
                parametersOf(scope)
            }
        }

    }

}
