/*
 * Declares what a bank mail alert source offers: the current alert subtype, the first unread
 * message delivered through a result handler, marking a message read, and a reset.
 */
package util.bankmailalert;

import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage;
import com.calrinor.nl.mobile.payments.modules.inappalerts.data.domain.BankMailAlertMessageSubType;

import util.handler.StandardResultHandler;

public interface BankMailAlertSource {

    BankMailAlertMessageSubType getAlertSubType();

    void loadFirstUnread(final StandardResultHandler<BankMailMessage> handler);

    void markAsRead(final BankMailMessage message);

    void reset();
}
