// Stands in for the bank's chat service (Genesys, reached through the bank's proxy, see BackendServer) as util.chat.CometDService
// and util.storage2.StorageApi call it: the CometD (Bayeux) handshake, connect, the chat operations published on the service
// channel (requestChat, requestNotifications, sendMessage, startTyping, stopTyping, disconnect) and the meta disconnect; the
// customer's chat storage (the secure key of his open chat, the last message he read). The conversation is a BackendState.Chat:
// what the customer publishes is added to its transcript, what the agent says is added by the test (Chat.agentSays), and a
// connect delivers each client the part of the transcript it did not get yet.
package backendstub;

import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;
import backendstub.BackendState.Chat;
import backendstub.BackendState.ChatClient;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class ChatEndpoints {

    private static final String BASE = "/proxy/gms/genesys";
    /** How long a connect without advice (a long poll) waits for news before it answers with none. */
    private static final long HOLD_MS = 300;

    static void register(BackendServer server) {
        server.route("POST", BASE + "/cometd/handshake", ChatEndpoints::handshake)
                .route("POST", BASE + "/cometd/connect", ChatEndpoints::connect)
                .route("POST", BASE + "/cometd", ChatEndpoints::publish)
                .route("POST", BASE + "/cometd/disconnect", ChatEndpoints::disconnect)
                .route("GET", BASE + "/1/storage", ChatEndpoints::storage)
                .route("POST", BASE + "/1/storage", ChatEndpoints::store)
                .route("POST", BASE + "/1/storage/custom", ChatEndpoints::store)
                .route("DELETE", BASE + "/1/storage", ChatEndpoints::store);
    }

    /** [{channel: /meta/handshake, id, ...}] -> [{advice, channel, clientId, id, minimumVersion, successful, supportedConnectionTypes, version}]. */
    private static Response handshake(Request request) {
        BackendState.Session session = SessionEndpoints.session(request);
        if (session == null || session.customer == null) return Response.error(401, "NO_SESSION", "no customer in session");
        Map<String, Object> message = messages(request).get(0);
        String clientId = UUID.randomUUID().toString();
        request.state.chatClients.put(clientId, new ChatClient(session));
        Map<String, Object> answer = reply(message, true);
        answer.put("advice", advice());
        answer.put("clientId", clientId);
        answer.put("minimumVersion", "1.0");
        answer.put("supportedConnectionTypes", List.of("long-polling"));
        answer.put("version", "1.0");
        return Response.json(200, List.of(answer));
    }

    /**
     * [{channel: /meta/connect, clientId, id, advice?}] -> the chat's news for the client (its secure key, transcript messages it
     * did not get yet) on the service channel, then the connect's reply. Without advice {timeout: 0} it waits a little for news.
     */
    private static Response connect(Request request) throws InterruptedException {
        Map<String, Object> message = messages(request).get(0);
        ChatClient client = request.state.chatClients.get(message.get("clientId"));
        if (client == null) return unknownClient(message);
        Object advice = message.get("advice");
        boolean poll = !(advice instanceof Map && Double.valueOf(0).equals(((Map<?, ?>) advice).get("timeout")));
        long until = System.currentTimeMillis() + HOLD_MS;
        while (poll && !hasNews(client) && System.currentTimeMillis() < until) request.state.wait(HOLD_MS);
        List<Object> answer = new ArrayList<>();
        if (hasNews(client)) {
            Chat chat = client.chat;
            List<Map<String, Object>> news = new ArrayList<>(chat.transcript.subList(Math.min(client.delivered, chat.transcript.size()), chat.transcript.size()));
            client.delivered = chat.transcript.size();
            client.keyDelivered = true;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("alias", "117");
            data.put("chatEnded", chat.ended);
            data.put("chatId", chat.chatId);
            data.put("messages", news);
            data.put("monitored", false);
            data.put("nextPosition", chat.transcript.size() + 1);
            data.put("secureKey", chat.secureKey);
            data.put("statusCode", 0);
            data.put("userId", chat.customer.bcNumber);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("channel", "/service/chatV2/MB");
            item.put("data", data);
            answer.add(item);
        }
        Map<String, Object> reply = reply(message, true);
        reply.put("advice", advice());
        answer.add(reply);
        return Response.json(200, answer);
    }

    private static boolean hasNews(ChatClient client) {
        return client.chat != null && (!client.keyDelivered || client.delivered < client.chat.transcript.size());
    }

    /** [{channel: /service/chatV2/MB, clientId, id, data: {operation, secureKey, ...}}] -> [{channel, id, successful}]. */
    private static Response publish(Request request) {
        Map<String, Object> message = messages(request).get(0);
        ChatClient client = request.state.chatClients.get(message.get("clientId"));
        if (client == null) return unknownClient(message);
        Map<?, ?> data = (Map<?, ?>) message.get("data");
        String operation = String.valueOf(data.get("operation"));
        if ("requestChat".equals(operation)) {
            Map<?, ?> userData = (Map<?, ?>) data.get("userData");
            Chat chat = request.state.new Chat(client.session.customer, (String) data.get("subject"),
                    userData == null ? null : (String) userData.get("chatStartedPathname"));
            request.state.chats.put(chat.secureKey, chat);
            client.chat = chat;
            client.delivered = 0;
            client.keyDelivered = false;
            chat.add("Client", client.session.customer.name, "ParticipantJoined", null);
            return Response.json(200, List.of(reply(message, true)));
        }
        Chat chat = request.state.chats.get(data.get("secureKey"));
        // A secure key the service never handed out, or of another customer's chat, or of a chat that ended, is refused.
        if (chat == null || chat.customer != client.session.customer || chat.ended) return Response.json(200, List.of(reply(message, false)));
        switch (operation) {
            case "requestNotifications":
                client.chat = chat;
                client.keyDelivered = false;
                Object position = data.get("transcriptPosition");
                client.delivered = position instanceof Number ? Math.max(0, ((Number) position).intValue() - 1) : 0;
                break;
            case "sendMessage":
                chat.add("Client", chat.customer.name, "Message", (String) data.get("message"));
                break;
            case "startTyping":
            case "stopTyping":
                chat.customerTyping = "startTyping".equals(operation);
                break;
            case "disconnect":
                chat.add("Client", chat.customer.name, "ParticipantLeft", null);
                chat.ended = true;
                break;
            default:
                return Response.json(200, List.of(reply(message, false)));
        }
        return Response.json(200, List.of(reply(message, true)));
    }

    /** [{channel: /meta/disconnect, clientId, id}] -> [{channel, id, successful}]; the client is gone. */
    private static Response disconnect(Request request) {
        Map<String, Object> message = messages(request).get(0);
        if (request.state.chatClients.remove(message.get("clientId")) == null) return unknownClient(message);
        return Response.json(200, List.of(reply(message, true)));
    }

    /** The session customer's chat storage: {secureKey, lastReadIndex}. */
    private static Response storage(Request request) {
        BackendState.Session session = SessionEndpoints.session(request);
        if (session == null || session.customer == null) return Response.error(401, "NO_SESSION", "no customer in session");
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("secureKey", session.customer.chatStorage.get("secureKey"));
        payload.put("lastReadIndex", session.customer.chatStorage.get("lastReadIndex"));
        return Response.ok(payload);
    }

    /** POST a form field (secureKey or lastReadIndex) into the session customer's chat storage; DELETE empties it. */
    private static Response store(Request request) {
        BackendState.Session session = SessionEndpoints.session(request);
        if (session == null || session.customer == null) return Response.error(401, "NO_SESSION", "no customer in session");
        if ("DELETE".equals(request.method)) session.customer.chatStorage.clear();
        else for (String pair : request.body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) session.customer.chatStorage.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return Response.ok(new LinkedHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> messages(Request request) {
        return BackendServer.GSON.fromJson(request.body, List.class);
    }

    private static Map<String, Object> reply(Map<String, Object> message, boolean successful) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("channel", message.get("channel"));
        reply.put("id", message.get("id"));
        reply.put("successful", successful);
        return reply;
    }

    private static Map<String, Object> advice() {
        Map<String, Object> advice = new LinkedHashMap<>();
        advice.put("interval", 0);
        advice.put("reconnect", "retry");
        advice.put("timeout", 60000);
        return advice;
    }

    /** Bayeux's answer to a client id the server does not know: shake hands again. */
    private static Response unknownClient(Map<String, Object> message) {
        Map<String, Object> reply = reply(message, false);
        reply.put("error", "402::Unknown client");
        Map<String, Object> advice = new LinkedHashMap<>();
        advice.put("reconnect", "handshake");
        reply.put("advice", advice);
        return Response.json(200, List.of(reply));
    }
}
