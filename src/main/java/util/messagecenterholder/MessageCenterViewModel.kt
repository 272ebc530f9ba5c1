/*
 * Keeps the inbox and task counts, both starting at 0, as LiveData that the setters replace, and
 * reports tab changes to analytics.
 */
package util.messagecenterholder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import util.messagecenter.MessageCenterAnalytics

/**
 * Shared by the message center tabs: holds the counts their badges show.
 */
class MessageCenterViewModel(private val analyticsTracker: MessageCenterAnalytics) : ViewModel() {

    private val inboxCountInput = MutableLiveData(0)
    val inboxCount: LiveData<Int> = inboxCountInput

    private val taskCountInput = MutableLiveData(0)
    val taskCount: LiveData<Int> = taskCountInput

    fun setInboxCount(count: Int) {
        // Sets value, so it must be called on the main thread.
        inboxCountInput.value = count
    }

    fun setTaskCount(count: Int) {
        taskCountInput.value = count
    }

    /**
     * Position 0 is reported as the messages tab, and any other position as the task list.
     */
    fun onTabSelected(position: Int) {
        if (position == 0) analyticsTracker.trackMessagesTab() else analyticsTracker.trackTaskListTab()
    }

    class Factory(private val analyticsTracker: MessageCenterAnalytics) {
        fun create() = MessageCenterViewModel(analyticsTracker)
    }
}
