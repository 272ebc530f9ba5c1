/*
 * Converts bank mail server result objects into domain objects: folder unseen counts, the
 * send-policy index with its session id, a mailbox with the actions the user may perform, and
 * lists of messages. All methods are static and share no state besides the log tag. toMessages
 * walks each message wrapper and hands it to toMessage, which in turn calls the private helpers
 * for actions, type, customer number and deep link. Null handling differs by method: some return
 * null, some skip null entries, and some require non-null input and throw on null.
 */
package util.bankmail.mapper;

import com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result.BankMailFolderResult;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result.BankMailFoldersResult.BankmailFolderOverviewDao;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result.BankMailMailboxResult;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result.BankMailMailboxResult.MailBoxActionDao;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result.BankMailMailboxResult.MailBoxActionDao.MAILBOX_ACTION_DAO_ALLOWED;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result.BankMailMailboxResult.MailBoxActionDao.MailboxActionDaoName;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result.BankMailMessagesResult;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result.BankMailMessagesResult.MailboxMessageListDao.MailboxMessageWrapperDao;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result.BankMailMessagesResult.MailboxMessageListDao.MailboxMessageWrapperDao.MailboxMessageDao;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result.BankMailMessagesResult.MailboxMessageListDao.MailboxMessageWrapperDao.MailboxMessageDao.BankmailMessageTypeDao;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result.BankMailMessagesResult.MailboxMessageListDao.MailboxMessageWrapperDao.MailboxMessageDao.ConcerningCustomerDao;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result.BankMailMessagesResult.MailboxMessageListDao.MailboxMessageWrapperDao.MailboxMessageDao.DeepLinkDao;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result.BankMailMessagesResult.MailboxMessageListDao.MailboxMessageWrapperDao.MessageActionWrapper;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result.BankMailMessagesResult.MailboxMessageListDao.MailboxMessageWrapperDao.MessageActionWrapper.MessageActionIndicator;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result.BankMailPolicyResult;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailFolderType;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMailbox;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage.MessageSender;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.FolderCounts;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.FolderIndex;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.IndexEntry;
import com.calrinor.nl.mobile.payments.modules.inappalerts.data.domain.BankMailAlertMessageSubType;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import util.log.Logger;

public class BankMailMapper
{
    /**
     * Log tag, used only when a customer number cannot be parsed in toBcNumber.
     */
    private final static String TAG = "BankMailMappingHelper";

    /**
     * Returns null when the result, its folder or the folder name is missing, or when the name is
     * not INBOX, SENT or DRAFT. Otherwise it returns the matching folder type with the folder's
     * unseen message and unseen alert counts; for example, an INBOX folder with counts 3 and 1
     * gives FolderCounts(INBOX, 3, 1).
     */
    public static FolderCounts toFolderCounts(final BankMailFolderResult folderResult)
    {
        FolderCounts counts = null;
        // The name check has to come before the switch, because switching on a null enum throws
        // NullPointerException.
        if (folderResult != null && folderResult.getFolder() != null && folderResult.getFolder().getName() != null)
        {
            final BankmailFolderOverviewDao folder = folderResult.getFolder();
            switch (folder.getName())
            {
                case INBOX:
                    counts = new FolderCounts(BankMailFolderType.INBOX, folder.getUnseenMessagesCount(), folder.getUnseenAlertMessagesCount());
                    break;
                case SENT:
                    counts = new FolderCounts(BankMailFolderType.SENT, folder.getUnseenMessagesCount(), folder.getUnseenAlertMessagesCount());
                    break;
                case DRAFT:
                    counts = new FolderCounts(BankMailFolderType.DRAFT, folder.getUnseenMessagesCount(), folder.getUnseenAlertMessagesCount());
                    break;
                // Other folder names have no counterpart here, so callers get null, just as for
                // missing data.
                default:
                    counts = null;
                    break;
            }
        }
        return counts;
    }

    /**
     * Builds one index entry per non-null policy wrapper, in list order, labelled with that policy
     * customer's BC number and short name, and pairs the entries with the session id parsed from
     * the device push token. The result, its policy list and each wrapper's policy and customer
     * must be present, or a NullPointerException is thrown. An empty policy list gives an index
     * with no entries.
     */
    public static FolderIndex toSendPolicy(final BankMailPolicyResult result, final DeviceInfo deviceInfo)
    {
        final List<IndexEntry> entries = new ArrayList<>();
        for (final BankMailPolicyResult.PolicyListDao.PolicyWrapperDao wrapper : result.getSendBankmailPolicyList().getBankmailPolicies())
        {
            // Null wrappers are skipped so that one empty slot in the list does not abort the
            // whole index.
            if (wrapper == null)
            {
                continue;
            }
            final IndexEntry.Label label = new IndexEntry.Label(wrapper.getSendBankmailPolicy().getCustomer().getBcNumber(), wrapper.getSendBankmailPolicy().getCustomer().getShortName());
            entries.add(new IndexEntry(label));
        }

        // A push token that is not a decimal long makes this throw NumberFormatException, which
        // propagates to the caller.
        final long sessionId = toSessionId(deviceInfo);
        return new FolderIndex(sessionId, entries);
    }

