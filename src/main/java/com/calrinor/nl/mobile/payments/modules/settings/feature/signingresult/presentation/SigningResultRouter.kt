/*
 * Declares the navigation contract for the signing result screen: callers dispatch a route
 * carrying a finish intent, and observers of effects receive the matching effect.
 */
package com.calrinor.nl.mobile.payments.modules.settings.feature.signingresult.presentation

import android.content.Intent
import androidx.lifecycle.LiveData

interface SigningResultRouter {

    val effects: LiveData<SigningResultEffect>

    fun dispatch(route: SigningResultRoute)

    sealed class SigningResultRoute {
        internal data class OnBack(val finishIntent: Intent) : SigningResultRoute()
        internal data class OnNext(val finishIntent: Intent) : SigningResultRoute()
    }

    sealed class SigningResultEffect {
        /**
         * The intent defaults to null, but the shown router passes the route's finish intent into
         * both effects.
         */
        internal data class Quit(val intent: Intent? = null) : SigningResultEffect()
        internal data class Next(val intent: Intent? = null) : SigningResultEffect()
    }
}
