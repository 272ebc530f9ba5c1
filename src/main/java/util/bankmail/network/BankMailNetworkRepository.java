/*
 * Implements the bank mail service over HTTP. Each method builds an HTTPS_PRIVATE endpoint from a
 * path template and fills ServiceArguments with query parameters and with method parameters, some
 * of which supply template values such as folderName and messageId. It then wraps both in an
 * AbnHttpRequest and runs it through the inherited execute with a JsonStreamReader for the
 * expected result class. Read methods return the parsed value. The mark-seen and delete methods
 * instead build a JSON body with Gson from the request classes, set a UTF-8 JSON content type and
 * discard the parsed result.
 */
package util.bankmail.network;

import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest;
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result.BankMailFolderResult;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result.BankMailMailboxResult;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result.BankMailMessageResult;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result.BankMailMessagesResult;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result.BankMailPolicyResult;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailFolderType;
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage;
import com.google.gson.GsonBuilder;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol;

import util.bankmail.request.DeleteMessagesRequest;
import util.bankmail.request.MarkSeenRequest;
import util.json5.JsonStreamReader;
import util.mailservice.BankMailService;
import util.network.AbstractNetworkService;
import util.service.ServiceArguments;
import util.service.ServiceEndpoint;

/**
 * Sends every bank mail call over HTTPS_PRIVATE and unwraps the parsed result's data, so callers
 * get the result object or a ServerDataException.
 */
public class BankMailNetworkRepository extends AbstractNetworkService implements BankMailService
{
    public BankMailNetworkRepository(final HttpConnectionManager connectionManager)
    {
        super(connectionManager);
    }

