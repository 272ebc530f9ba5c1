/*
 * Receives the outcomes of bank mail operations: per-folder unread counts, loaded message lists
 * with a flag saying whether the latest were fetched, single message updates, and errors with
 * their server exception.
 */
package util.bankmail3;

import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailFolderType;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.List;

public interface BankMailCallback
{
    void onUnreadCountChanged( BankMailFolderType folderType, int unreadCount );
    void onMessagesLoaded( BankMailFolderType folderType, List<BankMailMessage> messages, boolean fetchedLatest );
    void onMessageUpdated( BankMailMessage message );
    void onError( String message, ServerDataException e );
}
