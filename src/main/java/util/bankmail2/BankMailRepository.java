package util.bankmail2;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result.BankMailMailboxResult;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result.BankMailMessageResult;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result.BankMailMessagesResult;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result.BankMailPolicyResult;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result.MessageReadStatusChange;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailFolderType;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMailbox;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.FolderCounts;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.FolderIndex;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.DeviceInfo;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import util.bankmail.mapper.BankMailMapper;
import util.bankmail3.BankMailCallback;
import util.handler.StandardResultHandler;
import util.provider.ContractProvider;
import kotlin.jvm.functions.Function0;
import util.log.Logger;
import util.manager.LogoWorker;
import util.mailservice.BankMailService;
import util.network.DeviceSessionService;
import util.threading.ObserverHolder;
import util.reload.Resource;
import util.reload.Result;
import util.task2.ExceptionlessTask;

/**
 * Caches inbox counts, per-folder message lists, the mailbox and the policy summary. Changes are
 * reported to registered BankMailCallback observers.
 */
public class BankMailRepository extends ObserverHolder<BankMailCallback>
        implements ContractProvider, util.bankmail.repository.BankMailRepository {

    private final HashMap<BankMailFolderType, FolderCounts> folderCounts = new HashMap<>();
    private final HashMap<BankMailFolderType, List<BankMailMessage>> messagesByFolder = new HashMap<>();

    private final DeviceSessionService sessionProvider;
    private final BankMailService mailboxService;

    private BankMailMailbox mailbox;
    private FolderIndex folderSummary;

    private MutableLiveData<Resource<BankMailMessage>> messageLiveData;

    public BankMailRepository(DeviceSessionService deviceSessionService, BankMailService mailboxService,
            LogoWorker logoWorker) {
        this.sessionProvider = deviceSessionService;
        this.mailboxService = mailboxService;
        // Registers this repository with the LogoWorker. onLogout below clears every cache.
        logoWorker.addObserver(this);
    }

    @Override
    public FolderCounts getFolderCounts(boolean forceReload) throws ServerDataException {
        FolderCounts result;

        // Fetches only when no inbox counts are cached yet, or when forced. If the mapped result
        // is null, the previously cached counts stay in place. With nothing cached at all, the
        // method throws SERVER below.
        if (!clearNotifications() || forceReload) {
            HashMap<BankMailFolderType, FolderCounts> hashMap = this.folderCounts;
            FolderCounts foldersCounts = BankMailMapper.toFolderCounts(this.mailboxService.getUnreadCount(BankMailFolderType.INBOX));
            if (foldersCounts != null) {
                hashMap.put(BankMailFolderType.INBOX, foldersCounts);
            }
        }
        FolderCounts inboxCounts = this.folderCounts.get(BankMailFolderType.INBOX);
        if (inboxCounts != null) {
            result = inboxCounts;
        } else {
            throw new ServerDataException(IceException.IceExceptionType.SERVER);
        }
        return result;
    }

    /**
     * Reports whether inbox counts are already cached. It clears nothing.
     */
    private boolean clearNotifications() {
        return this.folderCounts.get(BankMailFolderType.INBOX) != null;
    }

    /**
     * Synchronized so that concurrent callers fetch each part at most once. Each part is fetched
     * only while it is still null. If the policy fetch throws, the mailbox is not fetched, and a
     * later call retries only what is still missing.
     */
    private final synchronized void initializeIfNeeded() throws ServerDataException {
        if (this.folderSummary == null) {
            this.folderSummary = fetchFolderSummary();
        }
        if (this.mailbox == null) {
            this.mailbox = fetchMailbox();
        }
    }

    /**
     * Throws SERVER when no policy comes back and CLIENT when there is no device session.
     */
    private final FolderIndex fetchFolderSummary() throws ServerDataException {
        BankMailPolicyResult fetchPolicy = this.mailboxService.getSendBankmailPolicy();
        if (fetchPolicy != null) {
            DeviceInfo session = this.sessionProvider.getSession();
            if (session != null) {
                return BankMailMapper.toSendPolicy(fetchPolicy, session);
            }
            throw new ServerDataException(IceException.IceExceptionType.CLIENT);
        }
        throw new ServerDataException(IceException.IceExceptionType.SERVER);
    }

    private final BankMailMailbox fetchMailbox() throws ServerDataException {
        BankMailMailboxResult fetchMailbox = this.mailboxService.isAvailable();
        if (fetchMailbox != null) {
            return BankMailMapper.toMailbox(fetchMailbox);
        }
        throw new ServerDataException(IceException.IceExceptionType.SERVER);
    }

    @Override
    public LiveData<Result<List<BankMailMessage>>> observeMessages(
        BankMailFolderType folderType, boolean forceReload) {

        final MutableLiveData liveData = new MutableLiveData<>();
        final StandardResultHandler messagesHandler = new StandardResultHandler<Void>() {

            @Override
            public void onResult(Void result) {
                List list;
                // Posts an empty list rather than null when the folder has no cached entry.
                List cached = (List) messagesByFolder.get(folderType);
                if (cached != null) {
                    list = cached;
                } else {
                    list = new ArrayList();
                }
                liveData.postValue(new Result.Success(list));
            }

            @Override
            public void onError(ServerDataException exception) {
                liveData.postValue(new Result.Failure(exception));
            }
        };
        final StandardResultHandler afterInitializeHandler = new StandardResultHandler<Void>() {

            @Override
            public void onResult(Void result) {
                // Messages are loaded only after initialization succeeds, because loadMessages
                // reads the mailbox id from the mailbox set there. A failure at either stage posts
                // a Failure, and nothing further runs.
                fetchInstructionAsync(() -> loadMessages(folderType, forceReload), messagesHandler);
            }

            @Override
            public void onError(ServerDataException exception) {
                liveData.postValue(new Result.Failure(exception));
            }
        };
        fetchInstructionAsync(() -> initialize2(), new StandardResultHandler<Void>() {

            @Override
            public void onResult(Void result) {
                afterInitializeHandler.onResult(result);
            }

            @Override
            public void onError(ServerDataException exception) {
                liveData.postValue(new Result.Failure(exception));
            }
        });
        return liveData;
    }

    private Void loadMessages(BankMailFolderType folderType, boolean forceReload) throws ServerDataException {
        BankMailMessagesResult fetchMessages;
        List<BankMailMessage> list = this.messagesByFolder.get(folderType);
        // A missing, empty or forced folder is refetched, so an empty folder is fetched again on
        // every call. The entry is removed first, so if the fetch throws, the folder stays absent
        // and the next call retries. Everything from 0 up to Integer.MAX_VALUE is requested in one
        // call, and this.mailbox must already be set by initialization.
        if (list == null || list.isEmpty() || forceReload) {
            this.messagesByFolder.remove(folderType);
            fetchMessages = this.mailboxService.getMessages(folderType, null, this.mailbox.getName(), 0, Integer.MAX_VALUE);
            messagesByFolder.put(folderType, BankMailMapper.toMessages(fetchMessages));
        }
        return null;
    }

    private Void initialize2() throws ServerDataException {
        initializeIfNeeded();
        return null;
    }

    @Override
    public FolderIndex isAvailable() {
        // Null until initialization succeeds, and again after logout.
        return this.folderSummary;
    }

    public synchronized void openMessage(BankMailFolderType folderType, String messageId, StandardResultHandler<BankMailMessage> callback) {
        fetchInstructionAsync(readMessageTask(folderType, messageId), readCallback(folderType, messageId, callback));
    }

    // Loads the full message and marks it as read on the server when it was unread and may be updated.
    private ExceptionlessTask<MessageReadStatusChange> readMessageTask(BankMailFolderType folderType, String messageId) {
        return () -> {
            Function0<ServerDataException> exceptionFactory = () -> new ServerDataException(IceException.IceExceptionType.CLIENT,
                    "No item found in current messages");
            // The message must already be in the cached list for this folder. Otherwise a CLIENT
            // exception is thrown and nothing is fetched.
            List<BankMailMessage> list = this.messagesByFolder.get(folderType);
            if (list != null) {
                BankMailMessage bankMailMessage = CollectionsKt.firstOrNull(list, message -> messageId.equals(message.getMessageId()));
                if (bankMailMessage != null) {
                    // fetchFullMessage may copy the full content into the cached instance, so the
                    // cached list entry is updated in place.
                    BankMailMessage fetchFullMessage = this.fetchFullMessage(messageId, bankMailMessage);
                    boolean readStatusChanged = false;
                    // The message is marked read only when it is unread and carries an update
                    // action. The local flag and the count change only after markMessageAsSeen returns,
                    // so a throw leaves local state untouched. For example, an unread count of 5
                    // becomes 4.
                    if (!fetchFullMessage.isRead() && fetchFullMessage.hasUpdateAction()) {
                        this.mailboxService.markMessageAsSeen(messageId);
                        bankMailMessage.setRead(true);
                        // Only getFolderCounts stores counts, and only under INBOX, so for other
                        // folders no count is decremented.
                        FolderCounts counts = this.folderCounts.get(folderType);
                        if (counts != null) {
                            counts.setUnreadCount(counts.getUnreadCount() - 1);
                        }
                        readStatusChanged = true;
                    }
                    return new MessageReadStatusChange(fetchFullMessage, readStatusChanged);
                }
                throw exceptionFactory.invoke();
            }
            throw exceptionFactory.invoke();
        };
    }

    private StandardResultHandler<MessageReadStatusChange> readCallback(BankMailFolderType folderType, String messageId, StandardResultHandler<BankMailMessage> callback) {
        return new StandardResultHandler<MessageReadStatusChange>() {

            @Override
            public void onResult(MessageReadStatusChange messageReadStatusChange) {
                // Observers hear the new unread count first, then the message, then the folder
                // list. The caller's callback runs last.
                if (messageReadStatusChange.isChangedReadStatus()) {
                    FolderCounts counts = folderCounts.get(folderType);
                    if (counts != null) {
                        notifyUnreadCount(counts.getType(), counts.getUnreadCount());
                    }
                }
                notifyMessage(messageReadStatusChange.getMessage());
                notifyMessages(folderType, (List) messagesByFolder.get(folderType));
                if (callback != null) {
                    callback.onResult(messageReadStatusChange.getMessage());
                }
            }

            @Override
            public void onError(ServerDataException serverDataException) {
                notifyError(messageId, serverDataException);
                if (callback != null) {
                    callback.onError(serverDataException);
                }
            }
        };
    }

    @Override
    public LiveData<Resource<BankMailMessage>> observeMessage(BankMailFolderType type, String messageId) {
        messageLiveData = new MutableLiveData<>();
        openMessage(type, messageId, new StandardResultHandler<BankMailMessage>() {
            @Override
            public void onResult(BankMailMessage bankMailMessage) {
                messageLiveData.postValue(new Resource.Success(bankMailMessage));
            }

            @Override
            public void onError(ServerDataException serverDataException) {
                messageLiveData.postValue(new Resource.Error(serverDataException));
            }
        });
        return (LiveData<Resource<BankMailMessage>>)this.messageLiveData;
    }

    /**
     * A message with an attachment is returned as cached, without a server call. If the server
     * returns no mailbox message, the cached message is also returned unchanged.
     */
    private BankMailMessage fetchFullMessage(String messageId, BankMailMessage message) throws ServerDataException {
        if (message.hasAttachment()) {
            return message;
        }
        BankMailMessageResult fetchMessageById = this.mailboxService.getMessage(messageId);
        if (fetchMessageById == null) {
            throw new ServerDataException(IceException.IceExceptionType.SERVER);
        } else if (fetchMessageById.getMailboxMessage() == null) {
            return message;
        } else {
            // Ids are compared ignoring case. A different id counts as a SERVER error and leaves
            // the cached message as it was.
            if (messageId.equalsIgnoreCase(fetchMessageById.getMailboxMessage().getId())) {
                message.copyFrom(BankMailMapper.toMessage(fetchMessageById.getMailboxMessage(), fetchMessageById.getActions()));
                return message;
            }
            throw new ServerDataException(IceException.IceExceptionType.SERVER);
        }
    }

    @Override
    public LiveData<Result<Unit>> deleteMessagesLive(BankMailFolderType BankMailFolderType, String messageId) {
        final MutableLiveData liveData = new MutableLiveData<Result<Unit>>();

        fetchInstructionAsync(new ExceptionlessTask<Void>() {
            @Override
            public Void execute() throws ServerDataException {
                return removeMessage();
            }

            public Void removeMessage() throws ServerDataException {
                List<BankMailMessage> list = (List) messagesByFolder.get(BankMailFolderType);
                // A folder that is not cached or is empty, or an id that is not in the list, is a
                // no-op, and Success is still posted.
                if (list != null && !list.isEmpty()) {
                    BankMailMessage bankMailMessage = CollectionsKt.firstOrNull(list, message -> message.getMessageId().equals(messageId));
                    if (bankMailMessage == null) {
                        return null;
                    }
                    // The server delete comes first. The local list and the unread count change
                    // only if it returns without throwing.
                    mailboxService.deleteMessages(BankMailFolderType, new String[]{messageId});
                    decrementUnread(bankMailMessage);
                    list.remove(bankMailMessage);
                }
                return null;
            }

            private void decrementUnread(BankMailMessage message) {
                // Only an unread message lowers the unread count.
                if (message.isRead()) {
                    return;
                }
                FolderCounts counts = BankMailRepository.this.folderCounts.get(BankMailFolderType);
                if (counts != null) {
                    counts.setUnreadCount(counts.getUnreadCount() - 1);
                }
            }
        }, new StandardResultHandler<Void>() {

            @Override
            public void onResult(Void result) {
                liveData.postValue(new Result.Success(Unit.INSTANCE));
            }

            @Override
            public void onError(ServerDataException exception) {
                liveData.postValue(new Result.Failure(exception));
            }
        });
        return liveData;
    }

    @Override
    public int getUnreadCount(BankMailFolderType type) {
        // Returns 0 for a type with no cached counts, not an error.
        FolderCounts counts = folderCounts.get(type);
        if (counts == null) {
            return 0;
        }
        return counts.getUnreadCount();
    }

    @Override
    public BankMailMessagesResult fetchMessages(BankMailFolderType folderType, BankMailMessage.BankMailMessageType messageType) throws ServerDataException {
        // Passes no mailbox id, unlike loadMessages, which uses the initialized mailbox.
        return this.mailboxService.getMessages(folderType, messageType, null, 0, Integer.MAX_VALUE);
    }

    @Override
    public void fetchMessagesAsync(BankMailFolderType folderType, String messageId, boolean markAsRead, StandardResultHandler<BankMailMessage> callback) {
        fetchInstructionAsync(() -> loadMessageById(messageId, markAsRead), callback);
    }

    private BankMailMessage loadMessageById(String messageId, boolean markAsRead) throws ServerDataException {
        BankMailMessageResult fetchMessageById = this.mailboxService.getMessage(messageId);
        BankMailMessage mapFromMessageResult = BankMailMapper.toMessage(fetchMessageById.getMailboxMessage(), fetchMessageById.getActions());
        if (markAsRead) {
            markReadIfUnread(mapFromMessageResult);
        }
        return mapFromMessageResult;
    }

    private void markReadIfUnread(BankMailMessage message) {
        // The message is marked read only when it is non-null, unread and has an update action,
        // and its attachment URL is neither null nor empty.
        if (message != null && !message.isRead() && message.hasUpdateAction() && !TextUtils.isEmpty(message.getAttachmentUrl())) {
            try {
                this.mailboxService.markMessageAsSeen(message.getMessageId());
                message.setRead(true);
            } catch (ServerDataException exception) {
                Logger.logException(BankMailRepository.class.getName(), exception);
            }
        }
    }

    @Override
    public void updateMessage(BankMailMessage message) {
        markReadIfUnread(message);
    }


    /**
     * Drops every cached value, so the next use initializes again and refetches counts and
     * messages.
     */
    private void clearCache() {
        this.folderCounts.clear();
        this.mailbox = null;
        this.folderSummary = null;
        this.messagesByFolder.clear();
    }

    private void notifyUnreadCount(BankMailFolderType type, int unreadCount) {
        notifyObservers((bankMailCallback) -> {
            dispatchUnreadCount(type, unreadCount, bankMailCallback);
        });
    }

    private static void dispatchUnreadCount(BankMailFolderType type, int unreadCount, BankMailCallback bankMailCallback) {
        bankMailCallback.onUnreadCountChanged(type, unreadCount);
    }

    private void notifyMessages(BankMailFolderType type, List<BankMailMessage> messages) {
        notifyObservers((bankMailCallback) -> {
            dispatchMessages(type, messages, bankMailCallback);
        });
    }

    private static void dispatchMessages(BankMailFolderType type, List messages, BankMailCallback bankMailCallback) {
        bankMailCallback.onMessagesLoaded(type, messages, false);
    }

    private static void dispatchMessage(BankMailMessage message, BankMailCallback bankMailCallback) {
        bankMailCallback.onMessageUpdated(message);
    }

    private void notifyMessage(BankMailMessage message) {
        notifyObservers((bankMailCallback) -> {
            dispatchMessage(message, bankMailCallback);
        });
    }

    private void notifyError(String messageId, ServerDataException serverDataException) {
        notifyObservers((bankMailCallback) -> {
            dispatchError(messageId, serverDataException, bankMailCallback);
        });
    }

    private static void dispatchError(String messageId, ServerDataException serverDataException, BankMailCallback bankMailCallback) {
        bankMailCallback.onError(messageId, serverDataException);
    }


    @Override
    public void onSessionEnd() {
        clearCache();
    }

    @Override
    public void onSessionStart() {

    }
}
