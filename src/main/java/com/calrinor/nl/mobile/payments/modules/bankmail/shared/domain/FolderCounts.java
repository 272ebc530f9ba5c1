/*
 * Carries one folder type's unread and total message counts. Of the three values only the unread
 * count has a setter, so the type and total stay as given to the constructor.
 */
package com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain;

public final class FolderCounts {

    private BankMailFolderType type;
    private int unreadCount;

    public BankMailFolderType getType() {
        return type;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    private int totalCount;

    public FolderCounts(BankMailFolderType type, int unreadCount, int totalCount) {
        this.type = type;
        this.unreadCount = unreadCount;
        this.totalCount = totalCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
