package util.lifecycle2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import org.koin.core.KoinComponent

/**
 * Simpler class to hook into the existing Android lifecycle callbacks.
 * Instead of having to implement 7 callbacks, you can use a select couple to only get the calls that you actually need and use within.
 *
 * Only activities that are instances of MigrationBaseActivity (and pass [shouldReceiveCallback]) match; you won't get any callbacks for other activities.
 */
abstract class FilteredActivityCallbacks(private val shouldReceiveCallback: (Activity) -> Boolean = { true }): Application.ActivityLifecycleCallbacks, KoinComponent {

    // Only activities of these classes or their subclasses pass the filter; adding a class here
    // widens the filter for every subclass of this callback.
    @Suppress("PropertyName")
    private val receiverClasses = listOf<Class<out Activity>>(
        MigrationBaseActivity::class.java
    )

    // The platform callbacks are final, so subclasses receive only filtered events, through the
    // open hooks below. On a fresh start the platform passes a null state here.
    final override fun onActivityCreated(activity: Activity, state: Bundle?) {
        if (activity.matchesFilter()) {
            onCreated(activity, state)
        }
    }

    final override fun onActivityStarted(activity: Activity) {
        if (activity.matchesFilter()) {
            onStarted(activity)
        }
    }

    final override fun onActivityResumed(activity: Activity) {
        if (activity.matchesFilter()) {
            onResumed(activity)
        }
    }

    final override fun onActivityPaused(activity: Activity) {
        if (activity.matchesFilter()) {
            onPaused(activity)
        }
    }

    final override fun onActivityStopped(activity: Activity) {
        if (activity.matchesFilter()) {
            onStopped(activity)
        }
    }

    // Here the bundle is never null, unlike the state passed to onActivityCreated.
    final override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {
        if (activity.matchesFilter()) {
            onSaveState(activity, state)
        }
    }

    // Each callback checks the filter again, so if shouldReceiveCallback changes its answer, later
    // events for the same activity can be skipped or delivered even when earlier ones were not.
    final override fun onActivityDestroyed(activity: Activity) {
        if (activity.matchesFilter()) {
            onDestroyed(activity)
        }
    }

    /**
     * Checks if this callback should be triggered for the given Activity.
     */
    private fun Activity.matchesFilter(): Boolean {
        // Accepts activities whose class is one of the receiver classes or a subclass of one.
        return receiverClasses.any { it==javaClass || it.isAssignableFrom(javaClass) } && shouldReceiveCallback(this)
    }



    /**
     * Will be triggered for all matching Activity((es)) that are Created.
     *
     * See [Application.ActivityLifecycleCallbacks.onActivityCreated]
     */
    open fun onCreated(activity: Activity, state: Bundle?) {}

    /**
     * Will be triggered for all matching Activity((es)) that are Started.
     *
     * See [Application.ActivityLifecycleCallbacks.onActivityStarted]
     */
    open fun onStarted(activity: Activity) {}

    /**
     * Will be triggered for all matching Activity((es)) that are Resumed.
     *
     * See [Application.ActivityLifecycleCallbacks.onActivityResumed]
     */
    open fun onResumed(activity: Activity) {}

    /**
     * Will be triggered for all matching Activity((es)) that are Paused.
     *
     * See [Application.ActivityLifecycleCallbacks.onActivityPaused]
     */
    open fun onPaused(activity: Activity) {}

    /**
     * Will be triggered for all matching Activity((es)) that are about to be Stopped
     *
     * See [Application.ActivityLifecycleCallbacks.onActivityStopped]
     */
    open fun onStopped(activity: Activity) {}

    /**
     * Will be triggered for all matching Activity((es)) that are about to save the state.
     *
     * See [Application.ActivityLifecycleCallbacks.onActivitySaveInstanceState]
     */
    open fun onSaveState(activity: Activity, state: Bundle) {}

    /**
     * Will be triggered for all matching Activity((es)) that are about to be Destroyed
     *
     * See [Application.ActivityLifecycleCallbacks.onActivityDestroyed]
     */
    open fun onDestroyed(activity: Activity) {}
}
