/*
 * Immutable pair of a BankMailMessage and a flag telling whether its read status changed; both
 * fields are final, set once by the constructor, with no setters.
 */
package com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result;

import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage;

public class MessageReadStatusChange {

    private final BankMailMessage message;
    private final boolean changedReadStatus;

    public MessageReadStatusChange(BankMailMessage message, boolean changedReadStatus) {
        this.message = message;
        this.changedReadStatus = changedReadStatus;
    }

    public BankMailMessage getMessage() {
        return message;
    }

    public boolean isChangedReadStatus() {
        return changedReadStatus;
    }
}