    /**
     * Converts pushtoken value to sessionId value (long)
     * @param deviceInfo deviceInfo
     * @return long
     */
    public static long toSessionId(final DeviceInfo deviceInfo)
    {
        // Long.parseLong accepts only an optional sign and decimal digits, so "4711" gives 4711. A
        // null, empty, non-numeric or out-of-range token throws NumberFormatException, which is
        // not caught here.
        return Long.parseLong(deviceInfo.getPushToken());
    }

    /**
     * Converts BankMailMailboxResult to BankMailMailbox
     *
     * @param mailboxResult mailboxResult
     * @return BankMailMailbox
     */
    public static BankMailMailbox toMailbox(final BankMailMailboxResult mailboxResult)
    {
        // A mailbox is returned even when the result holds neither mailbox data nor actions, but
        // mailboxResult itself must not be null.
        final BankMailMailbox mailbox = new BankMailMailbox();
        final BankMailMailboxResult.MailboxDao mailboxDao = mailboxResult.getMailbox();
        if (mailboxDao != null)
        {
            //set mailbox name
            mailbox.setName(mailboxDao.getName());

            // Details are set only when a group is present, built from the group's name and code.
            final BankMailMailboxResult.MailboxDao.MailboxGroupDao group = mailboxDao.getGroup();
            if (group != null)
            {
                mailbox.setDetails(new BankMailMailbox.MailboxInfo(group.getName(), group.getCode()));
            }
        }

        // A null action list leaves the mailbox's actions as constructed, while an empty list sets
        // an empty action list.
        if (mailboxResult.getActions() != null)
        {
            mailbox.setActions(toMailboxActions(mailboxResult.getActions()));
        }
        return mailbox;
    }

    /**
     * Keeps, in input order, only non-null actions that have a name and whose user action
     * indicator is ALLOWED; duplicates are kept. For example, [MOVE_MESSAGES allowed, SEND_MESSAGE
     * not allowed, null] gives [MOVE_MESSAGES].
     */
    private static List<BankMailMailbox.BankmailMailboxAction> toMailboxActions(@Nonnull final List<MailBoxActionDao> actionDaoList)
    {
        final List<BankMailMailbox.BankmailMailboxAction> actions = new ArrayList<>();
        for (final MailBoxActionDao action : actionDaoList)
        {
            // The name check protects toMailboxAction, whose switch would throw on a null name.
            if (action != null && action.getName() != null)
            {
                final MAILBOX_ACTION_DAO_ALLOWED actionIndicator = action.getUserActionIndicator();
                if (actionIndicator == MAILBOX_ACTION_DAO_ALLOWED.ALLOWED)
                {
                    final MailboxActionDaoName actionName = action.getName();
                    actions.add(toMailboxAction(actionName));
                }
            }
        }
        return actions;
    }

    /**
     * Maps the six known names one-to-one. Any other name becomes UNKNOWN instead of being
     * dropped, so an allowed but unrecognised action still appears in the list.
     */
    private static BankMailMailbox.BankmailMailboxAction toMailboxAction(final MailboxActionDaoName actionName)
    {
        BankMailMailbox.BankmailMailboxAction action;
        switch (actionName)
        {
            case MOVE_MESSAGES:
                action = BankMailMailbox.BankmailMailboxAction.MOVE_MESSAGES;
                break;
            case CREATE_MESSAGE:
                action = BankMailMailbox.BankmailMailboxAction.CREATE_MESSAGE;
                break;
            case SEND_MESSAGE:
                action = BankMailMailbox.BankmailMailboxAction.SEND_MESSAGE;
                break;
            case DELETE_MESSAGES:
                action = BankMailMailbox.BankmailMailboxAction.DELETE_MESSAGES;
                break;
            case REMOVE_MESSAGES:
                action = BankMailMailbox.BankmailMailboxAction.REMOVE_MESSAGES;
                break;
            case RESTORE_MESSAGES:
                action = BankMailMailbox.BankmailMailboxAction.RESTORE_MESSAGES;
                break;
            default:
                action = BankMailMailbox.BankmailMailboxAction.UNKNOWN;
                break;
        }
        return action;
    }

    /**
     * Copies the fields of one server message into a new domain message; messageDao must not be
     * null. Actions, concerning customer, sender and deep link are set only when present, so those
     * setters are simply not called for missing parts. Each getter feeds the setter written beside
     * it, so changing a pairing changes which domain field the value lands in.
     */
    public static BankMailMessage toMessage(final MailboxMessageDao messageDao, final List<MessageActionWrapper> actionList)
    {
        final BankMailMessage message = new BankMailMessage();
        if (actionList != null)
        {
            message.setActions(toMessageActions(actionList));
        }
        message.setType(toMessageType(messageDao.getMessageType()));
        message.setStarred(messageDao.isAnswered());
        if (messageDao.getConcerningCustomer() != null)
        {
            // A concerning customer whose BC number cannot be parsed yields -1 here rather than an
            // exception.
            message.setDeadline(toBcNumber(messageDao.getConcerningCustomer()));
        }
        message.setAttachmentUrl(messageDao.getContent());
        if (messageDao.getFrom() != null)
        {
            message.setSubject(messageDao.getFrom().getDisplayName());
        }
        message.setMessageId(messageDao.getId());
        message.setTimestamp(messageDao.getOriginationDate());
        message.setLastUpdated(messageDao.getReceivedDate());
        message.setRead(messageDao.isSeen());
        message.setBody(messageDao.getSubject());
        // BankMailAlertMessageSubType.getTypeForInt turns the raw integer sub type into the alert
        // sub type enum.
        message.setSubType(BankMailAlertMessageSubType.getTypeForInt(messageDao.getMessageSubType()));
        if (messageDao.getDeepLink() != null)
        {
            message.setSender(toDeepLink(messageDao.getDeepLink()));
        }
        return message;
    }

