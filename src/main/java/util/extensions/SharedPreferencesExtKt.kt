/*
 * Wraps SharedPreferences reads and writes in suspend functions that switch to the IO dispatcher,
 * so callers do not touch preferences on their own thread.
 */
package util.extensions

import android.content.SharedPreferences
import kotlinx.coroutines.withContext
import util.dispatchers.DispatcherProvider

suspend fun SharedPreferences.putStringSetSuspend(key: String, value: Set<String>?) {
    withContext(DispatcherProvider.io) {
        // apply() updates memory at once and writes to disk asynchronously, so the suspension ends
        // before the write finishes.
        edit().putStringSet(key, value).apply()
    }
}

suspend fun SharedPreferences.containsSuspend(key: String): Boolean {
    return withContext(DispatcherProvider.io) {
        contains(key)
    }
}

suspend fun SharedPreferences.getStringSetSuspend(key: String, defaultValues: Set<String>?): Set<String>? {
    return withContext(DispatcherProvider.io) {
        getStringSet(key, defaultValues)
    }
}

suspend fun SharedPreferences.removeSuspend(key: String) {
    withContext(DispatcherProvider.io) {
        edit().remove(key).apply()
    }
}
