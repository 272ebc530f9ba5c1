/*
 * Declares the server calls for bank mail: unread counts, listing, reading, marking and deleting
 * messages, plus mailbox availability and the send policy. Every call can throw
 * ServerDataException.
 */
package util.mailservice;

import com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result.BankMailFolderResult;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result.BankMailMailboxResult;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result.BankMailMessageResult;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result.BankMailMessagesResult;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result.BankMailPolicyResult;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailFolderType;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage;
import com.eldevex.framework.error.exception.ServerDataException;

/**
 * The bank mail endpoints of the server.
 */
public interface BankMailService
{
    /**
     * Counts unread messages of one folder, returned as a folder result.
     */
    BankMailFolderResult getUnreadCount(BankMailFolderType folderType) throws ServerDataException;

    BankMailMailboxResult isAvailable() throws ServerDataException;

    BankMailPolicyResult getSendBankmailPolicy() throws ServerDataException;

    /**
     * Reads messages of one folder and message type for userName; pn and ps are passed on as
     * given.
     */
    BankMailMessagesResult getMessages(BankMailFolderType folderType, BankMailMessage.BankMailMessageType type, String userName, int pn, int ps) throws ServerDataException;

    BankMailMessageResult getMessage(String badm) throws ServerDataException;

    /**
     * Marks one message, by its id, as seen.
     */
    void markMessageAsSeen(String messageId) throws ServerDataException;

    void deleteMessages(BankMailFolderType folderType, String[] badm) throws ServerDataException;
}
