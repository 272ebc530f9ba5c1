/*
 * Receives row view events and checked toggles, each by position.
 */
package util.tasklist.callback

import android.view.View

interface TaskListCallback {
    fun onItemView(position: Int, itemView: View?)
    fun onItemToggled(position: Int, checked: Boolean)
}