    @Override
    public BankMailFolderResult getUnreadCount(final BankMailFolderType folderType)
            throws ServerDataException
    {
        // The folderName method parameter fills the folderName placeholder from the folder type,
        // so folderType must not be null.
        final ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "mailboxes/user/folders/{folderName}");
        final ServiceArguments args = ServiceArguments.newGet();
        args.addQueryParam("includeActions", "EXTENDED");
        final AbnHttpRequest request = new AbnHttpRequest(endpoint, args);
        args.addMethodParam("folderName", folderType.getFolderName());
        args.addMethodParam("userName", "user");
        return execute(request, new JsonStreamReader<>(BankMailFolderResult.class)).value;
    }

    @Override
    public BankMailMailboxResult isAvailable() throws ServerDataException
    {
        // Fetches the user's mailbox with extended actions. The result type is the input of
        // BankMailMapper.toMailbox.
        final ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "mailboxes/user");
        final ServiceArguments args = ServiceArguments.newGet();
        args.addQueryParam("includeActions", "EXTENDED");
        args.addMethodParam("userName", "user");
        return execute(new AbnHttpRequest(endpoint, args), new JsonStreamReader<>(BankMailMailboxResult.class)).value;
    }

    @Override
    public BankMailPolicyResult getSendBankmailPolicy() throws ServerDataException
    {
        // A plain GET without parameters. The result type is the input of
        // BankMailMapper.toSendPolicy.
        final ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "policies/bankmail/send");
        final ServiceArguments args = ServiceArguments.newGet();
        return execute(
                new AbnHttpRequest(endpoint, args),
                new JsonStreamReader<>(BankMailPolicyResult.class)).value;
    }

    /**
     * Requests one page of messages in a folder. pn and ps are sent as the pageNumber and pageSize
     * query values in decimal, so pn 2 and ps 20 give "2" and "20". A null type sends no
     * messageTypeFilter; otherwise the enum constant name is sent, for example ALERT. A null
     * userName falls back to "user".
     */
    @Override
    public BankMailMessagesResult getMessages(final BankMailFolderType folderType, final BankMailMessage.BankMailMessageType type, final String userName, final int pn, final int ps) throws ServerDataException
    {
        final ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "mailboxes/user/messages");
        final ServiceArguments args = ServiceArguments.newGet();
        args.addQueryParam("folderName", folderType.getFolderName());
        if (type != null)
        {
            args.addQueryParam("messageTypeFilter", type.name());
        }
        args.addMethodParam("userName", userName == null ? "user" : userName);
        args.addQueryParam("pageNumber", String.valueOf(pn));
        args.addQueryParam("pageSize", String.valueOf(ps));
        return execute(new AbnHttpRequest(endpoint, args), new JsonStreamReader<>(BankMailMessagesResult.class)).value;
    }

    @Override
    public BankMailMessageResult getMessage(final String badm) throws ServerDataException
    {
        // badm fills the messageId placeholder as given, and includeActions=EXTENDED is added as
        // in the folder and mailbox calls.
        final ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "mailboxes/user/messages/{messageId}");
        final ServiceArguments args = ServiceArguments.newGet();
        args.addMethodParam("userName", "user");
        args.addMethodParam("messageId", badm);
        args.addQueryParam("includeActions", "EXTENDED");
        return execute(
                new AbnHttpRequest(endpoint, args),
                new JsonStreamReader<>(BankMailMessageResult.class)).value;
    }

    /**
     * Sends a PUT to the same message path as getMessage with a body that sets the seen flag. The
     * response is parsed as a base result and dropped, so success shows only as the absence of an
     * exception.
     */
    @Override
    public void markMessageAsSeen(String bankMailAlertDeeplinkMessageId)
        throws ServerDataException
    {
        final ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "mailboxes/user/messages/{messageId}");
        final ServiceArguments args = ServiceArguments.newPut(buildSeenBody());
        args.addMethodParam("messageId", bankMailAlertDeeplinkMessageId);
        args.addMethodParam("userName", "user");

        final AbnHttpRequest request = new AbnHttpRequest(endpoint, args);
        request.setContentType("application/json;charset=UTF-8");
        execute(request, new JsonStreamReader<>(BaseAbnServerResult.class));
    }

    /**
     * With Gson's default field naming the body is {"mailboxMessage":{"isSeen":true}}, because the
     * JSON key follows the field name isSeen rather than the accessor names.
     */
    private String buildSeenBody()
    {
        final MarkSeenRequest request = new MarkSeenRequest();
        final MarkSeenRequest.MailboxMessage message = new MarkSeenRequest.MailboxMessage();
        message.setSeen(true);
        request.setMailboxMessage(message);
        return new GsonBuilder().create().toJson(request);
    }

    /**
     * Posts one delete instruction covering all given ids in the folder. Like markMessageAsSeen,
     * it returns nothing and reports failure only through ServerDataException.
     */
    @Override
    public void deleteMessages(final BankMailFolderType bankMailFolderType, final String[] badm) throws ServerDataException
    {
        final ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "mailboxes/user/deleteMessagesInstruction");
        final ServiceArguments args = ServiceArguments.newPost(buildDeleteBody(bankMailFolderType, badm));
        args.addMethodParam("userName", "user");

        final AbnHttpRequest request = new AbnHttpRequest(endpoint, args);
        request.setContentType("application/json;charset=UTF-8");
        execute(request, new JsonStreamReader<>(BaseAbnServerResult.class));
    }

    /**
     * Gson writes fromFolderName from the folder type's folder name and messageIds as a JSON array
     * of the given ids, both nested under deleteMessagesInstruction. With default settings, a null
     * id array is left out of the body rather than written as null.
     */
    private String buildDeleteBody(final BankMailFolderType bankMailFolderType, final String[] badmArray)
    {
        final DeleteMessagesRequest request = new DeleteMessagesRequest();
        final DeleteMessagesRequest.DeleteMessagesInstruction instruction = new DeleteMessagesRequest.DeleteMessagesInstruction();
        instruction.setMessageIds(badmArray);
        instruction.setFromFolderName(bankMailFolderType.getFolderName());
        request.setDeleteMessagesInstruction(instruction);
        return new GsonBuilder().create().toJson(request);
    }
}
