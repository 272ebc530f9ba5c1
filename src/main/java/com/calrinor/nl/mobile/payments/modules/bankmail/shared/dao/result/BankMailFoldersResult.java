/*
 * Gson-mapped server response for the mail folder overview. The data nests as mailboxFolderList,
 * then folders, where each entry is a BankMailFolderResult wrapping one BankmailFolderOverviewDao
 * with its folder type and unseen counts.
 */
package com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BankMailFoldersResult extends BaseAbnServerResult {
    private MailboxFolderList mailboxFolderList;

    public MailboxFolderList getMailboxFolderList() {
        return mailboxFolderList;
    }

    public void setMailboxFolderList(MailboxFolderList mailboxFolderList) {
        this.mailboxFolderList = mailboxFolderList;
    }

    public static class BankmailFolderOverviewDao extends ValidatedObjectKt {
        /**
         * A folder name matching none of these constants leaves name null under Gson, so callers
         * must handle a null type.
         */
        public enum BankmailFolderTypeDao {
            @SerializedName(value = "INBOX")
            INBOX,
            @SerializedName(value = "SENT")
            SENT,
            @SerializedName(value = "DRAFT")
            DRAFT
        }

        private BankmailFolderTypeDao name;
        /**
         * Primitive counts stay 0 when the key is absent, so 0 does not tell a missing count from
         * no unseen messages.
         */
        private int unseenMessagesCount;
        private int unseenAlertMessagesCount;

        public BankmailFolderTypeDao getName() {
            return name;
        }

        public void setName(BankmailFolderTypeDao name) {
            this.name = name;
        }

        public int getUnseenMessagesCount() {
            return unseenMessagesCount;
        }

        public void setUnseenMessagesCount(int unseenMessagesCount) {
            this.unseenMessagesCount = unseenMessagesCount;
        }

        public int getUnseenAlertMessagesCount() {
            return unseenAlertMessagesCount;
        }

        public void setUnseenAlertMessagesCount(int unseenAlertMessagesCount) {
            this.unseenAlertMessagesCount = unseenAlertMessagesCount;
        }

    }

    public static class MailboxFolderList extends ValidatedObjectKt {

        /**
         * Each entry is a full result wrapper, so a folder's type is reached as
         * getFolders().get(i).getFolder().getName().
         */
        private List<BankMailFolderResult> folders;

        public List<BankMailFolderResult> getFolders() {
            return folders;
        }

        public void setFolders(List<BankMailFolderResult> folders) {
            this.folders = folders;
        }
    }
}
