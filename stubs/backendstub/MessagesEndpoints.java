// Stands in for the bank's secure-message (bank mail) endpoints the message center calls (see BackendServer):
// the send policy and the mailbox it starts with, the session's customer's inbox (BackendState.messages;
// the list leaves the content out; alerts by type), the inbox's unseen counts, one message with its content, marking one seen and deleting them.
// Without a session they answer 401, as for an ended session.
package backendstub;

import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MessagesEndpoints {

    static void register(BackendServer server) {
        server.route("GET", "/policies/bankmail/send", MessagesEndpoints::policy)
                .route("GET", "/mailboxes/user", MessagesEndpoints::mailbox)
                .route("GET", "/mailboxes/user/folders/{folderName}", MessagesEndpoints::folder)
                .route("GET", "/mailboxes/user/messages", MessagesEndpoints::messages)
                .route("GET", "/mailboxes/user/messages/{messageId}", MessagesEndpoints::message)
                .route("PUT", "/mailboxes/user/messages/{messageId}", MessagesEndpoints::markSeen)
                .route("POST", "/mailboxes/user/deleteMessagesInstruction", MessagesEndpoints::delete);
    }

    private static String customer(Request request) {
        BackendState.Session session = SessionEndpoints.session(request);
        return session == null || session.customer == null ? null : session.customer.bcNumber;
    }

    private static List<BackendState.Message> inbox(Request request, String customer) {
        return request.state.messages.computeIfAbsent(customer, c -> new ArrayList<>());
    }

    /** {sendBankmailPolicyList: {sendBankmailPolicies: [{sendBankmailPolicy: {customer: {bcNumber, shortName}}}]}} */
    private static Response policy(Request request) {
        String customer = customer(request);
        if (customer == null) return Response.json(401, map());
        List<Object> policies = new ArrayList<>();
        policies.add(map("sendBankmailPolicy", map("customer", map("bcNumber", Long.parseLong(customer), "shortName", customer))));
        return Response.json(200, map("sendBankmailPolicyList", map("sendBankmailPolicies", policies)));
    }

    private static Response mailbox(Request request) {
        String customer = customer(request);
        if (customer == null) return Response.json(401, map());
        return Response.json(200, map("mailbox", map("name", customer), "actions", new ArrayList<>()));
    }

    /** {mailboxFolder: {name, unseenMessagesCount, unseenAlertMessagesCount}} of the inbox. */
    private static Response folder(Request request) {
        String customer = customer(request);
        if (customer == null) return Response.json(401, map());
        int unseen = 0, alerts = 0;
        for (BackendState.Message m : inbox(request, customer)) if (!m.seen) { unseen++; if ("ALERT".equals(m.type)) alerts++; }
        return Response.json(200, map("mailboxFolder", map("name", request.param("folderName"), "unseenMessagesCount", unseen, "unseenAlertMessagesCount", alerts)));
    }

    /** {mailboxMessageList: {messages: [{message, actions}]}}, newest first, without content; only the messageTypeFilter's type when given. */
    private static Response messages(Request request) {
        String customer = customer(request);
        if (customer == null) return Response.json(401, map());
        List<Object> list = new ArrayList<>();
        String type = request.query("messageTypeFilter");
        for (BackendState.Message message : inbox(request, customer)) if (type == null || type.equals(message.type)) list.add(0, wrap(message, false));
        return Response.json(200, map("mailboxMessageList", map("messages", list)));
    }

    /** {mailboxMessage, actions} of one message of the customer, with its content; 404 for another's. */
    private static Response message(Request request) {
        BackendState.Message message = find(request);
        if (message == null) return Response.json(customer(request) == null ? 401 : 404, map());
        Map<String, Object> wrapper = wrap(message, true);
        return Response.json(200, map("mailboxMessage", wrapper.get("message"), "actions", wrapper.get("actions")));
    }

    /** Body {mailboxMessage: {isSeen}}. */
    private static Response markSeen(Request request) {
        BackendState.Message message = find(request);
        if (message == null) return Response.json(customer(request) == null ? 401 : 404, map());
        Map<?, ?> update = (Map<?, ?>) request.bodyAs(Map.class).get("mailboxMessage");
        message.seen = Boolean.TRUE.equals(update.get("isSeen"));
        return Response.json(200, map());
    }

    /** Body {deleteMessagesInstruction: {messageIds, fromFolderName}}. */
    private static Response delete(Request request) {
        String customer = customer(request);
        if (customer == null) return Response.json(401, map());
        List<?> ids = (List<?>) ((Map<?, ?>) request.bodyAs(Map.class).get("deleteMessagesInstruction")).get("messageIds");
        inbox(request, customer).removeIf(m -> ids.contains(m.id));
        return Response.json(200, map());
    }

    private static BackendState.Message find(Request request) {
        String customer = customer(request);
        if (customer == null) return null;
        for (BackendState.Message m : inbox(request, customer)) if (m.id.equals(request.param("messageId"))) return m;
        return null;
    }

    /** An unread message may be updated (marked seen). */
    private static Map<String, Object> wrap(BackendState.Message m, boolean content) {
        Map<String, Object> message = map("id", m.id, "from", map("displayName", m.from), "isSeen", m.seen, "isAnswered", false,
                "messageType", m.type, "messageSubType", m.subType, "originationDate", m.date, "receivedDate", m.date, "subject", m.subject);
        if (content) message.put("content", m.content);
        List<Object> actions = new ArrayList<>();
        if (!m.seen) actions.add(map("name", "UPDATE", "userActionIndicator", "ALLOWED"));
        return map("message", message, "actions", actions);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) out.put((String) pairs[i], pairs[i + 1]);
        return out;
    }
}
