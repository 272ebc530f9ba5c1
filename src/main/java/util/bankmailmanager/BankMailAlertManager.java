/*
 * Keeps an in-memory list of bank mail alert messages and serves them to alert consumers.
 * isAvailable fills the list: it asks the repository for folder counts and, when the total is
 * above zero, fetches ALERT messages from the inbox and appends them. findFirstUnread and
 * getAlertSubType read that list in insertion order. loadMessage answers from the list or falls
 * back to an asynchronous repository fetch whose result is copied back into matching cached
 * entries. markAsRead hands the repository update to fetchInstructionAsync inherited from
 * ThreadManager, and clearNotifications empties the list.
 */
package util.bankmailmanager;

import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailFolderType;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.FolderCounts;
import com.calrinor.nl.mobile.payments.modules.inappalerts.data.domain.BankMailAlertMessageSubType;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.ArrayList;
import java.util.List;

import util.bankmailalert.BankMailAlertSource;
import util.handler.StandardResultHandler;
import util.listener.LogoChangeListener;
import util.log.Logger;
import util.bankmail.mapper.BankMailMapper;
import util.bankmail.repository.BankMailRepository;
import util.manager.AccountStore;
import util.manager.LogoListener;
import util.threading.ThreadManager;

/**
 * Handles all Bank Mail Alerts.
 */
public class BankMailAlertManager extends ThreadManager implements LogoChangeListener, BankMailAlertSource {
    // region Private members
    private BankMailRepository bankMailService;
    private AccountStore sessionState;
    /**
     * In-memory cache of alert messages; isAvailable appends to it and clearNotifications
     * empties it.
     */
    private final List<BankMailMessage> alertMessages;
    // endregion

    // region Constructors
    public BankMailAlertManager(final BankMailRepository bankMailService, AccountStore accountStore, final LogoListener logoListener) {
        this.bankMailService = bankMailService;
        this.sessionState = accountStore;
        logoListener.addChangeListener(this);
        alertMessages = new ArrayList<>();
    }
    // endregion

    // region getter and setter
    @Override
    public BankMailAlertMessageSubType getAlertSubType() {
        // Returns null when the cache holds no unread message, for example before isAvailable has
        // added anything or after clearNotifications.
        BankMailMessage message = findFirstUnread();
        return message != null ? message.getSubType() : null;
    }
    // endregion

    // region Overridden methods

    // region BankMailAlertSource implementation
    @Override
    public void reset() {
    }
    // endregion

    // region Alert handling

    public BankMailMessage findFirstUnread() {

        // Returning message from a list filtered with is message unread condition.
        for (BankMailMessage alertMessage : alertMessages) {
            // The first unread entry in list order wins, so alerts appended earlier take
            // precedence over those from later fetches.
            if (!alertMessage.isRead()) {
                return alertMessage;
            }
        }

        return null;
    }

    @Override
    public void loadFirstUnread(final StandardResultHandler<BankMailMessage> handler) {

        final BankMailMessage firstUnread = findFirstUnread();
        if (firstUnread != null) {
            // Loads without forcing a refresh, and a cached copy that has an attachment skips the
            // repository call entirely.
            loadMessage(firstUnread.getMessageId(), false, handler);
        } else {
            // An empty result is reported through onResult with null, not through onError, so
            // handlers must treat a null message as nothing unread.
            handler.onResult((BankMailMessage) null);
        }

    }

    public void loadMessage(final String messageId, boolean isForceRefresh, final StandardResultHandler<BankMailMessage> handler) {

        // Wraps the caller's handler so a fetched message first refreshes any cached copies with
        // the same id before being forwarded; errors pass straight through untouched.
        final StandardResultHandler<BankMailMessage> fetchHandler = new StandardResultHandler<BankMailMessage>() {

            @Override
            public void onResult(BankMailMessage mailMessage) {
                updateCachedMessage(mailMessage);
                handler.onResult(mailMessage);
            }

            @Override
            public void onError(final ServerDataException serverException) {
                handler.onError(serverException);
            }
        };

        BankMailMessage cachedMessage = findCachedMessage(messageId);

        // A hit answers synchronously on the caller's thread with the cached object itself. Only
        // entries with an attachment count as hits, so a cached message without one is fetched
        // from the repository each time.
        if (cachedMessage != null) {
            handler.onResult(cachedMessage);
        } else {
            // Fetched messages are not added to the cache here; updateCachedMessage only
            // overwrites entries already present in alertMessages.
            bankMailService.fetchMessagesAsync(BankMailFolderType.INBOX, messageId, isForceRefresh, fetchHandler);
        }
    }

    @Override
    public void isAvailable() throws ServerDataException {
        // A failed folder-count call yields false, so no alerts are fetched and the list stays as
        // it was.
        if (hasUnreadAlerts()) {

            // Appended rather than replaced: entries cached by earlier calls remain in the list
            // alongside the new ones.
            List<BankMailMessage> newUnreadAlerts = fetchAlerts(BankMailFolderType.INBOX);

            // Updates cached list with alerts fetched from server
            alertMessages.addAll(newUnreadAlerts);
        }
    }

    @Override
    public void markAsRead(final BankMailMessage message) {
        // Both callbacks ignore the outcome, so the caller is never told whether the update
        // succeeded, and the cached message object is not changed by this method.
        fetchInstructionAsync(
                () -> markMessageRead(message),
                new StandardResultHandler<Void>() {

                    @Override
                    public void onResult(Void result) {
                        // does nothing
                    }

                    @Override
                    public void onError(ServerDataException se) {
                        // does nothing
                    }
                }
        );
    }

    private Void markMessageRead(BankMailMessage message) throws ServerDataException {
        bankMailService.updateMessage(message);

        return null;
    }
    // endregion
    // endregion

    // region Private methods
    private boolean hasUnreadAlerts() {

        try {
            // The check uses the total count: a total of 3 returns true, while 0 or a null
            // FolderCounts returns false.
            FolderCounts folderCounts = bankMailService.getFolderCounts(true);

            return (folderCounts != null && folderCounts.getTotalCount() > 0);
        } catch (ServerDataException e) {
            Logger.logStackTrace(e);

            return false;
        }

    }

    private List<BankMailMessage> fetchAlerts(final BankMailFolderType folderType) {

        try {

            // Go for new alerts
            return BankMailMapper.toMessages(bankMailService.fetchMessages(folderType, BankMailMessage.BankMailMessageType.ALERT));
        } catch (ServerDataException e) {
            Logger.logStackTrace(e);
            // An empty list on failure keeps isAvailable from adding anything.
            return    new ArrayList<>();
        }
    }

    @Override
    public void clearNotifications() throws ServerDataException {
        // Only the local list is cleared; no repository call is made here.
        alertMessages.clear();
    }

    private void updateCachedMessage(BankMailMessage message) {

        /*
         * Loop through the list and update every cached message with the same id.
         */
        for (BankMailMessage existingMessage : alertMessages) {
            // Every matching entry is updated in place with copyFrom, so all duplicates of one id
            // receive the new data and references already held by callers see it.
            if (existingMessage.getMessageId().equals(message.getMessageId())) {
                existingMessage.copyFrom(message);
            }
        }

    }

    private BankMailMessage findCachedMessage(String messageId) {

        for (BankMailMessage existingMessage : alertMessages) {
            if (existingMessage.getMessageId().equals(messageId)) {
                // Entries without an attachment are skipped, which makes loadMessage fetch them
                // from the repository instead.
                if (existingMessage.hasAttachment()) {
                    return existingMessage;
                }
            }
        }

        return null;
    }
    // endregion

}
