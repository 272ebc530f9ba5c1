package util.lifecycle.hooks

import android.app.Activity
import android.os.Bundle
import util.lifecycle2.FilteredActivityCallbacks
import org.koin.core.qualifier.named
import util.manager.SavedStateHandler

/**
 * Forwards activity creation and state saving to the state restoration manager.
 */
class StateRestorationCallbacks : FilteredActivityCallbacks() {

    /**
     * Looked up from the registry on every access by its qualifier name, not cached.
     */
    private val stateManager: SavedStateHandler
        get() = objectCache().scope().registry().get(
            SavedStateHandler::class,
            named("application_staterestoration_manager"),
            null
        )

    override fun onCreated(activity: Activity, state: Bundle?) {
        // A non-null state means the activity is being recreated. A fresh start with no state
        // calls onCreate instead.
        if (state != null) {
            stateManager.onSaveState(state)
        } else {
            stateManager.onCreate()
        }
        super.onCreated(activity, state)
    }

    override fun onSaveState(activity: Activity, state: Bundle) {
        stateManager.onRestoreState(state)
        super.onSaveState(activity, state)
    }
}
