// Stands in for the bank's ID-verification service (see BackendServer), as util.idverification.IdVerificationApi
// calls it on the card number screen: a session is opened for a known account and card number, with the
// device binding action allowed or not; an account and card number that do not belong together are refused. An identity
// verification started on the website (BackendState.idvTransactions) takes the status the app sets when it goes on with it.
package backendstub;

import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

final class IdnvEndpoints {

    static void register(BackendServer server) {
        server.route("POST", "/id-verification/sessions", IdnvEndpoints::createSession);
        server.route("POST", "/ssr/unauthenticated/identitydocument/verificationidentifiergeneration/v1/patch/{id}", IdnvEndpoints::setStatus);
    }

    /** {accountNumber, cardNumber} -> {userID, actions: [{processType, userActionIndicator, reason}]}. */
    private static Response createSession(Request request) {
        Map<?, ?> body = request.bodyAs(Map.class);
        BackendState.Customer customer = body == null || !(body.get("accountNumber") instanceof Number) || !(body.get("cardNumber") instanceof Number)
                ? null : request.state.customers.get(((Number) body.get("accountNumber")).longValue() + "/" + ((Number) body.get("cardNumber")).intValue());
        // The card number screen reads this code as "account and card number do not match".
        if (customer == null) return Response.error(400, "MESSAGE_BAI837_0058", "Unknown account or card number");
        Map<String, Object> action = new LinkedHashMap<>();
        action.put("processType", "DEVICE_BINDING");
        action.put("userActionIndicator", customer.idVerificationAllowed ? "ALLOWED" : "NOT_ALLOWED");
        action.put("reason", null);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("userID", String.valueOf(customer.accountNumber));
        answer.put("actions", Collections.singletonList(action));
        return Response.ok(answer);
    }

    /** {status} for a known transaction id; an unknown one is refused. */
    private static Response setStatus(Request request) {
        Map<?, ?> body = request.bodyAs(Map.class);
        String id = request.param("id");
        if (!request.state.idvTransactions.containsKey(id)) return Response.error(404, "MESSAGE_BPMCOB_9999", "Unknown transaction");
        if (body == null || !(body.get("status") instanceof String)) return Response.error(400, "MESSAGE_BPMCOB_9999", "No status");
        request.state.idvTransactions.put(id, (String) body.get("status"));
        return Response.ok(Collections.singletonMap("status", body.get("status")));
    }
}
