/*
 * Maps each message center tab to its position and to the plural resources used for its badge and
 * tab accessibility descriptions. ofPosition turns a position back into a tab.
 */
package com.calrinor.nl.mobile.payments.modules.messagecenter.ui.holder.data

import androidx.annotation.PluralsRes
import com.calrinor.nl.mobile.payments.R

internal enum class MessageCenterTab(val position: Int, @PluralsRes val badgeContentDescription: Int, @PluralsRes val tabContentDescription: Int) {
    MESSAGES(0, R.plurals.messages_label_unread_messages_acc_and, R.plurals.messages_label_unread_messages_acc),
    TASK_LIST(1, R.plurals.messages_label_available_tasks_acc_and, R.plurals.messages_label_available_tasks_acc);

    companion object {
        /** Returns [MessageCenterTab] instance matching specified position or null if no match is found. */
        @JvmStatic
        fun ofPosition(position: Int): MessageCenterTab? {
            // This is a linear scan over the entries. For example, ofPosition(1) returns
            // TASK_LIST, while ofPosition(2) or ofPosition(-1) returns null, because only
            // positions 0 and 1 exist.
            for (tab in values()) {
                if (tab.position == position) {
                    return tab
                }
            }
            return null
        }
    }
}
