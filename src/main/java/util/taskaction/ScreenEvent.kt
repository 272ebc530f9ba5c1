/*
 * Closed set of screen events: edit and send carry an Intent and optional request code; delete
 * carries an optional result code.
 */
package util.taskaction

import android.content.Intent

sealed class ScreenEvent{
    data class OnEditInfoEvent(val intent: Intent, val requestCode: Int?): ScreenEvent()
    data class OnSendInfoEvent(val intent: Intent, val requestCode: Int?): ScreenEvent()
    data class OnDeleteItemEvent(val resultCode: Int?=null):ScreenEvent()
}
