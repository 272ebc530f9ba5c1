/*
 * Gson-mapped response describing one mailbox and what the user may do in it. The mailbox field
 * carries the name, display name, signature, a subject-selectable flag and its group. The actions
 * list pairs each action name with an indicator. Unannotated fields are matched to JSON keys by
 * their Java names under Gson's default naming.
 */
package com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import com.google.gson.annotations.SerializedName;
import util.bak.annotations.NotNull;

import java.util.List;

public class BankMailMailboxResult extends BaseAbnServerResult {

    /**
     * One action entry: the action name plus the indicator telling whether the user may perform
     * it.
     */
    public static class MailBoxActionDao extends ValidatedObjectKt {

        public static enum MailboxActionDaoName {
            @SerializedName(value = "CREATE_MESSAGE")
            CREATE_MESSAGE,
            @SerializedName(value = "SEND_MESSAGE")
            SEND_MESSAGE,
            @SerializedName(value = "MOVE_MESSAGES")
            MOVE_MESSAGES,
            @SerializedName(value = "REMOVE_MESSAGES")
            REMOVE_MESSAGES,
            @SerializedName(value = "RESTORE_MESSAGES")
            RESTORE_MESSAGES,
            @SerializedName(value = "DELETE_MESSAGES")
            DELETE_MESSAGES
        }

        /**
         * Treat an action as permitted only when its indicator equals ALLOWED; a null indicator,
         * from an absent key or a value matching no constant, is not ALLOWED.
         */
        public static enum MAILBOX_ACTION_DAO_ALLOWED {
            @SerializedName(value = "ALLOWED")
            ALLOWED,

            @SerializedName(value = "")
            UNKNOWN;

        }

        /**
         * Null when the server sends an action name outside MailboxActionDaoName.
         */
        private MailboxActionDaoName name;
        private MAILBOX_ACTION_DAO_ALLOWED userActionIndicator;

        public MailboxActionDaoName getName() {
            return name;
        }

        public void setName(MailboxActionDaoName name) {
            this.name = name;
        }

        public MAILBOX_ACTION_DAO_ALLOWED getUserActionIndicator() {
            return userActionIndicator;
        }

        public void setUserActionIndicator(MAILBOX_ACTION_DAO_ALLOWED userActionIndicator) {
            this.userActionIndicator = userActionIndicator;
        }
    }

    public static class MailboxDao extends ValidatedObjectKt {

        /**
         * Group the mailbox belongs to, given as a name string and a code string.
         */
        public static class MailboxGroupDao extends ValidatedObjectKt {

            private String name;
            private String code;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }
        }

        private String name;

        private String signature;

        private String displayName;

        /**
         * Read from the JSON key isSubjectSelectable and false when absent; only the setter drops
         * the is prefix, which does not change the key.
         */
        private boolean isSubjectSelectable;

        private MailboxGroupDao group;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public boolean isSubjectSelectable() {
            return isSubjectSelectable;
        }

        public void setSubjectSelectable(boolean isSubjectSelectable) {
            this.isSubjectSelectable = isSubjectSelectable;
        }

        public MailboxGroupDao getGroup() {
            return group;
        }

        public void setGroup(MailboxGroupDao group) {
            this.group = group;
        }

    }

    @NotNull
    private MailboxDao mailbox;

    @NotNull
    private List<MailBoxActionDao> actions;

    public MailboxDao getMailbox() {
        return mailbox;
    }

    public void setMailbox(MailboxDao mailbox) {
        this.mailbox = mailbox;
    }

    /**
     * Returns the stored list itself, so a caller changing it changes this result.
     */
    public List<MailBoxActionDao> getActions() {
        return actions;
    }

    public void setActions(List<MailBoxActionDao> actions) {
        this.actions = actions;
    }

}