    /**
     * Keeps, in input order, only actions that are ALLOWED and named REPLY or UPDATE; every other
     * name is dropped. Entries must be non-null, because the indicator is read before any null
     * check.
     */
    private static List<BankMailMessage.BankMailMessageAction> toMessageActions(final List<MessageActionWrapper> actionList)
    {
        final List<BankMailMessage.BankMailMessageAction> actions = new ArrayList<>();
        for (final MessageActionWrapper actionDao : actionList)
        {
            if (actionDao.getUserActionIndicator() == MessageActionIndicator.ALLOWED && actionDao.getName() != null)
            {
                switch (actionDao.getName())
                {
                    case REPLY:
                        actions.add(BankMailMessage.BankMailMessageAction.REPLY);
                        break;
                    case UPDATE:
                        actions.add(BankMailMessage.BankMailMessageAction.UPDATE);
                        break;
                    default:
                        break;
                }
            }
        }
        return actions;
    }

    /**
     * Null and unlisted types both map to UNKNOWN, so the result is never null. The early null
     * return is needed because switching on a null enum throws.
     */
    private static BankMailMessage.BankMailMessageType toMessageType(final BankmailMessageTypeDao type)
    {
        BankMailMessage.BankMailMessageType messageType;
        if (type == null)
        {
            return BankMailMessage.BankMailMessageType.UNKNOWN;
        }
        switch (type)
        {
            case SERVICE:
                messageType = BankMailMessage.BankMailMessageType.SERVICE;
                break;
            case FINBOX:
                messageType = BankMailMessage.BankMailMessageType.FINBOX;
                break;
            case CONVERSATION:
                messageType = BankMailMessage.BankMailMessageType.CONVERSATION;
                break;
            case COMMERCIAL:
                messageType = BankMailMessage.BankMailMessageType.COMMERCIAL;
                break;
            case TRANSACTION:
                messageType = BankMailMessage.BankMailMessageType.TRANSACTION;
                break;
            case ALERT:
                messageType = BankMailMessage.BankMailMessageType.ALERT;
                break;
            default:
                messageType = BankMailMessage.BankMailMessageType.UNKNOWN;
        }
        return messageType;
    }

    /**
     * Parses the customer's BC number as a long, or logs the raw value and returns -1 when parsing
     * fails. For example, "123" gives 123, while "12a", an empty string or null each give -1,
     * since Long.parseLong throws NumberFormatException for all of them. customerDao itself must
     * not be null.
     */
    private static long toBcNumber(final ConcerningCustomerDao customerDao)
    {
        long deadline = -1;
        try
        {
            deadline = Long.parseLong(customerDao.getBcNumber());
        } catch (final NumberFormatException e)
        {
            Logger.errorWithThrowable(TAG, "Cannot convert <" + customerDao.getBcNumber() + "> to long", e);
        }
        return deadline;
    }

    /**
     * Passes the deep link's BC number, contract number, document id, creation date and postbox
     * document type to the sender constructor in that order. linkDao must not be null.
     */
    private static MessageSender toDeepLink(final DeepLinkDao linkDao)
    {
        return new MessageSender(linkDao.getBcNumber(), linkDao.getContractNumber(), linkDao.getDocumentId(), linkDao.getCreationDate(), linkDao.getPostboxDocumentType());
    }


    /**
     * Maps BankMailMessagesResult to List<BankMailMessage>
     * @param messagesResult messagesResult
     * @return List<BankMailMessage>, or null when the result holds no message list
     */
    public static List<BankMailMessage> toMessages(final BankMailMessagesResult messagesResult)
    {
        // All three levels are checked so that a partial response yields null instead of a
        // NullPointerException.
        if (messagesResult != null
                && messagesResult.getMailboxMessageList() != null
                && messagesResult.getMailboxMessageList().getMessages() != null)
        {
           // Null wrappers and wrappers without a message are skipped, so a list made only of such
           // entries gives an empty list, not null.
           final List<BankMailMessage> messages = new ArrayList<>();
           for (final MailboxMessageWrapperDao wrapper : messagesResult.getMailboxMessageList().getMessages())
           {
               if (wrapper != null && wrapper.getMessage() != null)
               {
                   messages.add(toMessage(wrapper.getMessage(), wrapper.getActions()));
               }
           }
           return messages;
        }
        return null;
    }
}
