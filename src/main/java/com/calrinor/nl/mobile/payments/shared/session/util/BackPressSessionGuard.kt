/*
 * Makes the system back press log out the device session before the activity handles back as
 * usual, but only while the fragment's activity is the task root. The constructor attaches a
 * lifecycle observer unless the fragment is already destroyed. Each resume registers the back
 * callback if the activity is the task root. Destroy removes both the observer and the callback.
 */
package com.calrinor.nl.mobile.payments.shared.session.util

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import org.koin.android.ext.android.get
import util.network.DeviceSessionService

class BackPressSessionGuard(private val fragment: Fragment) {

    private val lifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            if (isTaskRoot()) {
                registerBackCallback()
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            unregisterAll()
        }
    }

    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            resetTimeout()
            disableAndGoBack()
        }

        private fun disableAndGoBack() {
            // The callback disables itself before calling the activity's onBackPressed, so the
            // dispatcher skips it and this press is not caught here again.
            isEnabled = false
            fragment.requireActivity().onBackPressed()
        }
    }

    init {
        val lifecycle = fragment.lifecycle
        if(lifecycle.currentState != Lifecycle.State.DESTROYED) {
            lifecycle.addObserver(lifecycleObserver)
        }
    }

    private fun registerBackCallback() {
        fragment.requireActivity().onBackPressedDispatcher.addCallback(fragment, backPressCallback)
    }

    private fun unregisterAll() {
        fragment.lifecycle.removeObserver(lifecycleObserver)
        backPressCallback.remove()
    }

    private fun isTaskRoot() = fragment.requireActivity().isTaskRoot

    private fun resetTimeout() {
        fragment.get<DeviceSessionService>().logout()
    }
}
