/*
 * Holds navigation commands for an activity until that activity can run them. Commands given while
 * it is paused, finishing or destroyed are queued, and onResume runs them in order against the
 * activity and then clears the queue. The activity is held through a weak reference, and the
 * lifecycle observer is registered in attachTo and removed on destroy.
 */
package com.calrinor.nl.mobile.payments.shared.ui.mvi

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import java.lang.ref.WeakReference

/**
 * Provides guaranteed navigation while activity is in paused state or it's required.
 */
class NavigationExecutorImpl : LifecycleObserver, ActivityObserver {

    private val commands = mutableListOf<AppCompatActivity.() -> Unit>()

    /**
     * Starts as true, so commands given before the first resume are queued.
     */
    private var paused = true

    /**
     * A weak reference does not keep the activity from being collected; once it is gone, commands
     * are skipped.
     */
    private var activityRef = WeakReference<AppCompatActivity>(null)

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        paused = false

        commands.forEach {
            // A collected activity makes this skip each command, and the queue is still cleared.
            activityRef.get()?.apply(it)
        }
        commands.clear()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        paused = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        activityRef.get()?.lifecycle?.removeObserver(this)
    }

    override fun attachTo(activity: AppCompatActivity) {
        activityRef = WeakReference(activity)
        // drops an earlier registration so the observer is registered only once
        activity.lifecycle.removeObserver(this)
        activity.lifecycle.addObserver(this)
    }

    override fun attachListener(command: AppCompatActivity.() -> Unit) {
        activityRef.get()?.apply {
            // With no attached activity, the outer apply does not run and the command is dropped.
            if (paused || isFinishing || isDestroyed) {
                commands.add(command)
            } else {
                command()
            }
        }
    }

}
