/*
 * Counts are loaded only when updateUnreadMessages is called, and the result is published as a
 * badge model with their sum and a text label. The factory holds the repositories and takes the
 * Resources in each create call.
 */
package com.calrinor.nl.mobile.payments.modules.dashboard.ui

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailFolderType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.bankmail.repository.BankMailRepository
import util.dashboard4.MessageCenterBadgeModel
import util.tasklist.api.TaskListRepository
import util.tasklistview.TaskListView

/**
 * Counts unread inbox mail plus open sign tasks for the message center badge.
 */
class UnreadMessagesBadgeViewModel(
    private val resources: Resources,
    private val taskListRepository: TaskListRepository,
    taskListView: TaskListView,
    private val bankMailRepository: BankMailRepository
) : ViewModel() {

    /**
     * The LiveData holds no value until the first update completes.
     */
    private val mutableUnreadMessagesState = MutableLiveData<MessageCenterBadgeModel>()
    val unreadMessagesState: LiveData<MessageCenterBadgeModel> = mutableUnreadMessagesState

    fun updateUnreadMessages() {
        viewModelScope.launch {
            // Both repository calls run on the IO dispatcher, and the LiveData is set after the
            // coroutine resumes on the view model scope.
            val (unreadCount, taskCount) = withContext(Dispatchers.IO) {
                // A failing task call or a null total counts as 0 tasks. Only this call is
                // wrapped; the mail count call is not.
                val tasks = runCatching { taskListRepository.getTotalCount()?.totalNumberOfElements }.getOrNull() ?: 0
                bankMailRepository.getUnreadCount(BankMailFolderType.INBOX) to tasks
            }
            // For example, with 2 unread mails and 1 task, the label is the title followed by "2
            // 1", and the badge count is 3.
            val label = listOf(resources.getString(R.string.messages_page_title_feed_acc), unreadCount, taskCount)
                .joinToString(" ")
            mutableUnreadMessagesState.value = MessageCenterBadgeModel(unreadCount + taskCount, label)
        }
    }

    class Factory(
        private val taskListRepository: TaskListRepository,
        private val taskListView: TaskListView,
        private val bankMailRepository: BankMailRepository
    ) {
        fun create(resources: Resources) =
            UnreadMessagesBadgeViewModel(resources, taskListRepository, taskListView, bankMailRepository)
    }
}
