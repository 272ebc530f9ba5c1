// Stands in for the out-of-band service of the bank's backend (see BackendServer), as the SDK
// stand-in's client (com.welrotec.idp.mobile.oob.d) calls it: a user registers a client with a
// registration code and gets a client id; the client fetches the next message waiting for it and
// sends messages (answers, acknowledgements) back.
package backendstub;

import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class OobEndpoints {

    private static final String CLIENT = "/oob/{service}/clients/{clientId}/messages";

    static void register(BackendServer server) {
        server.route("POST", "/oob/{service}/registrations", OobEndpoints::registerClient)
                .route("GET", CLIENT, OobEndpoints::nextMessage)
                .route("POST", CLIENT, OobEndpoints::receiveMessage);
    }

    /** {userId, userAlias, method, registrationCode} -> {success, clientId}; needs a user and a code the bank handed out, used once. */
    private static Response registerClient(Request request) {
        Map<?, ?> body = request.bodyAs(Map.class);
        Object userId = body == null ? null : body.get("userId");
        BackendState.Customer customer = body == null ? null : request.state.oobRegistrationCodes.remove(body.get("registrationCode"));
        Map<String, Object> answer = new LinkedHashMap<>();
        if (!(userId instanceof String) || ((String) userId).isEmpty() || customer == null) {
            answer.put("success", false);
            answer.put("clientId", null);
            return Response.json(200, answer);
        }
        String clientId = UUID.randomUUID().toString();
        BackendState.OobClient client = new BackendState.OobClient((String) userId, (String) body.get("userAlias"));
        client.customer = customer;
        request.state.oobClients.put(clientId, client);
        answer.put("success", true);
        answer.put("clientId", clientId);
        return Response.json(200, answer);
    }

    /** {message: {type, id, mimeType, body, alias}} of the oldest message waiting, or {message: null}. */
    private static Response nextMessage(Request request) {
        BackendState.OobClient client = request.state.oobClients.get(request.param("clientId"));
        if (client == null) return Response.error(404, "UNKNOWN_CLIENT", request.param("clientId"));
        BackendState.OobMessage next = client.inbox.poll();
        Map<String, Object> answer = new LinkedHashMap<>();
        if (next == null) {
            answer.put("message", null);
        } else {
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("type", next.type);
            message.put("id", next.id);
            message.put("mimeType", next.mimeType);
            message.put("body", next.body);
            message.put("alias", next.alias);
            answer.put("message", message);
        }
        return Response.json(200, answer);
    }

    /** {alias, mimeType, id, body} -> {success}; kept in the client's sent messages. */
    private static Response receiveMessage(Request request) throws Exception {
        BackendState.OobClient client = request.state.oobClients.get(request.param("clientId"));
        Map<?, ?> body = request.bodyAs(Map.class);
        Map<String, Object> answer = new LinkedHashMap<>();
        boolean valid = client != null && body != null && body.get("body") instanceof String;
        if (valid) {
            client.sent.add(new BackendState.OobMessage(null, (String) body.get("id"),
                    (String) body.get("mimeType"), (String) body.get("body"), (String) body.get("alias")));
            QrEndpoints.answered(request.state, client, (String) body.get("body"));
        }
        answer.put("success", valid);
        return Response.json(200, answer);
    }
}
