/*
 * Contract for publishing actions and observing the latest one as LiveData.
 */
package util.action

import androidx.lifecycle.LiveData

interface ContentActionBus {
    val actions: LiveData<ContentAction>
    fun postAction(target: ContentAction)
}
