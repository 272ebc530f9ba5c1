package util.dashboard2;

import android.content.res.Resources;

import com.calrinor.nl.mobile.payments.R;

/**
 * Texts of the message center badge's content description: the title, then the unread mail and
 * the open task counts, with the same resources as the message center tabs.
 */
public class StringProvider {

    private final Resources resources;

    public StringProvider(Resources resources) {
        this.resources = resources;
    }

    public String getTitle() {
        return resources.getString(R.string.messages_page_title_feed_acc);
    }

    public String formatCount(int unreadCount) {
        return resources.getQuantityString(R.plurals.messages_label_unread_messages_acc_and, unreadCount, unreadCount);
    }

    public String formatTotal(int taskCount) {
        return resources.getQuantityString(R.plurals.messages_label_available_tasks_acc, taskCount, taskCount);
    }
}
