package util.taskaction

import android.content.Intent

sealed class ScreenEvent{
    data class OnEditInfo(val intent: Intent, val requestCode: Int?): ScreenEvent()
    data class OnSendInfo(val intent: Intent, val requestCode: Int?): ScreenEvent()
    /**
     * resultCode defaults to null, so OnDeleteItem() can be sent without a result.
     */
    data class OnDeleteItem(val resultCode: Int?=null):ScreenEvent()
}
