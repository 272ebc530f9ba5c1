/*
 * Describes one mailbox by its name, a key-and-label detail pair and the list of actions allowed
 * on it. All three are filled through setters after construction, and only the name has a getter.
 * The action set holds six message operations plus UNKNOWN.
 */
package com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain;

import java.util.List;

public final class BankMailMailbox {

    private String name;
    private MailboxInfo details;
    private List<BankmailMailboxAction> actions;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDetails(MailboxInfo details) {
        this.details = details;
    }

    public void setActions(List<BankmailMailboxAction> actions) {
        this.actions = actions;
    }

    public enum BankmailMailboxAction {
        CREATE_MESSAGE,
        SEND_MESSAGE,
        MOVE_MESSAGES,
        REMOVE_MESSAGES,
        RESTORE_MESSAGES,
        DELETE_MESSAGES,
        UNKNOWN
    }

    public static final class MailboxInfo {

        private final String key;
        private final String label;

        public MailboxInfo(String key, String label) {
            this.key = key;
            this.label = label;
        }
    }
}
