/*
 * Forwards animator callbacks to a delegate only while the owner's lifecycle is RESUMED and drops
 * them otherwise. The owner is held weakly, so callbacks stop once it is collected. onPause fires
 * only if this object was added as an observer of the owner's lifecycle, and it then unregisters
 * itself. The RESUMED check still runs on every callback.
 */
package com.eldevex.icelibs.ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import java.lang.ref.WeakReference

/**
 * Animator listener adapter that handles animation callbacks only when the lifecycle is in RESUMED state.
 */
class LifecycleAnimatorListener(
    lifecycleOwner: LifecycleOwner,
    private val delegate: AnimatorListenerAdapter
) : AnimatorListenerAdapter(), LifecycleObserver {
    private val ownerRef = WeakReference(lifecycleOwner)

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        ownerRef.get()?.lifecycle?.removeObserver(this)
    }

    override fun onAnimationCancel(animation: Animator) {
        runIfResumed {
            delegate.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        runIfResumed {
            delegate.onAnimationEnd(animation)
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        runIfResumed {
            delegate.onAnimationRepeat(animation)
        }
    }

    override fun onAnimationStart(animation: Animator) {
        runIfResumed {
            delegate.onAnimationStart(animation)
        }
    }

    override fun onAnimationPause(animation: Animator) {
        runIfResumed {
            delegate.onAnimationPause(animation)
        }
    }

    override fun onAnimationResume(animation: Animator) {
        runIfResumed {
            delegate.onAnimationResume(animation)
        }
    }

    /**
     * Yields null and skips the block when the owner is gone; a STARTED or CREATED owner also
     * skips it, so the callback is dropped, not queued.
     */
    private fun runIfResumed(block: () -> Unit) = ownerRef.get()?.run {
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            block()
        }
    }
}
