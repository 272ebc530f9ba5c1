/*
 * Turns each dispatched route into its effect and posts it to a SingleEvent, which is held
 * privately and exposed read-only as effects. OnBack becomes Quit and OnNext becomes Next, and
 * each effect carries the route's finish intent unchanged.
 */
package com.calrinor.nl.mobile.payments.modules.settings.feature.signingresult.presentation

import android.content.Context
import androidx.lifecycle.LiveData
import util.livedata.SingleEvent

internal class SigningResultRouterImpl(context: Context) : SigningResultRouter {

    private val context: Context = context
    private val _effects = SingleEvent<SigningResultRouter.SigningResultEffect>()

    override val effects: LiveData<SigningResultRouter.SigningResultEffect>
        get() = _effects

    override fun dispatch(route: SigningResultRouter.SigningResultRoute) {
        // The when is used as an expression over a sealed class, so adding a new route fails to
        // compile until it gets a branch here.
        _effects.value = when (route) {
            is SigningResultRouter.SigningResultRoute.OnBack -> SigningResultRouter.SigningResultEffect.Quit(route.finishIntent)
            is SigningResultRouter.SigningResultRoute.OnNext -> SigningResultRouter.SigningResultEffect.Next(route.finishIntent)
        }
    }
}
