/*
 * Registers each given filtered callback with the Application, in argument order.
 */
package com.calrinor.nl.mobile.payments

import android.app.Application
import util.lifecycle2.FilteredActivityCallbacks

fun Application.registerWhitelistActivityLifecycleCallbacks(vararg callbacks: FilteredActivityCallbacks) =
    callbacks.forEach {
        registerActivityLifecycleCallbacks(it)
    }
