/*
 * Declares the bank mail operations offered to callers: synchronous calls, LiveData streams and a
 * handler-based fetch. Most calls return domain types such as FolderCounts, FolderIndex and
 * BankMailMessage, while fetchMessages returns the raw BankMailMessagesResult.
 */
package util.bankmail.repository;

import androidx.lifecycle.LiveData;

import com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result.BankMailMessagesResult;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailFolderType;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.FolderCounts;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.FolderIndex;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.List;

import kotlin.Unit;

import util.bankmail3.BankMailCallback;
import util.handler.StandardResultHandler;
import util.observer.ObserverRegistry;
import util.reload.Resource;
import util.reload.Result;

/**
 * Bank mail access for callers registered through ObserverRegistry. Methods that declare
 * ServerDataException report failure by throwing; the LiveData and handler variants hand results to
 * their observer or handler instead.
 */
public interface BankMailRepository extends ObserverRegistry<BankMailCallback>
{
    int getUnreadCount(BankMailFolderType folderType);

    LiveData<Resource<BankMailMessage>> observeMessage(BankMailFolderType folderType, String badm);

    LiveData<Result<List<BankMailMessage>>> observeMessages(BankMailFolderType folderType, boolean bypassCache);

    BankMailMessagesResult fetchMessages(BankMailFolderType folderType, BankMailMessage.BankMailMessageType messageType) throws ServerDataException;

    FolderCounts getFolderCounts(boolean forceRefresh) throws ServerDataException;

    /**
     * Returns the FolderIndex type that BankMailMapper.toSendPolicy builds, and declares no
     * checked exception.
     */
    FolderIndex isAvailable();

    void fetchMessagesAsync(final BankMailFolderType folderType, final String badm, final boolean showIndicator, final StandardResultHandler<BankMailMessage> handler);

    void updateMessage(BankMailMessage message);

    /**
     * Selected message ids arrive here as one String, whereas
     * BankMailNetworkRepository.deleteMessages takes an array of ids.
     */
    LiveData<Result<Unit>> deleteMessagesLive(final BankMailFolderType folderType, final String selectedMessagesIds);
}
